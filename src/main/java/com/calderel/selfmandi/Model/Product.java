/*
 * Models a catalogue product in two layers. The annotated fields are filled by Gson from JSON
 * keys, while the unannotated Integer fields below them are client-side values that start at 0.
 * Gson creates instances through the implicit no-arg constructor, so those zeros are still present
 * after parsing unless the JSON carries keys with the same Java names. Server values such as
 * prices and the stock flag stay Strings.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {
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

    @SerializedName("productprice")
    @Expose
    private String productprice;

    @SerializedName("offerprice")
    @Expose
    private String offerprice;

    @SerializedName("gst")
    @Expose
    private String gst;


    /**
     * outofstock is the server's stock value as text; the Integer stock fields below are separate,
     * and nothing in this class derives them from it.
     */
    @SerializedName("outofstock")
    @Expose
    private String outofstock;

    @SerializedName("productshortdescription")
    @Expose
    private String productshortdescription;

    /**
     * item has no annotation and no initializer, so it is null until setItem is called.
     */
    private String item;

    /**
     * These Integer fields start at 0 rather than null, so callers can unbox them without a null
     * check as long as no setter is handed null.
     */
    private Integer add = 0;

    public Integer getOut_stock() {
        return out_stock;
    }

    public void setOut_stock(Integer out_stock) {
        this.out_stock = out_stock;
    }

    private Integer out_stock = 0;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * quantity here is an Integer, unlike the String quantity in OrderDetailsData; setQuantity
     * stores any value, negatives included, without checking.
     */
    private Integer quantity = 0;

    public Integer getOut_of_stock() {
        return out_of_stock;
    }

    public void setOut_of_stock(Integer out_of_stock) {
        this.out_of_stock = out_of_stock;
    }

    private Integer out_of_stock = 0;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public Integer getAdd() {
        return add;
    }

    public void setAdd(Integer add) {
        this.add = add;
    }

    public String getOutofstock() {
        return outofstock;
    }

    public void setOutofstock(String outofstock) {
        this.outofstock = outofstock;
    }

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
