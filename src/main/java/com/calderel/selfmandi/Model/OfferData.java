/*
 * One offer from getoffer. offerid is the value offerproduct takes to list that offer's products,
 * and missing keys leave fields null.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferData {
    @SerializedName("offerid")
    @Expose
    private String offerid;

    @SerializedName("offername")
    @Expose
    private String offername;

    @SerializedName("offerimage")
    @Expose
    private String offerimage;

    public String getOfferid() {
        return offerid;
    }

    public String getOffername() {
        return offername;
    }

    public String getOfferimage() {
        return offerimage;
    }
}
