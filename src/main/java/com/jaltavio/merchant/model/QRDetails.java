package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the verify-ticket reply. data.id is the verified booking's id.
 */
public class QRDetails implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("id")
        public String id;

    }

}
