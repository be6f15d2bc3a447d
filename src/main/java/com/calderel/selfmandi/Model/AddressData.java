/*
 * Gson target for one saved address in the getaddress reply. Each field is filled from the JSON
 * key of the same name and stays null if that key is missing, and the class can only be read
 * through its getters.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressData {
    /**
     * addressid is the value that updateaddress, deleteaddress and updatedefault take to pick this
     * address.
     */
    @SerializedName("addressid")
    @Expose
    private String addressid;

    /**
     * customerid goes with addressid in updateaddress and updatedefault.
     */
    @SerializedName("customerid")
    @Expose
    private String customerid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("address1")
    @Expose
    private String address1;

    @SerializedName("address2")
    @Expose
    private String address2;

    @SerializedName("landmark")
    @Expose
    private String landmark;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("address_type")
    @Expose
    private String address_type;

    /**
     * isdefault is kept as the server's text and is not parsed into a boolean here.
     */
    @SerializedName("isdefault")
    @Expose
    private String isdefault;

    public String getAddressid() {
        return addressid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getAddress_type() {
        return address_type;
    }

    public String getIsdefault() {
        return isdefault;
    }
}
