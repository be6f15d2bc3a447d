/*
 * Holds a titled content page: Gson fills the title and body text from the "pagetitle" and
 * "pagedetails" keys, and the accessors only read or replace them.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Page {
    @SerializedName("pagetitle")
    @Expose
    private String pagetitle;

    @SerializedName("pagedetails")
    @Expose
    private String pagedetails;

    public String getPagetitle() {
        return pagetitle;
    }

    public void setPagetitle(String pagetitle) {
        this.pagetitle = pagetitle;
    }

    public String getPagedetails() {
        return pagedetails;
    }

    public void setPagedetails(String pagedetails) {
        this.pagedetails = pagedetails;
    }
}
