/*
 * Gson fills one station from a fm_json entry by the serialized names; a key missing from the
 * entry leaves its field at 0 or null.
 */
package com.alraro.bengalinews;

import com.google.gson.annotations.SerializedName;

/**
 * One FM station of the fm_json list.
 */
public class Details {

    @SerializedName("id")
    private int radioId;
    @SerializedName("radio_name")
    private String radioTitle;
    @SerializedName("radio_url")
    private String radioUrl;
    @SerializedName("radio_img_url")
    private String radioImg;

    public int getRadioId() {
        return radioId;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public String getRadioImg() {
        return radioImg;
    }
}
