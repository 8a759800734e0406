package com.jaltavio.merchant.digital_menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one page of completed digital menu orders. total_orders counts every order across
 * all pages.
 */
public class CompleteOrderListDetails implements Serializable {

    @SerializedName("total_orders")
    private String total_orders;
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

        @SerializedName("order_no")
        private String order_no;
        @SerializedName("customer_info")
        private String customer_info;
        @SerializedName("table_no")
        private String table_no;
        @SerializedName("created")
        private String created;
        @SerializedName("total_amount")
        private String total_amount;
        @SerializedName("tax_total")
        private String tax_total;
        @SerializedName("currency_code")
        private String currency_code;

        public String getOrder_no() {
            return order_no;
        }

        public String getCustomer_info() {
            return customer_info;
        }

        public String getTable_no() {
            return table_no;
        }

        public String getCreated() {
            return created;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTax_total() {
            return tax_total;
        }

        public String getCurrency_code() {
            return currency_code;
        }

    }

}
