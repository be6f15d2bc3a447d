/*
 * Shared reply of login, userdata, getotp, forgetpassword, changepassword, checkpincode, the
 * address calls and updateorder. It holds a text status, a message and a LoginData "data" block,
 * each null when its key is missing.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private LoginData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getData() {
        return data;
    }
}
