/*
 * Reply of getcategory, holding the "data" array of categories, or null when the key is absent.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {
    @SerializedName("data")
    @Expose
    private List<CategoryData> data;

    public List<CategoryData> getData() {
        return data;
    }
}
