package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the transaction-detail reply read by SuccessScreen. It is keyed like
 * TransactionDetails (same endpoint) but holds only the members that screen shows. Amounts are
 * text.
 */
public class SuccessDetails implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("receive_amount")
        public String receive_amount;
        @SerializedName("receive_currency")
        public String receive_currency;
        @SerializedName("created")
        public String created;
        @SerializedName("sender")
        public Sender sender;

    }

    /**
     * The payer.
     */
    public static class Sender {

        @SerializedName("name")
        public String name;

    }

}
