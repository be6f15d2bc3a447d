/*
 * Reply of getpages, where "data" is one Page object rather than a list.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagesResponse {
    @SerializedName("data")
    @Expose
    private Page data;

    public Page getData() {
        return data;
    }
}
