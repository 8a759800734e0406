/*
 * Describes, for Gson, the details of a single coin transaction. Here data is one object rather
 * than a list. Its fields match the transfer list's records plus description and offer_name, and
 * it nests Sender and Receiver. Receiver's account_balance is a primitive double, while the other
 * money fields in this file stay strings. That makes Receiver the one place where malformed input
 * can fail parsing outright.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinsTransactionDetails implements Serializable {

    /**
     * Text, so a number or boolean from the JSON is stored as its string form.
     */
    @SerializedName("success")
    public String success;
    /**
     * One object, not an array. If the JSON has an array under this key, Gson throws
     * JsonSyntaxException instead of producing a list.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("id")
        public String id;
        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("transfer_type")
        public String transfer_type;
        @SerializedName("sender_id")
        public String sender_id;
        @SerializedName("receiver_id")
        public String receiver_id;
        @SerializedName("transaction_type")
        public String transaction_type;
        /**
         * These two fields appear only in this detail shape, not in the transfer list records.
         */
        @SerializedName("description")
        public String description;
        @SerializedName("offer_name")
        public String offer_name;
        @SerializedName("sender_balance_before_transaction")
        public String sender_balance_before_transaction;
        @SerializedName("sender_balance_after_transaction")
        public String sender_balance_after_transaction;
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;
        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
        /**
         * sender_amount and send_amount are separate keys, each stored as text. Reading one never
         * fills the other.
         */
        @SerializedName("sender_amount")
        public String sender_amount;
        @SerializedName("send_currency")
        public String send_currency;
        @SerializedName("receive_amount")
        public String receive_amount;
        @SerializedName("receive_currency")
        public String receive_currency;
        /**
         * Coin, offer and tax values are strings and must be parsed before any arithmetic.
         */
        @SerializedName("pop_coin")
        public String pop_coin;
        @SerializedName("offer_amount")
        public String offer_amount;
        @SerializedName("send_amount")
        public String send_amount;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("tax_amount")
        public String tax_amount;
        @SerializedName("tax_percentage")
        public String tax_percentage;
        @SerializedName("sender_currency")
        public String sender_currency;
        @SerializedName("sender_currency_difference")
        public String sender_currency_difference;
        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        /**
         * Declaration order doesn't matter to Gson, which matches by key, so receiver appearing
         * before sender has no effect.
         */
        @SerializedName("receiver")
        public Receiver receiver;
        @SerializedName("sender")
        public Sender sender;

    }

    /**
     * Static nested so Gson can build it without an outer instance. Every field is text.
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
     * Unlike the transfer list's Receiver, this one includes business_name.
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
        @SerializedName("business_name")
        public String business_name;
        @SerializedName("email")
        public String email;
        @SerializedName("country_id")
        public String country_id;
        @SerializedName("phone_number")
        public String phone_number;
        /**
         * This is the only primitive double account_balance in these models. Gson accepts a JSON
         * number or numeric string. A missing or JSON null value leaves 0.0, so zero can't be told
         * apart from absent. Non-numeric text, such as an empty string, makes Gson throw
         * JsonSyntaxException.
         */
        @SerializedName("account_balance")
        public double account_balance;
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
