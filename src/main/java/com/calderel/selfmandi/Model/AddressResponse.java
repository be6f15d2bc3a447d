/*
 * Reply of getaddress: the "data" array read as AddressData, null if the key is absent.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressResponse {
    @SerializedName("data")
    @Expose
    private List<AddressData> data;

    public List<AddressData> getData() {
        return data;
    }
}
