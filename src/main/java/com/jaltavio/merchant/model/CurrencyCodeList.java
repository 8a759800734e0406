package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the currency list response. data is a plain array of currencies.
 */
public class CurrencyCodeList implements Serializable {

    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {

        @SerializedName("currency_code")
        public String currency_code;

    }

}
