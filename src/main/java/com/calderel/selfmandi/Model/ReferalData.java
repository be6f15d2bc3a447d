/*
 * Carries referral statistics and the referral code, parsed by Gson from the JSON keys named on
 * each field. Unlike the other models, the counts are boxed Integers. The JSON must therefore hold
 * values that parse as whole numbers for these keys, and a missing key leaves the field null.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferalData
{
    /**
     * Each getter returns the boxed value as is, so assigning it to an int when the key was absent
     * throws a NullPointerException on unboxing.
     */
    @SerializedName("todayregistered")
    @Expose
    private Integer todayregistered;

    @SerializedName("totalregistered")
    @Expose
    private Integer totalregistered;

    @SerializedName("todaypurchase")
    @Expose
    private Integer todaypurchase;

    @SerializedName("totalpurchase")
    @Expose
    private Integer totalpurchase;

    /**
     * The keys spell "commision" with one s, and the field names follow them.
     */
    @SerializedName("todaycommision")
    @Expose
    private Integer todaycommision;

    @SerializedName("totalcommision")
    @Expose
    private Integer totalcommision;

    /**
     * refercode is the one String field and is returned exactly as received.
     */
    @SerializedName("refercode")
    @Expose
    private String refercode;

    public Integer getTodayregistered() {
        return todayregistered;
    }

    public void setTodayregistered(Integer todayregistered) {
        this.todayregistered = todayregistered;
    }

    public Integer getTotalregistered() {
        return totalregistered;
    }

    public void setTotalregistered(Integer totalregistered) {
        this.totalregistered = totalregistered;
    }

    public Integer getTodaypurchase() {
        return todaypurchase;
    }

    public void setTodaypurchase(Integer todaypurchase) {
        this.todaypurchase = todaypurchase;
    }

    public Integer getTotalpurchase() {
        return totalpurchase;
    }

    public void setTotalpurchase(Integer totalpurchase) {
        this.totalpurchase = totalpurchase;
    }

    public Integer getTodaycommision() {
        return todaycommision;
    }

    public void setTodaycommision(Integer todaycommision) {
        this.todaycommision = todaycommision;
    }

    public Integer getTotalcommision() {
        return totalcommision;
    }

    public void setTotalcommision(Integer totalcommision) {
        this.totalcommision = totalcommision;
    }

    public String getRefercode() {
        return refercode;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }
}
