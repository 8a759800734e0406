/*
 * Gson-mapped model of a refund-related transaction response: an int success flag and a Data
 * object carrying amounts, fees, before-and-after balances for money, coins and rewards, both
 * parties, and the linked reward and refund records. Every amount and balance is text here,
 * including the sender balances that TransactionDetails decodes as doubles. Its nested Data,
 * Sender and Receiver are distinct from the same-named types in TransactionDetails and
 * TransactionHistoryList, so an object of one cannot be passed where another is expected.
 */
package com.jaltavio.merchant.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundTransactionDetails implements Serializable {

    /**
     * Primitive int: a missing key leaves 0, so a 0 here may mean the flag was never sent.
     */
    @SerializedName("success")
    public int success;
    @SerializedName("data")
    public Data data;

    /**
     * Payload; every field is text, a list or a nested object, so any key the server omits stays
     * null.
     */
    public static class Data {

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
        @SerializedName("description")
        public String description;
        @SerializedName("offer_amount")
        public String offer_amount;
        /**
         * Balances arrive as text here, unlike TransactionDetails, where the sender's pair is
         * double; parse them before doing arithmetic.
         */
        @SerializedName("sender_balance_before_transaction")
        public String sender_balance_before_transaction;
        @SerializedName("sender_balance_after_transaction")
        public String sender_balance_after_transaction;
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;
        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
        /**
         * Coin balances before and after, for both parties, come as four text fields next to the
         * money balances.
         */
        @SerializedName("receiver_balance_before_coin")
        public String receiver_balance_before_coin;
        @SerializedName("receiver_balance_after_coin")
        public String receiver_balance_after_coin;
        @SerializedName("sender_balance_before_coin")
        public String sender_balance_before_coin;
        @SerializedName("sender_balance_after_coin")
        public String sender_balance_after_coin;
        @SerializedName("offer_percentage")
        public String offer_percentage;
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
        @SerializedName("reward_offer_percentage")
        public String reward_offer_percentage;
        @SerializedName("reward_offer_amount")
        public String reward_offer_amount;
        /**
         * Reward balance pair, which sits beside reward_offer_percentage and reward_offer_amount
         * above.
         */
        @SerializedName("reward_balance_before_transaction")
        public String reward_balance_before_transaction;
        @SerializedName("reward_balance_after_transaction")
        public String reward_balance_after_transaction;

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
        @SerializedName("modified")
        public String modified;
        /**
         * Reward records tied to this transaction; null, not an empty list, when the key is
         * absent.
         */
        @SerializedName("reward_transactions")
        public ArrayList<Reward_transactions> reward_transactions;
        /**
         * A single refund record; null when the response has no refund_transaction object.
         */
        @SerializedName("refund_transaction")
        public Refund_transaction refund_transaction;

    }

    /**
     * One reward entry linking a transaction to its customer and merchant, with the rewards earned
     * as text.
     */
    public static class Reward_transactions {

        @SerializedName("id")
        public String id;
        @SerializedName("rewards_earned")
        public String rewards_earned;
        @SerializedName("transaction_id")
        public String transaction_id;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("merchant_id")
        public String merchant_id;

    }

    /**
     * Refund record with type, amount, description and status as text, tied to the transaction,
     * merchant and customer ids.
     */
    public static class Refund_transaction {

        @SerializedName("id")
        public String id;
        @SerializedName("transaction_id")
        public String transaction_id;
        @SerializedName("merchant_id")
        public String merchant_id;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("refund_type")
        public String refund_type;
        @SerializedName("refund_amount")
        public String refund_amount;
        @SerializedName("refund_description")
        public String refund_description;
        @SerializedName("refund_status")
        public String refund_status;

    }

    /**
     * Sender account record; unlike Receiver below, it has no business_name key.
     */
    public static class Sender {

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

        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        /**
         * Present on both parties here but absent from the TransactionDetails account types, which
         * map phone_code instead.
         */
        @SerializedName("parent_id")
        public String parent_id;

    }

    public static class Receiver {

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

        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        @SerializedName("parent_id")
        public String parent_id;
        /**
         * Only the receiver side maps business_name in this class.
         */
        @SerializedName("business_name")
        public String business_name;

    }


}
