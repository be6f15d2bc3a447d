/*
 * Reply of getoffer: the "data" array of OfferData, null if the key is absent.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferResponse {
    @SerializedName("data")
    @Expose
    private List<OfferData> data;

    public List<OfferData> getData() {
        return data;
    }
}
