// Stand-in for the PayU Money SDK's result holder (the SDK is not served here): carries an error whose
// transaction response CartActivity.onActivityResult logs.
package com.payumoney.sdkui.ui.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.payumoney.core.entity.TransactionResponse;

public class ResultModel implements Parcelable {

    public static class PaymentError {

        private final TransactionResponse transactionResponse;

        public PaymentError(TransactionResponse transactionResponse) {
            this.transactionResponse = transactionResponse;
        }

        public TransactionResponse getTransactionResponse() {
            return transactionResponse;
        }
    }

    private final PaymentError error;

    public ResultModel(PaymentError error) {
        this.error = error;
    }

    public PaymentError getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(error == null ? 0 : 1);
        if (error != null) {
            dest.writeParcelable(error.getTransactionResponse(), flags);
        }
    }

    public static final Creator<ResultModel> CREATOR = new Creator<ResultModel>() {
        @Override
        public ResultModel createFromParcel(Parcel in) {
            if (in.readInt() == 0) {
                return new ResultModel(null);
            }
            TransactionResponse response = in.readParcelable(TransactionResponse.class.getClassLoader());
            return new ResultModel(new PaymentError(response));
        }

        @Override
        public ResultModel[] newArray(int size) {
            return new ResultModel[size];
        }
    };
}
