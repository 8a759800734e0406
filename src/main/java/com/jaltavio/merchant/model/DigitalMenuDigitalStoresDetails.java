/*
 * Gson reads the reply's "data" object into an id and a list of Locations, each holding an id and
 * a location_name as text. An absent key leaves its field null.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the digital menu store locations response.
 */
public class DigitalMenuDigitalStoresDetails implements Serializable {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("id")
        private String id;
        /**
         * Null when the key is missing; an empty JSON array gives an empty list instead.
         */
        @SerializedName("locations")
        private List<Locations> locations;

        public String getId() {
            return id;
        }

        public List<Locations> getLocations() {
            return locations;
        }

    }

    /**
     * Serializable because the location list travels to DigitalMenuActivity as an intent extra.
     */
    public static class Locations implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("location_name")
        private String location_name;

        public String getId() {
            return id;
        }

        public String getLocation_name() {
            return location_name;
        }

    }

}
