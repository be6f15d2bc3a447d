/*
 * Carries the customer record returned with a login. Gson fills each field from the JSON key named
 * on it, and plain getters and setters read it back. Every value stays a String, wallet balances
 * and amounts included, so any arithmetic needs the caller to parse it first. A key absent from
 * the JSON leaves its field null, and the setters only assign without any checking.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData
{
    @SerializedName("customerwallet")
    @Expose
    private String customerwallet;

    @SerializedName("customerid")
    @Expose
    private String customerid;

    @SerializedName("customername")
    @Expose
    private String customername;

    @SerializedName("customermobile")
    @Expose
    private String customermobile;

    @SerializedName("customeremail")
    @Expose
    private String customeremail;

    @SerializedName("totalreffered")
    @Expose
    private String totalreffered;

    /**
     * The Java name is camel case because it must match the JSON key "shippingCharge" exactly,
     * unlike the lowercase keys around it.
     */
    @SerializedName("shippingCharge")
    @Expose
    private String shippingCharge;

    @SerializedName("cashbackwallet")
    @Expose
    private String cashbackwallet;

    @SerializedName("cashbackusage")
    @Expose
    private String cashbackusage;

    /**
     * Like the other amounts this is text, so a check against it must compare parsed numbers: as
     * strings, "90" sorts after "100".
     */
    @SerializedName("minAmount")
    @Expose
    private String minAmount;

    public String getCashbackusage() {
        return cashbackusage;
    }

    public void setCashbackusage(String cashbackusage) {
        this.cashbackusage = cashbackusage;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public String getCashbackwallet() {
        return cashbackwallet;
    }

    public void setCashbackwallet(String cashbackwallet) {
        this.cashbackwallet = cashbackwallet;
    }

    public String getTotalreffered() {
        return totalreffered;
    }

    public void setTotalreffered(String totalreffered) {
        this.totalreffered = totalreffered;
    }

    public String getCustomerwallet() {
        return customerwallet;
    }

    public void setCustomerwallet(String customerwallet) {
        this.customerwallet = customerwallet;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getCustomermobile() {
        return customermobile;
    }

    public void setCustomermobile(String customermobile) {
        this.customermobile = customermobile;
    }

    public String getCustomeremail() {
        return customeremail;
    }

    public void setCustomeremail(String customeremail) {
        this.customeremail = customeremail;
    }

}
