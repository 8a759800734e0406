/*
 * Gson model for a transaction list response: message text plus a Data wrapper whose transactions
 * list holds summary entries with amounts, fee, creation time, sender and receiver names and an
 * optional payment link. Its Sender and Receiver carry only a name and are separate types from the
 * same-named classes in TransactionDetails.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionHistoryList implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data= null;

    public static class Data implements Serializable {

        @SerializedName("transactions")
        public ArrayList<Transactions> transactions;

    }

    public static class Transactions implements Serializable {

        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("special_offer_applied")
        public String special_offer_applied;
        @SerializedName("sender_amount")
        public String sender_amount;
        @SerializedName("receive_currency")
        public String receive_currency;
        @SerializedName("offer_amount")
        public String offer_amount;
        @SerializedName("customer_jaltavio_fee")
        public String customer_jaltavio_fee;
        @SerializedName("created")
        public String created;
        @SerializedName("receiver")
        public Receiver receiver;
        @SerializedName("sender")
        public Sender sender;

        @SerializedName("payment_link")
        public PaymentLink payment_link=null;


    }

    public static class Receiver implements Serializable {

        @SerializedName("name")
        public String name;

    }

    public static class Sender implements Serializable {

        @SerializedName("name")
        public String name;

    }

    public static class PaymentLink implements Serializable {

        /**
         * Both fields start as empty text, so they become null only if the server sends an
         * explicit null.
         */
        @SerializedName("transaction_amount")
        public String transaction_amount="";

        @SerializedName("currency_code")
        public String currency_code="";

    }



}
