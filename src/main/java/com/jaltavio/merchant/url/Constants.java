/*
 * Holds the base addresses of the app's servers and, built from them, the full endpoint addresses
 * as static strings. Each base except SIGNUP_URL passes through server, which can move its host to
 * one given by a system property. Fields initialize in the order they are written, so each derived
 * constant copies its base once, when the class is first loaded. The property therefore has to be
 * set before that load, and later assignments to a base field do not change the constants already
 * built from it.
 */
package com.jaltavio.merchant.url;

public class Constants {

    /**
     * When the system property "merchant.server" is set (e.g. http://127.0.0.1:8765), every server
     * address the app builds goes to that server instead of its own host; unset, addresses stay.
     */
    public static String server(String url) {
        // A null property means it is unset, and the address is returned as given.
        String server = System.getProperty("merchant.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    /* Basic URL Declaration **/

    public static String EVENT_URL = server("https://api.merchant-pay.example/v1/");

    public static String MARKET_PLACE_URL = server("https://aflstrans.merchant-pay.example/");

    /**
     * This is not passed through server, so it keeps its host even when the property is set.
     */
    public static String SIGNUP_URL = "http://www.merchant-pay.example/business-signup?from=mobile";

    public static String USER_URL = server("https://api.merchant-pay.example/v1/");

    public static String TRANS_URL = server("https://api.merchant-pay.example/v1/");


    /* Login and signup */

    public static String LOGIN_URL = USER_URL + "merchant/login";
    /**
     * Each base ends with a slash, so the paths added to it start without one.
     */
    public static String USER_PROFILE = USER_URL + "merchant/user";

    public static String GENERATE_QR = EVENT_URL + "merchant/qr-data";
    /**
     * The trailing slash lets a caller add one more path segment directly.
     */
    public static String SUCCESSDETAILS = USER_URL + "merchant/transaction-details/";
    public static String LOGOUT_URL = USER_URL + "logout";
    public static String COINS_SEND = USER_URL + "merchant/send-coins";
    public static String COINS_TRANSACTION_DETAILS = USER_URL + "merchant/coin-transactions/";
    public static String TRANSACTION_LIST = TRANS_URL + "app/merchant/sales-report";
    public static String MARKET_PLACE_HISTORY = MARKET_PLACE_URL + "store/marketplace/order/history";
    public static String COIN_TRANSACTION_LIST = TRANS_URL + "get-reward-list";
    public static String TRANSACTION_DETAILS = TRANS_URL + "customer/transaction-detail/";
    public static String AGENT_TRANSACTION_DETAILS = USER_URL + "merchant/agent-transactions/";
    public static String CUSTOMER_LIST = TRANS_URL + "merchant/customer-list";
    /*EVENT*/
    public static String EVENT_LIST = EVENT_URL + "events";
    /**
     * Endpoints ending in "/" take a further segment from the caller, while the others are
     * complete as written.
     */
    public static String EVENT_BOOKING_LIST = EVENT_URL + "histories/";
    public static String EVENT_BOOKING_DETAILS = EVENT_URL + "booking-ticket-details/";
    /*INVOICE LIST*/
    public static String INVOICE_LIST = USER_URL + "merchant/invoices/";

/*OFFERS & COUPONS*/
    public static String OFFER_LIST = EVENT_URL + "offers";
    public static String QR_DETAILS = EVENT_URL + "merchant/verify-ticket";
    public static String TOPUP = USER_URL + "merchant/agent-topup";
    public static String AGENT_TRANSACTION_LIST = USER_URL + "merchant/agent-transaction-list";
    public static String AGENT_REPORT_LIST = USER_URL + "merchant/agent-report";
    public static String REQUEST_AS_AGENT = USER_URL + "merchant/request-as-agent";
    /*send refund*/
    public static String SEND_REFUND = USER_URL + "merchant/merchant-refund";
    public static String REQ_REFUND_LIST = USER_URL + "merchant/refund-list";
    public static String REQ_REFUND_DETAILS = USER_URL + "merchant/refund-details/";
    /*Payment link*/
    public static String PAYMENT_LINKS = TRANS_URL + "payment-links";
    public static String CREATE_PAYMENT_LINKS = TRANS_URL + "merchant/create/pay-link";

    /**
     * The base must be declared above every constant built from it, because a static field cannot
     * be read by its simple name before its own declaration.
     */
    public static String CURRENCY_LIST = USER_URL + "site/currency-list";

    public static String FORGOT_PASSWORD = USER_URL + "forget-password";
    public static String RESET_PASSWORD = USER_URL + "new-password";


    /*
     * POS Management URL
     * */

    public static String POS_USER_URL = server("https://posusr.pos-vendor.example/v1/");

    /**
     * The point-of-sale bases are remapped in the same way as the merchant bases, so one property
     * moves every host to a single server.
     */
    public static String POS_PRODUCT_URL = server("https://posprod.pos-vendor.example/v1/");

    public static String POS_TRANSACTION_URL = server("https://postrans.pos-vendor.example/v1/");

    public static String POS_LOGIN_URL = POS_USER_URL + "pos/login";
    public static String POS_FORGOT_URL = POS_USER_URL + "forget-password";

    public static String POS_ACCOUNT_URL = POS_USER_URL + "pos/user-detail";
    public static String POS_CHANGE_PASS_URL = POS_USER_URL + "new-password";

    public static String POS_FAVPRODUCT_URL = POS_PRODUCT_URL + "item/list";
    public static String POS_PRODUCT_DETAILS_URL = POS_PRODUCT_URL + "mobile/item-detail/";
    public static String POS_CUSTOMERLIST_URL = POS_USER_URL + "customer/list";
    public static String POS_TRANSACTIONLIST_URL = POS_TRANSACTION_URL + "transaction/list";
    public static String POS_TRANSACTIONDETAIL_URL = POS_TRANSACTION_URL + "transaction/detail/";

    public static String POS_CUSTOMERADD_URL = POS_USER_URL + "customer/add";

    public static String POS_DISCOUNT_LIST_URL = POS_PRODUCT_URL + "offer/list";
    public static String POS_CREATE_DISCOUNT_URL = POS_PRODUCT_URL + "offer/add";
    public static String POS_EDIT_DISCOUNT_URL = POS_PRODUCT_URL + "offer/update";

    public static String POS_TAX_LIST_URL = POS_USER_URL + "tax/list";
    public static String POS_CREATE_TAX = POS_USER_URL + "tax/add";
    public static String POS_EDIT_TAX = POS_USER_URL + "tax/edit";

    public static String POS_PAYMENT_LIST_URL = POS_USER_URL + "payment/list";
    public static String POS_PAYMENT_STATUS_URL = POS_USER_URL + "payment/status";
    public static String POS_CHECKOUT_URL = POS_TRANSACTION_URL + "proceed/checkout";
    public static String POS_REFUND_URL = POS_TRANSACTION_URL + "transaction/complete/refund";


    public static String PRODUCT_URL = EVENT_URL + "business/product/list";


    /* Digital Menu */

    public static String DIGITAL_MENU = server("https://postrans.merchant-pay.example/digital_menu/order/confirm");

    /**
     * Ends with a slash so that a segment added by the caller follows the order path directly.
     */
    public static String DIGITAL_MENU_COMPLETE_ORDER_DETAILS = server("https://postrans.merchant-pay.example/digital_menu/order/");

}
