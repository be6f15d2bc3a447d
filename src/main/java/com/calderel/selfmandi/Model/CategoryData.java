/*
 * One category from getcategory. categoryid is the value getproduct takes to list that category's
 * products, and any field missing from the JSON stays null.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryData {
    @SerializedName("categoryid")
    @Expose
    private String categoryid;

    @SerializedName("categoryname")
    @Expose
    private String categoryname;

    @SerializedName("categoryimage")
    @Expose
    private String categoryimage;

    public String getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getCategoryimage() {
        return categoryimage;
    }
}
