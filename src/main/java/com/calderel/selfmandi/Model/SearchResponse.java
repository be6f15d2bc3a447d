/*
 * Reply of search, whose "data" object wraps the matching products as SearchProduct items.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResponse {
    @SerializedName("data")
    @Expose
    private ProductList<SearchProduct> data;

    public ProductList<SearchProduct> getData() {
        return data;
    }
}
