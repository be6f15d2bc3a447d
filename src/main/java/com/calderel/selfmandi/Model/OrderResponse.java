package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("order_id")
    @Expose
    private Integer order_id;

    @SerializedName("text")
    @Expose
    private String text;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getOrderId() {
        return order_id;
    }

    public String getText() {
        return text;
    }
}
