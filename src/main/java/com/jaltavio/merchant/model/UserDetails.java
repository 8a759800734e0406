package com.jaltavio.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the login reply. success is "1" for a good login; otherwise message tells why and
 * data is absent.
 */
public class UserDetails implements Serializable {

    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * The session values that LoginSession.saveUserDetails keeps. authentication goes out as the
     * Bearer value and token as auth_token.
     */
    public static class Data {

        @SerializedName("user_id")
        public String user_id;
        @SerializedName("token")
        public String token;
        @SerializedName("authentication")
        public String authentication;
        @SerializedName("user_type")
        public String user_type;
        @SerializedName("merchant_number")
        public String merchant_number;

    }

}
