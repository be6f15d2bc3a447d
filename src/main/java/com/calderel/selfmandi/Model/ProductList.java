package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" block of the product, featured, search and offer-product replies: one products list.
 */
public class ProductList<T> {
    @SerializedName("products")
    @Expose
    private List<T> products;

    public List<T> getProducts() {
        return products;
    }
}
