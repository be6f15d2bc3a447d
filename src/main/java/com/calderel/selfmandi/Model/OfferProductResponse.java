/*
 * Reply of offerproduct, whose "data" object wraps the products list as OfferProduct items.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferProductResponse {
    @SerializedName("data")
    @Expose
    private ProductList<OfferProduct> data;

    public ProductList<OfferProduct> getData() {
        return data;
    }
}
