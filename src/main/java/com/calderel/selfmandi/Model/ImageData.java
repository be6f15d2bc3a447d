/*
 * Holds one image entry read from JSON by Gson. Each field takes the value of the key named in its
 * annotation, and both values, position included, stay strings.
 */
package com.calderel.selfmandi.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageData {
    @SerializedName("sliderimage")
    @Expose
    private String sliderimage;

    @SerializedName("pos")
    @Expose
    private String pos;

    public String getSliderimage() {
        return sliderimage;
    }

    public void setSliderimage(String sliderimage) {
        this.sliderimage = sliderimage;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
