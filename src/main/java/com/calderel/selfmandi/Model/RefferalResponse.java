/*
 * Reply of getrefferal: the "data" array read as ReferalData items, null if absent.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefferalResponse {
    @SerializedName("data")
    @Expose
    private List<ReferalData> data;

    public List<ReferalData> getData() {
        return data;
    }
}
