/*
 * Reply of getwallet: the "data" array of WalletData entries, null when absent.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletResponse {
    @SerializedName("data")
    @Expose
    private List<WalletData> data;

    public List<WalletData> getData() {
        return data;
    }
}
