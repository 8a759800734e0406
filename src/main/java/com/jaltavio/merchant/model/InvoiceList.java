/*
 * Describes, for Gson, a list of invoices. Each Data holds order and amount totals, a commission
 * and period dates, and a nested user summary. Two money fields are primitive doubles and the rest
 * are strings, so the fields fail and default in different ways.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceList implements Serializable {

    /**
     * Text, so a numeric or boolean success value is stored as its string form.
     */
    @SerializedName("success")
    public String success;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {

        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("invoice_no")
        public String invoice_no;
        @SerializedName("total_order")
        public String total_order;
        /**
         * total_amount is a string, while the payable and commission amounts below are doubles, so
         * mixing them requires parsing this one.
         */
        @SerializedName("total_amount")
        public String total_amount;
        /**
         * A missing or null value leaves 0.0. A numeric string is accepted. Text that is not a
         * number makes Gson throw JsonSyntaxException.
         */
        @SerializedName("payable_amount")
        public double payable_amount;
        /**
         * The percentage stays text even though commission_amount is a double. Nothing here
         * derives either from the other.
         */
        @SerializedName("commission_percentage")
        public String commission_percentage;
        @SerializedName("commission_amount")
        public double commission_amount;
        @SerializedName("start_date")
        public String start_date;
        @SerializedName("end_date")
        public String end_date;
        @SerializedName("currency_code")
        public String currency_code;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        @SerializedName("user")
        public User user;

    }

    /**
     * Reduced user. Keys not listed here are ignored during parsing.
     */
    public static class User {

        @SerializedName("id")
        public String id;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("name")
        public String name;
        @SerializedName("business_name")
        public String business_name;
        @SerializedName("email")
        public String email;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("address")
        public String address;

    }

}
