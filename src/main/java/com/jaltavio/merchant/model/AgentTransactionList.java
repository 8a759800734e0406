package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describes, for Gson, a list of transfer records. Each Data holds the amounts, fee, offer, tax
 * and currency of one transfer, paired balance snapshots for both money and coins on each side,
 * and nested Sender and Receiver objects. Gson fills one Data per array element. Any key it does
 * not find leaves that field null. Only the outer class implements Serializable.
 */
public class AgentTransactionList implements Serializable {

    /**
     * Kept as text, so a numeric or boolean success value arrives as its string form.
     */
    @SerializedName("success")
    public String success;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {

        @SerializedName("id")
        public String id;
        @SerializedName("transaction_no")
        public String transaction_no;
        /**
         * transfer_type and transaction_type are two separate text codes. Nothing here links them
         * or limits their values.
         */
        @SerializedName("transfer_type")
        public String transfer_type;
        @SerializedName("sender_id")
        public String sender_id;
        @SerializedName("receiver_id")
        public String receiver_id;
        @SerializedName("transaction_type")
        public String transaction_type;
        /**
         * Every money, coin, fee and percentage value is a string, so arithmetic needs parsing,
         * and null or empty text must be handled first.
         */
        @SerializedName("pop_coin")
        public String pop_coin;
        @SerializedName("receive_amount")
        public String receive_amount;
        @SerializedName("receive_currency")
        public String receive_currency;
        @SerializedName("poppay_fee")
        public String poppay_fee;
        @SerializedName("send_amount")
        public String send_amount;
        @SerializedName("offer_amount")
        public String offer_amount;
        @SerializedName("send_currency")
        public String send_currency;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("sender_amount")
        public String sender_amount;
        @SerializedName("tax_amount")
        public String tax_amount;
        @SerializedName("tax_percentage")
        public String tax_percentage;
        @SerializedName("sender_currency")
        public String sender_currency;
        /**
         * Balances come as before and after pairs. Read as numbers, before "100.00" and after
         * "75.50" differ by 24.50, but only after both are parsed from text.
         */
        @SerializedName("sender_balance_before_transaction")
        public String sender_balance_before_transaction;
        @SerializedName("sender_balance_after_transaction")
        public String sender_balance_after_transaction;
        @SerializedName("sender_balance_before_coin")
        public String sender_balance_before_coin;
        @SerializedName("sender_balance_after_coin")
        public String sender_balance_after_coin;
        /**
         * The currency difference fields are kept per side and are never derived from other fields
         * in this class.
         */
        @SerializedName("sender_currency_difference")
        public String sender_currency_difference;
        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference;
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;
        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
        @SerializedName("receiver_balance_before_coin")
        public String receiver_balance_before_coin;
        @SerializedName("receiver_balance_after_coin")
        public String receiver_balance_after_coin;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        /**
         * Nested objects stay null when the key is absent or JSON null, so read sender and
         * receiver only after a null check.
         */
        @SerializedName("sender")
        public Sender sender;
        @SerializedName("receiver")
        public Receiver receiver;

    }

    /**
     * Holds business_name, which Receiver in this class lacks. Otherwise it matches Receiver field
     * for field.
     */
    public static class Sender {

        @SerializedName("id")
        public String id;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("account_type")
        public String account_type;
        @SerializedName("name")
        public String name;
        @SerializedName("business_name")
        public String business_name;
        @SerializedName("email")
        public String email;
        @SerializedName("country_id")
        public String country_id;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("account_balance")
        public String account_balance;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        @SerializedName("deposit_amount")
        public String deposit_amount;
        @SerializedName("address")
        public String address;
        @SerializedName("status")
        public String status;
        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("commission")
        public String commission;

    }

    /**
     * Has no business_name field, so Gson silently drops that key if the JSON sends it.
     */
    public static class Receiver {

        @SerializedName("id")
        public String id;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("account_type")
        public String account_type;
        @SerializedName("name")
        public String name;
        @SerializedName("email")
        public String email;
        @SerializedName("country_id")
        public String country_id;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("account_balance")
        public String account_balance;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        @SerializedName("deposit_amount")
        public String deposit_amount;
        @SerializedName("address")
        public String address;
        @SerializedName("status")
        public String status;
        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("commission")
        public String commission;

    }

}
