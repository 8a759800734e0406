/*
 * Sends HTTP requests through one shared Volley queue and hands each result back to a
 * ServerListener. getInstance keeps a single object, and createRequest stores the caller's
 * listener, parameters, request id and extra path text. It then builds either a GET request, with
 * the params in the query string, or a POST request, with the params as a form body, each with a
 * 10-second timeout. On a reply, answerTo restores that request's listener and id. The body is
 * then either parsed by Gson into the class getModel picks or reduced to its "message" string, and
 * network or parse errors reach onFailure with "Please try again".
 */
package com.jaltavio.merchant.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.ForgotPasswordModel;
import com.jaltavio.merchant.model.UserDetails;
import com.jaltavio.merchant.url.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequest {

    /**
     * Set by getInstance on its first call and returned unchanged after that.
     */
    public static ServerRequest serverRequest;
    /**
     * Static, so it is created once by the first constructor and every request from any instance
     * goes through the same Volley queue.
     */
    private static RequestQueue queue;

    Context context;
    /**
     * param, requestID and passingDtat_forGET hold the arguments of the latest createRequest;
     * getURL, getModel and getParams read them when they run.
     */
    Map<String, String> param;
    LoginSession loginSession;
    Activity activity;
    RequestID requestID;
    String passingDtat_forGET;
    /**
     * Static and overwritten by every createRequest, so it always names the listener of the newest
     * request until answerTo puts back an older one.
     */
    public static ServerListener serverListener;

    /**
     * The queue is only created when still null, so later constructors reuse it.
     */
    public ServerRequest(Context context) {
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        this.context = context;
    }

    /**
     * The context of the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static ServerRequest getInstance(Context context) {
        if (serverRequest == null) {
            serverRequest = new ServerRequest(context);
        }
        return serverRequest;
    }

    /**
     * REQ_METHOD is compared without case, so "get" also means GET; any other value sends a POST,
     * and passingDtat_forGET is only used on the GET path.
     */
    public void createRequest(ServerListener serverListener, Map<String, String> param, RequestID requestID, String REQ_METHOD, String passingDtat_forGET) {

        this.param = param;
        loginSession = LoginSession.getInstance(activity);
        ServerRequest.serverListener = serverListener;
        this.requestID = requestID;
        this.passingDtat_forGET = passingDtat_forGET;

        FLog.log("PASSING DATA " + param);

        if (REQ_METHOD.equalsIgnoreCase("GET")) {

            // The GET data follows the endpoint and the params go into the query string.
            Uri.Builder getUrl = Uri.parse(getURL() + passingDtat_forGET).buildUpon();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                getUrl.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            StringRequest strReq = new StringRequest(Request.Method.GET, getUrl.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Runs first so that the listener and id used below belong to this
                            // request rather than to one started after it.
                            answerTo(serverListener, requestID);
                            FLog.log("RESPONSE " + response);
                            if (response != null) {
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(response);
                                    // On success the listener receives only the "message" string.
                                    // If the body is not valid JSON or has no "message" key, the
                                    // error is logged and the listener gets onFailure.
                                    ServerRequest.serverListener.onSuccess(json.getString("message"), ServerRequest.this.requestID);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ServerRequest.serverListener.onFailure("Please try again", ServerRequest.this.requestID);
                                }
                            } else {
                                ServerRequest.serverListener.onFailure("Please try again", ServerRequest.this.requestID);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    answerTo(serverListener, requestID);
                    error.printStackTrace();
                    ServerRequest.serverListener.onFailure("Please try again", ServerRequest.this.requestID);
                }
            }) {
                // Volley encodes getParams() only into a request body, so on GET these values are
                // added to the URL above instead.
                @Override
                protected Map<String, String> getParams() {
                    return ServerRequest.this.param;
                }
            };

            // 10000 ms initial timeout, with Volley's default retry count and backoff multiplier.
            strReq.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(strReq);

        } else {

            // The POST goes to the bare endpoint for the id; the params travel in the body that
            // Volley builds from getParams.
            StringRequest strReq = new StringRequest(Request.Method.POST, getURL(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            answerTo(serverListener, requestID);
                            FLog.log("RESPONSE " + response);
                            // Called after answerTo, so the logged URL is the one for this reply's
                            // own request id.
                            FLog.log("getURL() " + getURL());
                            if (response != null) {
                                JSONObject json = null;
                                try {
                                    // Every POST body is parsed as JSON first, so a non-JSON body
                                    // goes to onFailure before any model parsing.
                                    json = new JSONObject(response);
                                    // Only these three ids hand the listener a Gson-parsed object;
                                    // every other id gets the "message" string.
                                    switch (ServerRequest.this.requestID) {
                                        case REQ_LOGIN:
                                            ServerRequest.serverListener.onSuccess(getJsonModelType(response), ServerRequest.this.requestID);
                                            break;
                                        case REQ_FORGOT_PASSWORD:
                                            ServerRequest.serverListener.onSuccess(getJsonModelType(response), ServerRequest.this.requestID);
                                            break;
                                        // getModel reads this response into a JsonObject, as no
                                        // POS login model exists.
                                        case REQ_POS_LOGIN:
                                            ServerRequest.serverListener.onSuccess(getJsonModelType(response), ServerRequest.this.requestID);
                                            break;
                                        default:
                                            // A missing "message" key throws JSONException, and
                                            // the listener gets onFailure instead.
                                            ServerRequest.serverListener.onSuccess(json.getString("message"), ServerRequest.this.requestID);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ServerRequest.serverListener.onFailure("Please try again", ServerRequest.this.requestID);
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    answerTo(serverListener, requestID);
                    error.printStackTrace();
                    ServerRequest.serverListener.onFailure("Please try again", ServerRequest.this.requestID);
                }
            }) {
                // On POST, Volley sends this map URL-encoded as the request body.
                @Override
                protected Map<String, String> getParams() {
                    return ServerRequest.this.param;
                }
            };

            strReq.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(strReq);
        }
    }

    /**
     * Maps the current requestID to its endpoint constant, and any id not listed falls through to
     * USER_URL. For example, REQ_POS_CHANGE_PASSWORD gives POS_CHANGE_PASS_URL and REQ_POS_FORGOT
     * gives POS_FORGOT_URL.
     */
    public String getURL() {

        String url = "";

        switch (requestID) {
            case REQ_LOGIN:
                url = Constants.LOGIN_URL;
                break;
            case REQ_FORGOT_PASSWORD:
                url = Constants.FORGOT_PASSWORD;
                break;
            case REQ_POS_LOGIN:
                url = Constants.POS_LOGIN_URL;
                break;
            case REQ_SET_NEW_PASSWORD:
                url = Constants.RESET_PASSWORD;
                break;
            case REQ_POS_FORGOT:
                url = Constants.POS_FORGOT_URL;
                break;
            case REQ_POS_CHANGE_PASSWORD:
                url = Constants.POS_CHANGE_PASS_URL;
                break;
            default:
                url = Constants.USER_URL;
        }
        return url;
    }

    /**
     * Only REQ_LOGIN and REQ_FORGOT_PASSWORD have dedicated model classes; REQ_POS_LOGIN maps to
     * JsonObject and every other id to String.class.
     */
    private Class getModel() {
        Class modelClass = null;
        switch (requestID) {
            case REQ_LOGIN:
                modelClass = UserDetails.class;
                break;
            case REQ_FORGOT_PASSWORD:
                modelClass = ForgotPasswordModel.class;
                break;
            case REQ_POS_LOGIN:
                modelClass = JsonObject.class;
                break;
            default:
                modelClass = String.class;
                break;
        }
        return modelClass;
    }

    /**
     * Any Gson failure is logged and thrown on as a JSONException, so the caller then receives
     * onFailure.
     */
    private Object getJsonModelType(String response) throws JSONException {
        Object jsonResponseData = null;
        try {
            // createRequest only calls this for REQ_LOGIN, REQ_FORGOT_PASSWORD and REQ_POS_LOGIN,
            // so getModel returns UserDetails, ForgotPasswordModel or JsonObject here.
            jsonResponseData = new Gson().fromJson(response, getModel());
            FLog.log("success " + jsonResponseData);
        } catch (Exception e) {
            e.printStackTrace();
            FLog.log("ServerRequestHandler  " + e);
            throw new JSONException(e.toString());
        }
        // The result is typed only as Object, so the listener must cast it to the class getModel
        // chose for that id.
        return jsonResponseData;
    }

    /**
     * The listener and request id are shared fields that the next request overwrites. A reply puts back those of
     * its own request before it is handled, so it reaches the screen that asked, parsed with its own model.
     */
    private void answerTo(ServerListener listener, RequestID requestID) {
        // Static field, so restoring it also changes which listener any other pending reply would
        // see until that reply calls answerTo itself.
        ServerRequest.serverListener = listener;
        this.requestID = requestID;
    }
}
