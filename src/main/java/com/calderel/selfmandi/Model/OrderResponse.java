/*
 * Reply of checkout, carrying a message, a text and the new order's number.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderResponse {
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * A boxed Integer, so a missing order_id stays null, and a value that is not a number makes
     * Gson fail the whole parse.
     */
    @SerializedName("order_id")
    @Expose
    private Integer order_id;

    @SerializedName("text")
    @Expose
    private String text;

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
