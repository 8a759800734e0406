/*
 * Gson fills one completed order from the reply's "data" object. Callers read it back through
 * getters that return each value exactly as the JSON held it, so amounts, counts and dates stay
 * strings to be parsed where they are shown. Cart items reuse the pending list's item class
 * through an empty subclass, so both replies read the same four item keys.
 */
package com.jaltavio.merchant.digital_menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one completed digital menu order.
 */
public class CompleteViewOrderDetails implements Serializable {

    /**
     * Null when the reply carries no "data" key, since Gson leaves a missing member at its
     * default; getData() then returns null, and a caller must check it before reading the order.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The amounts are text that must parse as numbers. created is "yyyy-MM-dd HH:mm:ss" or
     * "yyyy-MM-dd'T'HH:mm:ss+00:00", in UTC.
     */
    public static class Data {

        @SerializedName("customer_info")
        private String customer_info;
        @SerializedName("order_no")
        private String order_no;
        @SerializedName("currency_code")
        private String currency_code;
        @SerializedName("total_amount")
        private String total_amount;
        @SerializedName("transaction_status")
        private String transaction_status;
        @SerializedName("created")
        private String created;
        @SerializedName("payment_mode")
        private String payment_mode;
        @SerializedName("tax_total")
        private String tax_total;
        @SerializedName("tips")
        private String tips;
        @SerializedName("sub_total")
        private String sub_total;
        /**
         * Null if the key is absent, and an empty list for an empty JSON array, so a loop over it
         * has to allow for both.
         */
        @SerializedName("digital_menu_cart_items")
        private List<Digital_menu_cart_items> digital_menu_cart_items;

        public String getCustomer_info() {
            return customer_info;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        /**
         * Text such as "42.50" that the caller parses; a value that is not a number fails at that
         * parse, not while Gson reads it.
         */
        public String getTotal_amount() {
            return total_amount;
        }

        public String getTransaction_status() {
            return transaction_status;
        }

        public String getCreated() {
            return created;
        }

        public String getPayment_mode() {
            return payment_mode;
        }

        public String getTax_total() {
            return tax_total;
        }

        public String getTips() {
            return tips;
        }

        public String getSub_total() {
            return sub_total;
        }

        public List<Digital_menu_cart_items> getDigital_menu_cart_items() {
            return digital_menu_cart_items;
        }

    }

    /**
     * The same item as in the order lists. item_total is the line total; the unit price shown is
     * item_total / quantity.
     */
    public static class Digital_menu_cart_items extends DigitalMenuPendingList.Digital_menu_cart_items {
    }

}
