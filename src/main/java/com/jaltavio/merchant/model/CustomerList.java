/*
 * Describes, for Gson, one page of customers together with a total count kept as text. Each
 * Customers entry carries a transaction amount and count, a transaction number, and nested sender
 * and receiver summaries. Only the outer class implements Serializable.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerList implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("customers")
        public ArrayList<Customers> customers;
        /**
         * Stored apart from the list, so customers.size() does not supply it. Parse it before
         * using it in any paging arithmetic.
         */
        @SerializedName("total_count")
        public String total_count;

    }

    public static class Customers {

        @SerializedName("id")
        public String id;
        @SerializedName("sender_id")
        public String sender_id;
        @SerializedName("receiver_id")
        public String receiver_id;
        /**
         * These two keys are camelCase, unlike the rest of the file, and the annotation strings
         * must stay exactly as written to match.
         */
        @SerializedName("transactionAmount")
        public String transactionAmount;
        @SerializedName("transactionCount")
        public String transactionCount;
        @SerializedName("created")
        public String created;
        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("sender")
        public Sender sender;
        @SerializedName("receiver")
        public Receiver receiver;

    }

    /**
     * A reduced user with contact fields only. Other keys in the JSON are ignored.
     */
    public static class Sender {

        @SerializedName("id")
        public String id;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("name")
        public String name;
        @SerializedName("email")
        public String email;
        @SerializedName("phone_number")
        public String phone_number;

    }

    /**
     * Keeps just id and role_id. Any further receiver keys are dropped during parsing.
     */
    public static class Receiver {

        @SerializedName("id")
        public String id;
        @SerializedName("role_id")
        public String role_id;

    }

}
