/*
 * Reply of getproduct, whose "data" object wraps Product items and is read through getProductData.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductResponse {
    @SerializedName("data")
    @Expose
    private ProductList<Product> data;

    public ProductList<Product> getProductData() {
        return data;
    }
}
