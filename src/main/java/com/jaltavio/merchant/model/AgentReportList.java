/*
 * Describes, for Gson, a response holding a message, a success value and a list of agent report
 * entries. Each entry carries one transaction's amounts and coin figures, along with the user it
 * belongs to. Gson builds one Data per array element and one User per nested object. A key missing
 * from the JSON leaves its field null. Every class here implements Serializable and holds only
 * Strings, an ArrayList or these classes, so a parsed tree can go through Java serialization
 * whole. With no serialVersionUID declared, editing a class changes its serialized identity.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AgentReportList implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;
    /**
     * Text rather than boolean: Gson stores a JSON number or boolean here as its text, so callers
     * must compare strings.
     */
    @SerializedName("success")
    public String success;

    public static class Data implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("type")
        public String type;
        /**
         * All amounts and coin counts are strings, so any sum or comparison has to parse them
         * first and handle null or empty text.
         */
        @SerializedName("paid_amount")
        public String paid_amount;
        @SerializedName("received_amount")
        public String received_amount;
        @SerializedName("exist_amount")
        public String exist_amount;
        @SerializedName("exist_coins")
        public String exist_coins;
        @SerializedName("received_coins")
        public String received_coins;
        @SerializedName("modified")
        public String modified;
        @SerializedName("created")
        public String created;
        @SerializedName("user")
        public User user;

    }

    /**
     * Static nested so Gson can create it without an outer instance. The annotation string, not
     * the Java name, must match the JSON key, so renaming the field changes nothing on the wire.
     */
    public static class User implements Serializable {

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

}
