/*
 * Describes, for Gson, the signed-in account's details. Data bundles a logo URL, a qr string,
 * period sales totals, a User profile with a nested Country and an optional Parent account, and
 * three separate string lists. Gson fills each nested object only when its key is present, and
 * otherwise leaves it null. No class here links the three lists, so pairing their items by index
 * assumes equal lengths. Only the outer class implements Serializable.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoggedUserDetails implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("logoUrl")
        public String logoUrl;
        /**
         * An opaque string that this class never interprets.
         */
        @SerializedName("qr")
        public String qr;
        @SerializedName("sales")
        public Sales sales;
        @SerializedName("user")
        public User user;
        /**
         * Each of the three lists is null rather than empty when its key is absent, so check every
         * one before reading by index.
         */
        @SerializedName("module_names")
        public ArrayList<String> module_names;
        @SerializedName("module_ids")
        public ArrayList<String> module_ids;
        @SerializedName("page_urls")
        public ArrayList<String> page_urls;

    }

    public static class User {

        /**
         * parent_id is text and is separate from the parent object below. Having one does not
         * guarantee the other is filled.
         */
        @SerializedName("parent_id")
        public String parent_id;
        @SerializedName("role_id")
        public String role_id;
        /**
         * A text flag, so any test on it must be a string comparison.
         */
        @SerializedName("agent_option")
        public String agent_option;
        @SerializedName("name")
        public String name;
        @SerializedName("business_name")
        public String business_name;
        @SerializedName("email")
        public String email;
        /**
         * A nested object, unlike the plain country_id strings in the other models. It stays null
         * when missing.
         */
        @SerializedName("country")
        public Country country;
        @SerializedName("phone_number")
        public String phone_number;
        /**
         * Balances are strings and need parsing before any arithmetic.
         */
        @SerializedName("account_balance")
        public String account_balance;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        @SerializedName("img_public_id")
        public String img_public_id;
        @SerializedName("banner_public_id")
        public String banner_public_id;
        @SerializedName("banner_image")
        public String banner_image;
        @SerializedName("address")
        public String address;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("status")
        public String status;
        @SerializedName("user_logout")
        public String user_logout;
        /**
         * Both keys are plain strings copied from the response. Nothing in this class transforms
         * them.
         */
        @SerializedName("secret_key")
        public String secret_key;
        @SerializedName("publish_key")
        public String publish_key;
        @SerializedName("user_no")
        public String user_no;
        @SerializedName("created")
        public String created;
        /**
         * The explicit null equals the default. Gson overwrites it only when the key is present.
         */
        @SerializedName("profile_image")
        public String profile_image = null;
        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("commission")
        public String commission;
        /**
         * Stays null when the response has no parent object, so callers must check it before
         * reading Parent fields.
         */
        @SerializedName("parent")
        public Parent parent = null;
        /**
         * Text, so a numeric or boolean flag arrives as its string form and must be compared as a
         * string.
         */
        @SerializedName("allow_multi_currency")
        public String allow_multi_currency;

    }

    /**
     * Holds currency and time zone details as text. Nothing here converts time_zone into a time
     * zone object.
     */
    public static class Country {

        @SerializedName("id")
        public String id;
        @SerializedName("country_name")
        public String country_name;
        @SerializedName("phone_code")
        public String phone_code;
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("status")
        public String status;
        @SerializedName("country_flag")
        public String country_flag;
        @SerializedName("currency_code")
        public String currency_code;
        @SerializedName("currency_symbol")
        public String currency_symbol;
        @SerializedName("currency_name")
        public String currency_name;
        @SerializedName("time_zone")
        public String time_zone;

    }

    /**
     * A separate summary of the parent account with its own balances and keys, all as strings.
     */
    public static class Parent {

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
        @SerializedName("account_balance")
        public String account_balance;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        @SerializedName("profile_image")
        public String profile_image;
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("status")
        public String status;
        @SerializedName("secret_key")
        public String secret_key;
        @SerializedName("publish_key")
        public String publish_key;
        @SerializedName("commission")
        public String commission;
        @SerializedName("created")
        public String created;

    }

    /**
     * Each period total is a separate string. The class never sums the periods or checks them
     * against total_sales.
     */
    public static class Sales {
        @SerializedName("today")
        public String today;
        @SerializedName("this_week")
        public String this_week;
        @SerializedName("this_month")
        public String this_month;
        @SerializedName("last_three_month")
        public String last_three_month;
        @SerializedName("total_sales")
        public String total_sales;
    }

}
