/*
 * Describes, for Gson, the reply to a QR generation request: a message plus one Data holding the
 * QR payload, amounts, offer and voucher figures, and a description, all as text.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenerateQrcodeDetails implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {

        /**
         * An opaque string. Nothing in this class parses or checks its contents.
         */
        @SerializedName("qr_data")
        public String qr_data;
        @SerializedName("amount")
        public String amount;
        /**
         * offerAmount and grandTotal use camelCase keys and voucher_amount uses snake_case. Each
         * annotation must match its key exactly.
         */
        @SerializedName("offerAmount")
        public String offerAmount;
        @SerializedName("grandTotal")
        public String grandTotal;
        @SerializedName("percentage")
        public String percentage;
        @SerializedName("voucher_amount")
        public String voucher_amount;
        @SerializedName("voucher_percentage")
        public String voucher_percentage;
        @SerializedName("description")
        public String description;

    }

}
