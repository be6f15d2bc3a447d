// Stand-in for the PayU Money SDK's payment flow (the SDK is not served here): takes no payment, only logs,
// so the order placed before it stays unpaid and no result comes back to the activity.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.util.Log;

import com.payumoney.core.PayUmoneySdkInitializer;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    private static final String TAG = "PayUmoneyStandIn";

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int theme, boolean overrideResultScreen) {
        Log.i(TAG, "No payment taken (stand-in) for " + paymentParam.getParams().get("txnid")
                + " amount " + paymentParam.getParams().get("amount") + " from " + activity.getClass().getSimpleName());
    }
}
