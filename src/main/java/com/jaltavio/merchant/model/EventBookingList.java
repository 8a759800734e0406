/*
 * Describes, for Gson, a booking history response. Data wraps a list of booking entries plus two
 * shared string values. Each entry carries event details, a booking number and date, totals, a
 * currency code, and a nested User that holds only a name. A key missing from the JSON leaves its
 * field null. Only the outer class implements Serializable.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventBookingList implements Serializable {

	/**
	 * The explicit null matches the default. Gson replaces it only when the response contains a
	 * data key.
	 */
	@SerializedName("data")
	public Data data = null;
	@SerializedName("message")
	public String message;

	public static class Data {

		@SerializedName("histories")
		public ArrayList<Histories> histories;
		/**
		 * imageUrl and ascii sit beside the list, not inside each entry, so there is one value per
		 * response.
		 */
		@SerializedName("imageUrl")
		public String imageUrl;
		@SerializedName("ascii")
		public String ascii;

	}

	public static class Histories {

		@SerializedName("id")
		public String id;
		@SerializedName("merchant_id")
		public String merchant_id;
		@SerializedName("event_image")
		public String event_image;
		@SerializedName("user_id")
		public String user_id;
		@SerializedName("event_name")
		public String event_name;
		@SerializedName("user")
		public User user;
		@SerializedName("event_address")
		public String event_address;
		@SerializedName("booking_no")
		public String booking_no;
		@SerializedName("event_place")
		public String event_place;
		@SerializedName("booking_date")
		public String booking_date;
		@SerializedName("event_time")
		public String event_time;
		/**
		 * Totals and tax values are text, and the class never computes one from another. Parse
		 * each field separately before doing arithmetic.
		 */
		@SerializedName("sub_total")
		public String sub_total;
		@SerializedName("service_tax")
		public String service_tax;
		@SerializedName("service_tax_amount")
		public String service_tax_amount;
		@SerializedName("grand_total")
		public String grand_total;
		@SerializedName("currency_code")
		public String currency_code;
		@SerializedName("created")
		public String created;
		/**
		 * A text flag, so compare it as a string rather than testing it as a boolean.
		 */
		@SerializedName("verified")
		public String verified;
		@SerializedName("transaction_id")
		public String transaction_id;

	}

	/**
	 * Keeps only name, so any other user keys in the booking JSON are discarded.
	 */
	public static class User {

		@SerializedName("name")
		public String name;

	}

}
