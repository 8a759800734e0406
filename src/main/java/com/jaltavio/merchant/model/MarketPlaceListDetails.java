/*
 * Gson maps the reply's "data" object to a list of orders. Each order has a number, a status,
 * created text and a nested customer object that holds only the name. Every value is a String as
 * sent, and a missing key leaves a null.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the marketplace order history response.
 */
public class MarketPlaceListDetails implements Serializable {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("order_list")
        private ArrayList<Order_list> order_list;

        public ArrayList<Order_list> getOrder_list() {
            return order_list;
        }

    }

    public static class Order_list {

        @SerializedName("order_no")
        private String order_no;
        @SerializedName("status")
        private String status;
        /**
         * A nested object, not a flat name: getCustomer() is null when the order has no customer
         * key, so code reading the name must check it first.
         */
        @SerializedName("customer")
        private Customer customer;
        @SerializedName("created")
        private String created;

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public Customer getCustomer() {
            return customer;
        }

        public String getCreated() {
            return created;
        }

    }

    public static class Customer {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

    }

}
