/*
 * Reply of getfeatured, whose "data" object wraps the products list as Product items.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturedProductResponse {
    @SerializedName("data")
    @Expose
    private ProductList<Product> data;

    public ProductList<Product> getData() {
        return data;
    }
}
