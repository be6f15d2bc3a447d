/*
 * Reply of getorderdetails: the "data" array read as OrderDetailsData rows, null if the key is
 * absent.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailsResponse {
    @SerializedName("data")
    @Expose
    private List<OrderDetailsData> data;

    public List<OrderDetailsData> getData() {
        return data;
    }
}
