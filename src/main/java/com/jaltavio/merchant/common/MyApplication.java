package com.jaltavio.merchant.common;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.Utility;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import io.branch.referral.Branch;

import org.json.JSONObject;

/**
 * The application: starts OneSignal and Branch, keeps the Volley queue for requests made outside
 * ServerRequestwithHeader, and turns payment pushes into the local "pushNotification" broadcast.
 */
public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.onesignal_app_id));
        // A push that arrives while the app is in the foreground carries the payment result for
        // the QR screen in its additional data.
        OneSignal.setNotificationWillShowInForegroundHandler(new OneSignal.OSNotificationWillShowInForegroundHandler() {
            @Override
            public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
                OSNotification notification = event.getNotification();
                handlePushData(notification.getAdditionalData());
                event.complete(notification);
            }
        });

        // The Branch key is read from the manifest's io.branch.sdk.BranchKey meta-data.
        Branch.getAutoInstance(this);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Push data of a payment, e.g. {"encode_data":"<qr code>","transactionId":"T1","update":true}.
     * While the QR screen is in the foreground (Utility.update_check) it is passed on to it as the
     * local broadcast "pushNotification" with the extras encode_data, transactionId and update.
     * Other times, or without data, nothing is sent. Any thread may call it: the receiver runs on
     * the main thread.
     */
    public void handlePushData(JSONObject data) {
        FLog.log("push data " + data);
        if (data == null || !Utility.update_check) return;
        Intent intent = new Intent("pushNotification");
        intent.putExtra("encode_data", data.optString("encode_data"));
        intent.putExtra("transactionId", data.optString("transactionId"));
        intent.putExtra("update", data.optBoolean("update"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
