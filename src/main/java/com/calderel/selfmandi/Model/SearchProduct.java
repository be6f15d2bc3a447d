/*
 * Represents one product in search results, with fields filled by Gson from the JSON keys named in
 * each @SerializedName. Apart from gst, every field is private, annotated and a String, and the
 * accessors only read or assign.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchProduct {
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
     * As with the other models, productprice and offerprice are text, and a value like "99.50"
     * must be parsed before it can be compared or summed.
     */
    @SerializedName("productprice")
    @Expose
    private String productprice;

    @SerializedName("offerprice")
    @Expose
    private String offerprice;

    public String gst;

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
