/*
 * Sends authorized HTTP calls through one shared Volley queue and hands each reply back to a
 * ServerListener, tagged with a RequestID. A caller takes the shared instance from getInstance and
 * calls createRequest with form params, a request id, a method name and an optional URL or path
 * part. getURL turns the id into the address, and AuthHeader supplies the headers. A success reply
 * goes back either as its message text or as a Gson model that getModel picks by id. An error goes
 * back as the server's message, a generic retry text, or the LOGOUT marker for a 401.
 */
package com.jaltavio.merchant.service;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltavio.merchant.base.Utility;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.digital_menu.CompleteViewOrderDetails;
import com.jaltavio.merchant.model.AgentReportList;
import com.jaltavio.merchant.model.AgentTransactionList;
import com.jaltavio.merchant.model.CoinSendSuccess;
import com.jaltavio.merchant.model.CoinsTransactionDetails;
import com.jaltavio.merchant.model.CurrencyCodeList;
import com.jaltavio.merchant.model.CustomerList;
import com.jaltavio.merchant.model.DigitalMenuAcceptCancelDetails;
import com.jaltavio.merchant.model.DigitalMenuDigitalStoresDetails;
import com.jaltavio.merchant.model.EventBookingList;
import com.jaltavio.merchant.model.EventList;
import com.jaltavio.merchant.model.GenerateQrcodeDetails;
import com.jaltavio.merchant.model.InvoiceList;
import com.jaltavio.merchant.model.LoggedUserDetails;
import com.jaltavio.merchant.model.MarketPlaceListDetails;
import com.jaltavio.merchant.model.OfferList;
import com.jaltavio.merchant.model.PaymentLinkList;
import com.jaltavio.merchant.model.PopCoinsList;
import com.jaltavio.merchant.model.ProductList;
import com.jaltavio.merchant.model.QRDetails;
import com.jaltavio.merchant.model.RefundList;
import com.jaltavio.merchant.model.SuccessDetails;
import com.jaltavio.merchant.model.TicketBookingDetails;
import com.jaltavio.merchant.model.TransactionDetails;
import com.jaltavio.merchant.model.TransactionHistoryList;
import com.jaltavio.merchant.url.Constants;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequestwithHeader {

    /**
     * Created by the first constructor call and shared by every instance, so all requests from
     * this class go through one Volley queue.
     */
    private static RequestQueue queue;
    Context context;
    /**
     * Holds the method name of the latest call. The DELETE check reads it after it is set from
     * requestType, so the POST and DELETE checks both test the same value.
     */
    String METHOD = "";
    /**
     * Read only by the log line in createRequest. The getParams overrides return the map passed to
     * that call, which shadows this field.
     */
    Map<String, String> param;
    /**
     * Static, so it holds the listener of the most recent createRequest across all instances.
     * answerTo sets it back to the right listener before each reply is handled.
     */
    public static ServerListener serverListener;
    Utility utility;
    /**
     * Id of the latest request. getURL and getModel both switch on it, so it must be set before
     * either is called.
     */
    RequestID requestID;
    LoginSession loginSession;
    /**
     * Built lazily and returned by getInstance.
     */
    public static ServerRequestwithHeader serverRequest;
    Activity activity;
    /**
     * Per-call URL data. getURL uses it as the whole URL for some ids and as a suffix after a base
     * constant for others.
     */
    String passingDtat_forGET;
    String HEADER_TYPE = "";

    /**
     * The first instance builds the shared queue from its context. Later instances reuse that
     * queue and only keep their own context.
     */
    public ServerRequestwithHeader(Context context) {

        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        this.context = context;
    }

    /**
     * Returns one shared instance, built on the first call. The context given on any later call is
     * not used.
     */
    public static ServerRequestwithHeader getInstance(Context context) {
        if (serverRequest == null) {
            serverRequest = new ServerRequestwithHeader(context);
        }
        return serverRequest;
    }

    /**
     * to create requests with header (Bearer token)
     *
     * @param serverListener
     * @param param
     * @param yourRequestID
     * @param requestType
     * @param passingDtat_forGET
     * @param header_type
     */
    public void createRequest(final ServerListener serverListener, Map<String, String> param, final RequestID yourRequestID, String requestType, String passingDtat_forGET, String header_type) {

        this.param = param;
        FLog.log("Pass values to server " + this.param);
        // The static listener is overwritten here, before this call's request is even queued,
        // which is why each callback below restores its own listener first.
        ServerRequestwithHeader.serverListener = serverListener;
        loginSession = LoginSession.getInstance(activity);
        utility = Utility.getInstance(activity);
        // These fields must be set before the StringRequest is built, because getURL, called in
        // its constructor below, reads requestID and passingDtat_forGET.
        requestID = yourRequestID;
        this.passingDtat_forGET = passingDtat_forGET;
        METHOD = requestType;
        HEADER_TYPE = header_type;


        // requestType must not be null, as equalsIgnoreCase is called on it. POST and DELETE match
        // in any case, and any other value, for example PUT, is sent as a GET.
        if (requestType.equalsIgnoreCase("POST")) {

            // The URL is fixed here, when the request is built, so a later createRequest does not
            // change where this request goes.
            StringRequest stringReq = new StringRequest(Request.Method.POST, getURL(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            // Must run before any read of requestID or the static listener in this
                            // callback.
                            answerTo(serverListener, yourRequestID);

                            FLog.log("response response " + response);
                            FLog.log("URL " + getURL());
                            // A null body calls neither onSuccess nor onFailure, so the caller
                            // gets no answer at all.
                            if (response != null) {
                                try {
                                    // The body must parse as a JSON object, even for ids passed on
                                    // as a model. A top-level array or plain text throws
                                    // JSONException and ends in the generic failure below.
                                    JSONObject mainObj = new JSONObject(response);

                                    switch (requestID) {

                                        // These POST ids pass on only the top-level message
                                        // string. A reply without a message key throws
                                        // JSONException and gives the generic failure.
                                        case REQ_CREATE_PAYLINK:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        case REQ_SEND_REFUND:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        case REQ_POS_CUSTOMER_ADD:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        case REQ_POS_CREATE_TAX:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        case REQ_POS_EDIT_TAX:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        case REQ_POS_PAYMENT_STATUS:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        case REQ_POS_DISCOUNT_ADD:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        case REQ_POS_DISCOUNT_EDIT:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        case REQ_POS_REFUND:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        default:
                                            // Passes the Gson model chosen by getModel(). A body
                                            // that does not fit that model ends in onFailure.
                                            ServerRequestwithHeader.serverListener.onSuccess(getJsonModelType(response), requestID);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Parse failures from here and from getJsonModelType all give
                                    // the same fixed text, so the cause shows only in the printed
                                    // stack trace.
                                    ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Restores this request's listener and id before any failure is
                            // reported.
                            answerTo(serverListener, yourRequestID);
                            error.printStackTrace();
                            try {
                                NetworkResponse networkResponse = error.networkResponse;
                                // No response or no body means no server reply was read, as after
                                // a timeout or with no connection, and gives the generic text.
                                if (networkResponse != null && networkResponse.data != null) {
                                    // A 401 body is not parsed. The listener gets the LOGOUT
                                    // marker through logoutMethodCall instead of a server message.
                                    if (networkResponse.statusCode == 401) {
                                        logoutMethodCall();
                                    } else {
                                        // Decoded with the platform default charset, which is
                                        // UTF-8 on Android.
                                        String jsonError = new String(networkResponse.data);
                                        JSONObject mainObjError = new JSONObject(jsonError);
                                        FLog.log("jsonError ::" + jsonError);
                                        // Two error shapes are read: {"error":{"message":"Not
                                        // found"}} and {"message":"Not found"} both give "Not
                                        // found". An error value that is not an object, or a
                                        // missing message key, throws and falls to the generic
                                        // text.
                                        if (mainObjError.has("error")) {
                                            ServerRequestwithHeader.serverListener.onFailure(mainObjError.getJSONObject("error").getString("message"), requestID);
                                        } else {
                                            ServerRequestwithHeader.serverListener.onFailure(mainObjError.getString("message"), requestID);
                                        }
                                    }
                                } else {
                                    ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);

                            }
                        }
                    }) {

                /**
                 * Form params sent with the request
                 */
                @Override
                protected Map<String, String> getParams() {
                    // Returns the map passed to this createRequest call, which shadows the field
                    // of the same name, so a later call cannot swap which map a queued request
                    // sends.
                    return param;
                }

                /**
                 * Passing some request headers
                 * * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // Product endpoints get PRODUCT_HEADERS, chosen by a substring test on the
                    // URL. Every other POST uses PASS_HEADERS.
                    if (getURL().contains(Constants.POS_PRODUCT_URL)) {
                        return AuthHeader.getInstance(activity).PRODUCT_HEADERS();
                    } else {
                        return AuthHeader.getInstance(activity).PASS_HEADERS();
                    }

                }


            };
            // The attempt waits up to 120000 ms (120 s) before the error listener runs. A POST that
            // times out is not sent again, as the server may already have carried it out.
            stringReq.setRetryPolicy(new DefaultRetryPolicy(120000,
                    0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Volley performs the call off the main thread and delivers both listeners back on the
            // main thread.
            queue.add(stringReq);

        } else if (METHOD.equalsIgnoreCase("DELETE")) {
            // Same flow as POST. Only REQ_LOGOUT passes on its message string; every other id goes
            // through the Gson model.
            StringRequest stringReq = new StringRequest(Request.Method.DELETE, getURL(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            answerTo(serverListener, yourRequestID);

                            FLog.log("response response " + response);
                            FLog.log("URL " + getURL());
                            if (response != null) {
                                try {
                                    JSONObject mainObj = new JSONObject(response);
                                    switch (requestID) {
                                        case REQ_LOGOUT:
                                            ServerRequestwithHeader.serverListener.onSuccess(mainObj.getString("message"), requestID);
                                            break;
                                        default:
                                            ServerRequestwithHeader.serverListener.onSuccess(getJsonModelType(response), requestID);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            answerTo(serverListener, yourRequestID);
                            error.printStackTrace();
                            try {
                                NetworkResponse networkResponse = error.networkResponse;
                                if (networkResponse != null && networkResponse.data != null) {
                                    if (networkResponse.statusCode == 401) {
                                        logoutMethodCall();
                                    } else {
                                        String jsonError = new String(networkResponse.data);
                                        JSONObject mainObjError = new JSONObject(jsonError);
                                        FLog.log("jsonError ::" + jsonError);
                                        if (mainObjError.has("error")) {
                                            ServerRequestwithHeader.serverListener.onFailure(mainObjError.getJSONObject("error").getString("message"), requestID);
                                        } else {
                                            ServerRequestwithHeader.serverListener.onFailure(mainObjError.getString("message"), requestID);
                                        }
                                    }
                                } else {
                                    ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);

                            }
                        }
                    }) {

                /**
                 * Form params sent with the request
                 */
                @Override
                protected Map<String, String> getParams() {
                    // Volley's built-in HurlStack attaches a body only for POST, PUT and PATCH, so
                    // this map is not sent with a DELETE.
                    return param;
                }

                /**
                 * Passing some request headers
                 * * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Same header choice as POST, by URL substring.
                    if (getURL().contains(Constants.POS_PRODUCT_URL)) {
                        return AuthHeader.getInstance(activity).PRODUCT_HEADERS();
                    } else {
                        return AuthHeader.getInstance(activity).PASS_HEADERS();
                    }

                }


            };
            // 120 s per attempt, as for POST, but up to about 360 s in total with Volley's default
            // retry.
            stringReq.setRetryPolicy(new DefaultRetryPolicy(120000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringReq);
        } else {
            // Any method name other than POST or DELETE lands here. Ids whose URL comes whole from
            // passingDtat_forGET must carry any query string inside it, since a GET sends no form
            // body.
            StringRequest stringReq = new StringRequest(Request.Method.GET, getURL(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            answerTo(serverListener, yourRequestID);

                            FLog.log("response response " + response);
                            FLog.log("URL " + getURL());
                            if (response != null) {
                                try {
                                    JSONObject mainObj = new JSONObject(response);
                                    switch (requestID) {

                                        // The reply must still parse as a JSON object, but its
                                        // content is dropped and a fixed confirmation text is
                                        // passed on.
                                        case REQ_POS_RECEIPT_SEND:
                                            ServerRequestwithHeader.serverListener.onSuccess("Receipt sent successfully", requestID);
                                            break;
                                        default:
                                            ServerRequestwithHeader.serverListener.onSuccess(getJsonModelType(response), requestID);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            answerTo(serverListener, yourRequestID);
                            error.printStackTrace();
                            try {
                                NetworkResponse networkResponse = error.networkResponse;
                                if (networkResponse != null && networkResponse.data != null) {
                                    if (networkResponse.statusCode == 401) {
                                        logoutMethodCall();
                                    } else {
                                        String jsonError = new String(networkResponse.data);
                                        JSONObject mainObjError = new JSONObject(jsonError);
                                        FLog.log("jsonError ::" + jsonError);
                                        if (mainObjError.has("error")) {
                                            ServerRequestwithHeader.serverListener.onFailure(mainObjError.getJSONObject("error").getString("message"), requestID);
                                        } else {
                                            ServerRequestwithHeader.serverListener.onFailure(mainObjError.getString("message"), requestID);
                                        }
                                    }
                                } else {
                                    ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ServerRequestwithHeader.serverListener.onFailure("Please try again!", requestID);

                            }
                        }
                    }) {

                /**
                 * Form params sent with the request
                 */
                @Override
                protected Map<String, String> getParams() {
                    // With a GET no body is sent, so this map does not reach the server.
                    return param;
                }

                /**
                 * Passing some request headers
                 * * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Unlike POST and DELETE, GET always uses PASS_HEADERS, with no product URL
                    // test.
                    return AuthHeader.getInstance(activity).PASS_HEADERS();
                }


            };
            // 120 s per attempt, as for POST, but up to about 360 s in total with Volley's default
            // retry.
            stringReq.setRetryPolicy(new DefaultRetryPolicy(120000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(stringReq);

        }
    }

    /**
     * get url based on the requested id
     */
    public String getURL() {
        // Each id maps in one of three ways: passingDtat_forGET is the whole URL, a base constant
        // is followed by passingDtat_forGET, or a fixed constant is used. Any id not listed gets
        // LOGIN_URL.
        String URL = "";
        // requestID must not be null here, since switching on a null enum throws
        // NullPointerException.
        switch (requestID) {
            case REQ_POS_FAV_PRODUCT:
                // The caller supplies the full URL for this id and for every other case that
                // assigns passingDtat_forGET alone.
                URL = passingDtat_forGET;
                break;
            case REQ_DIGITAL_MENU_ACCEPT_CANCEL:
                URL = Constants.DIGITAL_MENU;
                break;
            case REQ_POS_CUSTOMER_LIST:
                URL = passingDtat_forGET;
                break;
            case REQ_AS_AGENT:
                URL = Constants.REQUEST_AS_AGENT;
                break;
            case REQ_CURRENCY_CODE:
                URL = Constants.CURRENCY_LIST;
                break;
            case REQ_MARKET_PLACE_LIST:
                URL = passingDtat_forGET;
                break;
            case REQ_REFUND_LIST:
                URL = Constants.REQ_REFUND_LIST;
                break;
            case REQ_REFUND_DEATILS:
                // Joined with no separator. With passingDtat_forGET "42" the URL is
                // REQ_REFUND_DETAILS followed directly by 42, so the constant or the value must
                // carry any slash.
                URL = Constants.REQ_REFUND_DETAILS + passingDtat_forGET;
                break;
            case REQ_AGENT_TRANSACTION_LIST:
                URL = Constants.AGENT_TRANSACTION_LIST;
                break;
            case REQ_AGENT_REPORT:
                URL = Constants.AGENT_REPORT_LIST;
                break;
            case REQ_PAYMENT_LINKS:
                URL = passingDtat_forGET;
                break;
            case REQ_LOGOUT:
                URL = Constants.LOGOUT_URL;
                break;
            case REQ_TOPUP:
                URL = Constants.TOPUP;
                break;
            case REQ_USER_PROFILE:
                URL = Constants.USER_PROFILE;
                break;
            case REQ_GENERATE_QRCODE:
                URL = Constants.GENERATE_QR;
                break;
            case REQ_SEND_COINS:
                URL = Constants.COINS_SEND;
                break;
            case REQ_TRANSACTION_LIST:
                URL = passingDtat_forGET;
                break;

            case REQ_COINTRANSACTION_LIST:
                URL = Constants.COIN_TRANSACTION_LIST;
                break;
            case REQ_TRANSACTION_DEATILS:
                URL = Constants.TRANSACTION_DETAILS + passingDtat_forGET;
                break;
            case REQ_COINSUCCESS_DETAILS:
                URL = Constants.COINS_TRANSACTION_DETAILS + passingDtat_forGET;
                break;
            case REQ_AGENT_TRANSACTION_DEATILS:
                URL = Constants.AGENT_TRANSACTION_DETAILS + passingDtat_forGET;
                break;
            case REQ_EVENT_LIST:
                URL = Constants.EVENT_LIST;
                break;
            case REQ_EVENT_BOOKINGLIST:
                URL = Constants.EVENT_BOOKING_LIST + passingDtat_forGET;
                break;
            case REQ_BOOKING_DETAILS:
                URL = Constants.EVENT_BOOKING_DETAILS + passingDtat_forGET;
                break;
            case REQ_CUSTOMER_LIST:
                URL = Constants.CUSTOMER_LIST;
                break;
            case REQ_INVOICE_LIST:
                URL = Constants.INVOICE_LIST;
                break;
            case REQ_SUCCESS:
                // REQ_SUCCESS shares the TRANSACTION_DETAILS base with REQ_TRANSACTION_DEATILS,
                // but getModel parses it as SuccessDetails instead.
                URL = Constants.TRANSACTION_DETAILS + passingDtat_forGET;
                break;
            case REQ_OFFER_LIST:
                URL = Constants.OFFER_LIST;
                break;
            case REQ_QR_DETAILS:
                URL = Constants.QR_DETAILS;
                break;
            case REQ_POS_TRANSACTION_LIST:
                URL = passingDtat_forGET;
                break;
            case REQ_POS_TRANSACTION_DETAILS:
                URL = passingDtat_forGET;
                break;
            case REQ_POS_CHECKOUT:
                URL = Constants.POS_CHECKOUT_URL;
                break;
            case REQ_POS_PAYMENT_STATUS:
                URL = Constants.POS_PAYMENT_STATUS_URL;
                break;
            case REQ_POS_CUSTOMER_ADD:
                URL = Constants.POS_CUSTOMERADD_URL;
                break;
            case REQ_POS_LIST_PRODUCT:
                URL = passingDtat_forGET;
                break;
            case REQ_POS_ACCOUNT:
                URL = passingDtat_forGET;
                break;
            case REQ_POS_REFUND:
                URL = Constants.POS_REFUND_URL;
                break;
            case REQ_SEND_REFUND:
                URL = Constants.SEND_REFUND;
                break;
            case REQ_CREATE_PAYLINK:
                URL = Constants.CREATE_PAYMENT_LINKS;
                break;
            case REQ_POS_RECEIPT_SEND:
                URL = passingDtat_forGET;
                break;
            case REQ_POS_DISCOUNT_ADD:
                URL = Constants.POS_CREATE_DISCOUNT_URL;
                break;
            case REQ_POS_DISCOUNT_EDIT:
                URL = Constants.POS_EDIT_DISCOUNT_URL;
                break;
            case REQ_POS_DISCOUNT_LIST:
                URL = passingDtat_forGET;
                break;
            case REQ_POS_CREATE_TAX:
                URL = Constants.POS_CREATE_TAX;
                break;
            case REQ_POS_EDIT_TAX:
                URL = Constants.POS_EDIT_TAX;
                break;
            case REQ_DIGITAL_MENU_COMPLETE_ORDER_DETAILS:
                URL = Constants.DIGITAL_MENU_COMPLETE_ORDER_DETAILS + passingDtat_forGET;
                break;
            case REQ_PRODUCT_LIST:
                URL = Constants.PRODUCT_URL;
                break;
            case REQ_PRODUCT_SUCESS:
                URL = passingDtat_forGET;
                break;
            case REQ_DIGITAL_MENU_STORE_LOCATION:
                URL = passingDtat_forGET;
                break;
            default:
                URL = Constants.LOGIN_URL;
                break;
        }
        return URL;
    }

    /**
     * Picks the Gson target class for a response. IDs not listed fall back to String.class. Gson
     * cannot read a JSON object into a String, so those IDs end in onFailure through the default
     * success path.
     */
    private Class getModel() {
        Class modelClass;
        switch (requestID) {
            case REQ_SUCCESS:
                modelClass = SuccessDetails.class;
                break;
            case REQ_EVENT_LIST:
                modelClass = EventList.class;
                break;
            case REQ_EVENT_BOOKINGLIST:
                modelClass = EventBookingList.class;
                break;
            case REQ_BOOKING_DETAILS:
                modelClass = TicketBookingDetails.class;
                break;
            case REQ_INVOICE_LIST:
                modelClass = InvoiceList.class;
                break;
            case REQ_QR_DETAILS:
                modelClass = QRDetails.class;
                break;
            case REQ_OFFER_LIST:
                modelClass = OfferList.class;
                break;
            case REQ_CUSTOMER_LIST:
                modelClass = CustomerList.class;
                break;
            case REQ_SEND_COINS:
                modelClass = CoinSendSuccess.class;
                break;
            case REQ_COINSUCCESS_DETAILS:
                modelClass = CoinsTransactionDetails.class;
                break;
            case REQ_TRANSACTION_LIST:
                modelClass = TransactionHistoryList.class;
                break;
            case REQ_TRANSACTION_DEATILS:
                modelClass = TransactionDetails.class;
                break;
            case REQ_AGENT_TRANSACTION_DEATILS:
                // Agent transaction details reuse TransactionDetails, so both ids expect the same
                // JSON shape.
                modelClass = TransactionDetails.class;
                break;
            case REQ_GENERATE_QRCODE:
                modelClass = GenerateQrcodeDetails.class;
                break;
            case REQ_USER_PROFILE:
                modelClass = LoggedUserDetails.class;
                break;
            case REQ_LOGOUT:
                modelClass = String.class;
                break;
            case REQ_COINTRANSACTION_LIST:
                modelClass = PopCoinsList.class;
                break;
            case REQ_MARKET_PLACE_LIST:
                modelClass = MarketPlaceListDetails.class;
                break;
            case REQ_AGENT_TRANSACTION_LIST:
                modelClass = AgentTransactionList.class;
                break;
            case REQ_AGENT_REPORT:
                modelClass = AgentReportList.class;
                break;
            case REQ_TOPUP:
                modelClass = String.class;
                break;
            case REQ_AS_AGENT:
                modelClass = String.class;
                break;
            case REQ_REFUND_LIST:
                modelClass = RefundList.class;
                break;
            case REQ_REFUND_DEATILS:
                modelClass = RefundTransactionDetails.class;
                break;
            case REQ_PAYMENT_LINKS:
                modelClass = PaymentLinkList.class;
                break;
            case REQ_SEND_REFUND:
                // On a POST, REQ_SEND_REFUND and REQ_CREATE_PAYLINK are answered from the message
                // field in the response switch, which runs before any model is looked up.
                modelClass = String.class;
                break;
            case REQ_CREATE_PAYLINK:
                modelClass = String.class;
                break;
            case REQ_CURRENCY_CODE:
                modelClass = CurrencyCodeList.class;
                break;
            case REQ_PRODUCT_LIST:
                modelClass = ProductList.class;
                break;
            case REQ_DIGITAL_MENU_ACCEPT_CANCEL:
                modelClass = DigitalMenuAcceptCancelDetails.class;
                break;
            case REQ_DIGITAL_MENU_COMPLETE_ORDER_DETAILS:
                modelClass = CompleteViewOrderDetails.class;
                break;
            case REQ_DIGITAL_MENU_STORE_LOCATION:
                modelClass = DigitalMenuDigitalStoresDetails.class;
                break;
            default:
                modelClass = String.class;

        }
        return modelClass;
    }

    //Getting json data and passing model type for parsing
    private Object getJsonModelType(String response) throws JSONException {
        Object jsonResponseData = null;
        try {

            // The target class comes from getModel, so requestID must already hold this reply's
            // id, which answerTo ensures.
            jsonResponseData = new Gson().fromJson(response, getModel());
        } catch (Exception e) {
            e.printStackTrace();
            FLog.log("ServerRequestHandler " + e);
            // Any Gson error, such as a malformed or mismatched body, is rethrown as
            // JSONException, so the callers' existing catch turns it into the generic failure.
            throw new JSONException(e.toString());
        }
        return jsonResponseData;
    }


    /**
     * The listener and request id are shared fields that the next request overwrites. A reply puts back those of
     * its own request before it is handled, so it reaches the screen that asked, parsed with its own model.
     */
    private void answerTo(ServerListener listener, RequestID yourRequestID) {
        // listener is the callback's own captured argument, not the static field it overwrites.
        ServerRequestwithHeader.serverListener = listener;
        requestID = yourRequestID;
    }

    /**
     * Reports a 401 as onFailure with the fixed text LOGOUT, so listeners must check for that
     * string to tell a lost session from an ordinary error. The static listener used here is the
     * one answerTo has just restored.
     */
    private void logoutMethodCall() {
        serverListener.onFailure("LOGOUT", requestID);
    }


}
