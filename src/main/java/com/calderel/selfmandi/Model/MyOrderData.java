/*
 * One past order from getmyorder. Every value, including totalamount, orderstatus and orderdate,
 * is kept as the server's text, so no number or date parsing happens here, and missing keys stay
 * null.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyOrderData {
    /**
     * orderid is the value that getorderdetails and updateorder take to pick this order.
     */
    @SerializedName("orderid")
    @Expose
    private String orderid;

    @SerializedName("transactionid")
    @Expose
    private String transactionid;

    @SerializedName("customeraddress")
    @Expose
    private String customeraddress;

    @SerializedName("totalamount")
    @Expose
    private String totalamount;

    @SerializedName("paymentmethod")
    @Expose
    private String paymentmethod;

    @SerializedName("customerpincode")
    @Expose
    private String customerpincode;

    @SerializedName("orderstatus")
    @Expose
    private String orderstatus;

    @SerializedName("orderdate")
    @Expose
    private String orderdate;

    public String getOrderid() {
        return orderid;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getCustomeraddress() {
        return customeraddress;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getPaymentmethod() {
        return paymentmethod;
    }

    public String getCustomerpincode() {
        return customerpincode;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getOrderdate() {
        return orderdate;
    }
}
