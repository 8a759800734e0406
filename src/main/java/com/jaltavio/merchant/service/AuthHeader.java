package com.jaltavio.merchant.service;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the first Activity ever passed is kept, because getInstance ignores its argument once
 * authHeader exists. The public constructor bypasses the shared instance.
 */
@SuppressLint("StaticFieldLeak")
public class AuthHeader {
    Activity activity;
    public static AuthHeader authHeader;

    public AuthHeader(Activity activity) {
        this.activity = activity;
    }

    public static AuthHeader getInstance(Activity activity) {
        if (authHeader == null) {
            authHeader = new AuthHeader(activity);
        }
        return authHeader;
    }


    //-------------------Get request header values--------------------//
    public Map<String, String> PASS_HEADERS() {

        OSDeviceState status = OneSignal.getDeviceState();
        LoginSession session = LoginSession.getInstance(activity);

        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        // String concatenation turns a null authentication value into the text "Bearer null".
        params.put("Authorization", "Bearer " + session.getAuthentication());
        params.put("auth_token", session.getToken());
        // player_id is sent only when OneSignal returns a device state, and its value can still be
        // null.
        if (status != null) {
            params.put("player_id", status.getUserId()); // Pass new player id manually
        }

        // Only the key names are logged, which keeps token values out of the log.
        FLog.log("HEADER" + params.keySet());
        return params;
    }


    //-------------------Get product header values--------------------//
    public Map<String, String> PRODUCT_HEADERS() {
        // Builds the same header set as PASS_HEADERS.
        OSDeviceState status = OneSignal.getDeviceState();
        LoginSession session = LoginSession.getInstance(activity);

        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");

        params.put("Authorization", "Bearer " + session.getAuthentication());
        params.put("auth_token", session.getToken());
        if (status != null) {
            params.put("player_id", status.getUserId()); // Pass new player id manually
        }

        FLog.log("HEADER" + params.keySet());
        return params;
    }


}
