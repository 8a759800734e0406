/*
 * Describes, for Gson, one page of events with a total count kept as text. Each Event nests a list
 * of Event_categories, and each of those wraps one Business_category that holds a name. Any level
 * can be null when its key is missing, so reading a category name needs a null check at every
 * step.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventList implements Serializable {

	@SerializedName("data")
	public Data data;
	@SerializedName("message")
	public String message;

	public static class Data {

		@SerializedName("event")
		public ArrayList<Event> event;
		/**
		 * Kept separately from event.size() and given as text, so parse it before comparing it
		 * with the list length.
		 */
		@SerializedName("total_count")
		public String total_count;

	}

	public static class Event {

		@SerializedName("id")
		public String id;
		@SerializedName("user_id")
		public String user_id;
		/**
		 * This list is null, not empty, when the key is absent, so check it before iterating.
		 */
		@SerializedName("event_categories")
		public ArrayList<Event_categories> event_categories;
		@SerializedName("event_image")
		public String event_image;
		@SerializedName("event_name")
		public String event_name;
		@SerializedName("event_place")
		public String event_place;
		@SerializedName("event_address")
		public String event_address;
		/**
		 * Dates are raw strings that this class never parses. Their format is whatever the
		 * response supplies.
		 */
		@SerializedName("start_date")
		public String start_date;
		@SerializedName("end_date")
		public String end_date;
		@SerializedName("status")
		public String status;

	}

	public static class Event_categories {

		@SerializedName("id")
		public String id;
		@SerializedName("event_id")
		public String event_id;
		@SerializedName("category_id")
		public String category_id;
		@SerializedName("business_category")
		public Business_category business_category;

	}

	public static class Business_category {

		@SerializedName("category_name")
		public String category_name;

	}

}
