/*
 * Reply of gethash, carrying only the "hash" string, null if absent.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HashResponse {
    @SerializedName("hash")
    @Expose
    private String hash;

    public String getHash() {
        return hash;
    }
}
