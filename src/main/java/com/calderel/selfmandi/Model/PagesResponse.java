package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagesResponse {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Page data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Page getData() {
        return data;
    }
}
