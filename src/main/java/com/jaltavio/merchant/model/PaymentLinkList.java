/*
 * Describes, for Gson, a list of payment links. Data wraps the links. Each link holds its status,
 * description, customer contact, amount and currency, plus the owning User with a nested Country.
 * Every class implements Serializable, and every field is a String, an ArrayList or one of these
 * classes, so a single Payment_links can be serialized on its own. A new field must keep that
 * true. With no serialVersionUID, editing a class changes its serialized identity.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentLinkList implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {

        /**
         * There is no total_count here, unlike the customer and event pages, so the list size is
         * the only count available.
         */
        @SerializedName("payment_links")
        public ArrayList<Payment_links> payment_links;

    }

    public static class Payment_links implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("reference_id")
        public String reference_id;
        @SerializedName("transaction_id")
        public String transaction_id;
        /**
         * link_type and notify_type are free text codes. Nothing in this class limits them to a
         * set of values.
         */
        @SerializedName("link_type")
        public String link_type;
        @SerializedName("notify_type")
        public String notify_type;
        @SerializedName("notify_message")
        public String notify_message;
        @SerializedName("payment_status")
        public String payment_status;
        @SerializedName("receipt_no")
        public String receipt_no;
        @SerializedName("payment_description")
        public String payment_description;
        @SerializedName("customer_email")
        public String customer_email;
        @SerializedName("customer_mobile")
        public String customer_mobile;
        /**
         * The amount is text. It pairs with currency_code on the same link, not with the user's
         * country currency.
         */
        @SerializedName("transaction_amount")
        public String transaction_amount;
        @SerializedName("currency_code")
        public String currency_code;
        @SerializedName("created")
        public String created;
        @SerializedName("user")
        public User user;

    }

    public static class User implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("business_name")
        public String business_name;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("profile_image")
        public String profile_image;
        /**
         * Copied as a plain string from the response and never used within these classes.
         */
        @SerializedName("publish_key")
        public String publish_key;
        /**
         * Null when the key is absent. Its currency_code is a separate field from the link's own
         * currency_code, and nothing here reconciles the two.
         */
        @SerializedName("country")
        public Country country;

    }

    public static class Country implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("currency_code")
        public String currency_code;
        @SerializedName("currency_symbol")
        public String currency_symbol;

    }

}
