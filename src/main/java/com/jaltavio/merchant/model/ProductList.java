package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the product list response.
 */
public class ProductList implements Serializable {

    @SerializedName("data")
    public Data data;

    /**
     * product_link_common_url is the prefix each product_url is appended to.
     */
    public static class Data {

        @SerializedName("product_link_common_url")
        public String product_link_common_url;
        @SerializedName("products")
        public ArrayList<Products> products;

    }

    /**
     * product_price is text that must parse as a number.
     */
    public static class Products {

        @SerializedName("product_name")
        public String product_name;
        @SerializedName("product_price")
        public String product_price;
        @SerializedName("product_image_url")
        public String product_image_url;
        @SerializedName("product_url")
        public String product_url;

    }

}
