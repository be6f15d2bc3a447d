/*
 * One wallet entry from getwallet, with transaction_id, amount, txn_type, date and type all kept
 * as text.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * type is "DEBIT" or "CREDIT".
 */
public class WalletData {
    @SerializedName("transaction_id")
    @Expose
    private String transaction_id;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("txn_type")
    @Expose
    private String txn_type;

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * Compared as plain text, not turned into an enum, and null if the key is missing.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getTransactionId() {
        return transaction_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getTxnType() {
        return txn_type;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
}
