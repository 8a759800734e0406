/*
 * Gson maps one page of orders into total_orders plus a list of Data, where each order carries its
 * own list of the nested item class. CompleteViewOrderDetails extends that item class, so the four
 * item keys are declared only here. Every member is a String as sent, and any key missing from the
 * reply leaves its field null.
 */
package com.jaltavio.merchant.digital_menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one page of pending or ongoing digital menu orders. total_orders counts every
 * order across all pages.
 */
public class DigitalMenuPendingList implements Serializable {

    /**
     * Text, not a count taken from data: with "25" here and ten entries in data, the list size
     * gives the page length and this value gives the total.
     */
    @SerializedName("total_orders")
    private String total_orders;
    /**
     * Holds only this page's orders, and is null when the key is absent.
     */
    @SerializedName("data")
    private List<Data> data;

    public String getTotal_orders() {
        return total_orders;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * The amounts are text that must parse as numbers. created is "yyyy-MM-dd HH:mm:ss" or
     * "yyyy-MM-dd'T'HH:mm:ss+00:00", in UTC.
     */
    public static class Data {

        @SerializedName("customer_info")
        private String customer_info;
        @SerializedName("temp_order_no")
        private String temp_order_no;
        @SerializedName("created")
        private String created;
        @SerializedName("table_no")
        private String table_no;
        /**
         * Both totals are text, and each needs parsing before any arithmetic.
         */
        @SerializedName("order_total_amount")
        private String order_total_amount;
        @SerializedName("order_total_tax")
        private String order_total_tax;
        @SerializedName("order_status")
        private String order_status;
        @SerializedName("payment_mode")
        private String payment_mode;
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("order_pay_link")
        private String order_pay_link;
        @SerializedName("digital_menu_cart_items")
        private List<Digital_menu_cart_items> digital_menu_cart_items;

        public String getCustomer_info() {
            return customer_info;
        }

        public String getTemp_order_no() {
            return temp_order_no;
        }

        public String getCreated() {
            return created;
        }

        public String getTable_no() {
            return table_no;
        }

        public String getOrder_total_amount() {
            return order_total_amount;
        }

        public String getOrder_total_tax() {
            return order_total_tax;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPayment_mode() {
            return payment_mode;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getOrder_pay_link() {
            return order_pay_link;
        }

        public List<Digital_menu_cart_items> getDigital_menu_cart_items() {
            return digital_menu_cart_items;
        }

    }

    /**
     * Public, static and non-final so the completed-order item type can extend it; Gson also reads
     * fields declared in a superclass, so the empty subclass gets all four keys.
     */
    public static class Digital_menu_cart_items {

        @SerializedName("item_image")
        private String item_image;
        @SerializedName("item_name")
        private String item_name;
        @SerializedName("quantity")
        private String quantity;
        /**
         * Line total as text: "30.00" with quantity "3" gives a unit price of 10.00 when divided,
         * while a quantity of "0" makes a double division give Infinity or NaN.
         */
        @SerializedName("item_total")
        private String item_total;

        public String getItem_image() {
            return item_image;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getItem_total() {
            return item_total;
        }

    }

}
