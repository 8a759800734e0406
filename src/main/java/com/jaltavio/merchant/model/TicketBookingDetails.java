package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of one event booking's ticket details.
 */
public class TicketBookingDetails implements Serializable {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("booking_details")
        public Booking_details booking_details;

    }

    /**
     * booking_date and event_time are "yyyy-MM-dd'T'HH:mm:ss+00:00" text. grand_total is text that
     * must parse as a number.
     */
    public static class Booking_details {

        @SerializedName("booking_no")
        public String booking_no;
        @SerializedName("event_image")
        public String event_image;
        @SerializedName("booking_date")
        public String booking_date;
        @SerializedName("event_time")
        public String event_time;
        @SerializedName("event_name")
        public String event_name;
        @SerializedName("event_place")
        public String event_place;
        @SerializedName("event_address")
        public String event_address;
        @SerializedName("grand_total")
        public String grand_total;
        @SerializedName("user")
        public User user;
        @SerializedName("booking_carts")
        public ArrayList<Booking_carts> booking_carts;

    }

    public static class User {

        @SerializedName("name")
        public String name;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("email")
        public String email;

    }

    /**
     * Both are text: they go straight to setText, where an int would be read as a resource id.
     */
    public static class Booking_carts {

        @SerializedName("ticket_title")
        public String ticket_title;
        @SerializedName("ticket_quantity")
        public String ticket_quantity;

    }

}
