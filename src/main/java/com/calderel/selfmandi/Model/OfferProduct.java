/*
 * Describes one product in an offer listing as Gson reads it from JSON, with each field bound to
 * the key in its @SerializedName. Prices, tax and identifiers all arrive and stay as Strings, and
 * the accessors only read or assign them. It uses the same JSON keys and getter names as Product,
 * except that it has no outofstock and none of Product's unannotated counters.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferProduct {
    @SerializedName("productid")
    @Expose
    private String productid;

    @SerializedName("productname")
    @Expose
    private String productname;

    @SerializedName("productimage")
    @Expose
    private String productimage;

    @SerializedName("productvarient")
    @Expose
    private String productvarient;

    /**
     * Both prices are text, so a difference such as 120 minus 100 = 20 must be computed after
     * parsing each one, for example with Double.parseDouble.
     */
    @SerializedName("productprice")
    @Expose
    private String productprice;

    @SerializedName("offerprice")
    @Expose
    private String offerprice;

    /**
     * gst is read from the "gst" key as a String; no unit or format is enforced here.
     */
    @SerializedName("gst")
    @Expose
    private String gst;

    @SerializedName("productshortdescription")
    @Expose
    private String productshortdescription;

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getProductvarient() {
        return productvarient;
    }

    public void setProductvarient(String productvarient) {
        this.productvarient = productvarient;
    }

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getProductshortdescription() {
        return productshortdescription;
    }

    public void setProductshortdescription(String productshortdescription) {
        this.productshortdescription = productshortdescription;
    }
}
