/*
 * Represents one line of a placed order as parsed by Gson: the product, its variant, the quantity
 * and two prices, each bound to the JSON key named on its field.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailsData
{
    @SerializedName("productname")
    @Expose
    private String productname;

    /**
     * The key is spelled "varient" and must stay so to match the JSON.
     */
    @SerializedName("varient")
    @Expose
    private String varient;

    /**
     * quantity is text, so a line total such as quantity "3" times offerprice "40" = 120 needs
     * both parsed first; a missing key leaves the field null.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("offerprice")
    @Expose
    private String offerprice;

    @SerializedName("productprice")
    @Expose
    private String productprice;

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getVarient() {
        return varient;
    }

    public void setVarient(String varient) {
        this.varient = varient;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getOfferprice() {
        return offerprice;
    }

    public void setOfferprice(String offerprice) {
        this.offerprice = offerprice;
    }

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }
}
