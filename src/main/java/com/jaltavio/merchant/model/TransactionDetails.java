/*
 * Gson-mapped model of one transaction-detail response: a success flag and a Data object holding
 * amounts, fees, taxes, balances, status fields, the sender and receiver accounts, and optional
 * cart, order and address sections. Each @SerializedName string is the JSON key that fills its
 * field, so a Java field can be renamed freely but the key must match the server's exactly. Every
 * nested type implements Serializable, so the whole decoded tree can go through Java serialization
 * as one object. Amounts are mostly held as text; only the two sender balances in Data and
 * Sender.account_balance are doubles.
 */
package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionDetails implements Serializable {

    /**
     * Held as text, unlike RefundTransactionDetails where success is an int; a numeric JSON value
     * still decodes here, because Gson's String adapter reads a number as its text, so 1 arrives
     * as "1".
     */
    @SerializedName("success")
    public String success;
    @SerializedName("data")
    public Data data;

    /**
     * Payload of the response; uninitialized object fields stay null, and the doubles stay 0.0,
     * when their key is absent, while initialized fields keep their default only when the key is
     * missing, since an explicit JSON null overwrites an object field.
     */
    public static class Data implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("sender_id")
        public String sender_id;
        @SerializedName("receiver_id")
        public String receiver_id;
        @SerializedName("subadmin_id")
        public String subadmin_id;
        @SerializedName("send_amount")
        public String send_amount;
        @SerializedName("send_currency")
        public String send_currency;
        @SerializedName("receive_amount")
        public String receive_amount;
        @SerializedName("receive_currency")
        public String receive_currency;
        @SerializedName("sender_currency_difference")
        public String sender_currency_difference;
        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference;
        @SerializedName("sender_amount")
        public String sender_amount;
        @SerializedName("tip_amount")
        public String tip_amount;
        @SerializedName("voucher_amount")
        public String voucher_amount;
        @SerializedName("voucher_percentage")
        public String voucher_percentage;
        @SerializedName("offer_amount")
        public String offer_amount;
        /**
         * Primitive double: a missing key or a JSON null leaves 0.0, so a zero here cannot be told
         * apart from a balance that was never sent; the receiver-side balances below stay text.
         */
        @SerializedName("sender_balance_before_transaction")
        public double sender_balance_before_transaction;
        @SerializedName("sender_balance_after_transaction")
        public double sender_balance_after_transaction;
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;
        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("vat_percentage")
        public String vat_percentage;
        @SerializedName("vat_amount")
        public String vat_amount;
        @SerializedName("tax_percentage")
        public String tax_percentage;
        @SerializedName("pop_coin")
        public String pop_coin;
        @SerializedName("poppay_fee")
        public String poppay_fee;
        @SerializedName("tax_amount")
        public String tax_amount;
        @SerializedName("customer_jaltavio_fee")
        public String customer_jaltavio_fee;
        @SerializedName("offer_name")
        public String offer_name;
        @SerializedName("created")
        public String created;
        @SerializedName("transfer_type")
        public String transfer_type;
        @SerializedName("status")
        public String status;
        @SerializedName("transaction_type")
        public String transaction_type;
        @SerializedName("sender_currency")
        public String sender_currency;
        @SerializedName("receiver")
        public Receiver receiver;
        @SerializedName("sender")
        public Sender sender;
        @SerializedName("special_offer_applied")
        public String special_offer_applied;
        /**
         * Bound through the key sub_user rather than the field name; null when the response
         * carries no sub-user object.
         */
        @SerializedName("sub_user")
        public SubUser subuser =null;
        /**
         * Starts as empty text rather than null, so a response without refund_option yields ""
         * here.
         */
        @SerializedName("refund_option")
        public String refund_option = "";
        /**
         * Purchased items; stays null, not an empty list, when the key is missing, so loops over
         * it need a null check first.
         */
        @SerializedName("cart_products")
        public ArrayList<Cart_products> cart_products;
        @SerializedName("transaction_fixed_fee")
        public String transaction_fixed_fee = null;
        @SerializedName("cashback_amount")
        public String cashback_amount;

        /**
         * order_detail, item_taxes and order_addres all start null and stay so unless the response
         * includes them.
         */
        @SerializedName("order_detail")
        public OrderDetail order_detail = null;

        @SerializedName("item_taxes")
        public ArrayList<Item_taxes> item_taxes = null;

        /**
         * Empty text by default, so it is null only if the server sends an explicit null.
         */
        @SerializedName("description")
        public String description = "";

        @SerializedName("reward_offer_percentage")
        public String reward_offer_percentage;

        @SerializedName("reward_offer_amount")
        public String reward_offer_amount;

        @SerializedName("order_addres")
        public OrderAddress order_addres = null;
    }

    /**
     * Sender account record; same keys as Receiver plus profile_image, with the balance decoded as
     * a number.
     */
    public static class Sender implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("email")
        public String email;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("country_id")
        public String country_id;
        @SerializedName("address")
        public String address;
        @SerializedName("profile_image")
        public String profile_image;
        /**
         * Decoded as a double while Receiver.account_balance is a String, so code comparing the
         * two balances must convert one side first.
         */
        @SerializedName("account_balance")
        public double account_balance;
        @SerializedName("account_type")
        public String account_type;
        @SerializedName("status")
        public String status;
        @SerializedName("commission")
        public String commission;
        @SerializedName("deposit_amount")
        public String deposit_amount;
        @SerializedName("phone_code")
        public String phone_code;
        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        @SerializedName("business_name")
        public String business_name;

    }

    /**
     * Receiver account record; mirrors Sender without profile_image, and keeps account_balance as
     * text.
     */
    public static class Receiver implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("email")
        public String email;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("country_id")
        public String country_id;
        @SerializedName("address")
        public String address;
        @SerializedName("account_balance")
        public String account_balance;
        @SerializedName("account_type")
        public String account_type;
        @SerializedName("status")
        public String status;
        @SerializedName("commission")
        public String commission;
        @SerializedName("deposit_amount")
        public String deposit_amount;
        @SerializedName("phone_code")
        public String phone_code;
        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        @SerializedName("business_name")
        public String business_name;

    }

    /**
     * Only the sub-user's name is mapped; Gson skips any other keys inside the sub_user object.
     */
    public static class SubUser implements Serializable {

        @SerializedName("name")
        public String name;

    }


    /**
     * One cart line with quantity, unit price and line total as separate text fields; nothing here
     * checks that the total equals price times quantity.
     */
    public static class Cart_products implements Serializable {

        /**
         * Numeric id: a missing key leaves 0, unlike the text ids elsewhere, which stay null.
         */
        @SerializedName("id")
        public int id;

        @SerializedName("transaction_id")
        public String transaction_id;

        @SerializedName("product_no")
        public String product_no;

        @SerializedName("product_name")
        public String product_name;

        @SerializedName("product_quantity")
        public String product_quantity;

        @SerializedName("product_price")
        public String product_price;

        @SerializedName("product_image")
        public String product_image;

        @SerializedName("product_total_price")
        public String product_total_price;


    }

    /**
     * A named tax line with its total as text; item_taxes holds one entry per tax.
     */
    public static class Item_taxes implements Serializable {

        @SerializedName("tax_name")
        public String tax_name;

        @SerializedName("tax_total")
        public String tax_total;

    }

    /**
     * Order-level totals for subtotal, VAT and shipping as text, plus the order type.
     */
    public static class OrderDetail implements Serializable {

        @SerializedName("order_type")
        public String order_type;

        @SerializedName("sub_total")
        public String sub_total;

        @SerializedName("total_vat")
        public String total_vat;

        @SerializedName("shipping_total")
        public String shipping_total;

    }

    /**
     * Two address strings: the general full address and the shipping full address.
     */
    public static class OrderAddress implements Serializable {

        @SerializedName("full_address")
        public String full_address;

        @SerializedName("ship_full_address")
        public String ship_full_address;

    }



}
