/*
 * Stand-in for OneSignal's delivery of a push to the merchant's device, which can't be had here. Where the real
 * service would hand a notification that arrives while the app is in front to the app's foreground handler
 * (MyApplication), this hands the notification's additional data to the same push handler, on the main thread.
 */
package com.jaltavio.merchant.stub;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.jaltavio.merchant.common.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStandIn {

    /** data: the notification's additional data, e.g. {"encode_data": ..., "transactionId": ..., "update": true}. */
    public static void deliver(JsonObject data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                MyApplication.getInstance().handlePushData(new JSONObject(data.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
