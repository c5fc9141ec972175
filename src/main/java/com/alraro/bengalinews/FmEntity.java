package com.alraro.bengalinews;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The FM station config (fm_Bengali) as Gson reads it.
 */
public class FmEntity {

    /**
     * Null when the config has no fm_json key.
     */
    @SerializedName("fm_json")
    private List<Details> details;

    public List<Details> getDetails() {
        return details;
    }
}
