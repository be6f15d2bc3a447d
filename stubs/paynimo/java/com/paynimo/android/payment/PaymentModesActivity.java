// Stand-in for the Paynimo SDK's payment screen (the SDK is not served here): takes no payment,
// answers RESULT_CANCELED at once and closes.
package com.paynimo.android.payment;

import android.app.Activity;
import android.os.Bundle;

public class PaymentModesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
