package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the offer list response. data is a plain array of offers.
 */
public class OfferList implements Serializable {

    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * status "0" marks an inactive offer. percentage is text that must parse as a number.
     */
    public static class Data {

        @SerializedName("id")
        public String id;
        @SerializedName("offer_name")
        public String offer_name;
        @SerializedName("percentage")
        public String percentage;
        @SerializedName("status")
        public String status;

    }

}
