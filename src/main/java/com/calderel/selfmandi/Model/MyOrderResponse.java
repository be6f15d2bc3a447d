/*
 * Reply of getmyorder: a "data" array of MyOrderData, null when the key is missing.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrderResponse {
    @SerializedName("data")
    @Expose
    private List<MyOrderData> data;

    public List<MyOrderData> getData() {
        return data;
    }
}
