/*
 * Reply of getsliders: the "data" array read as ImageData items, null if missing.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageSliderResponse {
    @SerializedName("data")
    @Expose
    private List<ImageData> data;

    public List<ImageData> getData() {
        return data;
    }
}
