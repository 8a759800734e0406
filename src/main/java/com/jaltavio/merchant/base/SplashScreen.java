/*
 * Launch screen that decides where the app goes next. onCreate stores the device ids and then,
 * when started with the digitalMenu extra, fetches the digital-menu store locations; otherwise it
 * runs VersionChecker, which reads the published version from the app's store page off the main
 * thread. A differing version shows a full-screen update dialog. A matching or unreadable version,
 * or no connection, leads to gotoNextScreen, which after 1000 ms opens BaseScreen or LoginScreen
 * depending on the login state. A Branch session is started in onStart and restarted in
 * onNewIntent, and onFailure with LOGOUT clears the session through a DELETE request and a 1000 ms
 * timer.
 */
package com.jaltavio.merchant.base;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.jaltavio.merchant.R;
import com.jaltavio.merchant.account.LoginScreen;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.common.MyApplication;
import com.jaltavio.merchant.digital_menu.DigitalMenuActivity;
import com.jaltavio.merchant.model.DigitalMenuDigitalStoresDetails;
import com.jaltavio.merchant.service.AuthHeader;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.url.Constants;
import com.google.gson.Gson;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Listener for its own digital-menu result as well as for the logout request it sends.
 */
public class SplashScreen extends BaseActivity implements ServerListener {

    LoginSession loginSession;
    /**
     * Built on first use in openUpdateDialogue and reused after that.
     */
    Dialog updatedialog;
    Handler handler;
    private ServerRequestwithHeader serverRequestwithHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultLanguage("en");
        // The full-screen flag is set before setContentView so the splash layout is drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        hideActionBar();
        ButterKnife.bind(SplashScreen.this);

        loginSession = LoginSession.getInstance(SplashScreen.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        // ANDROID_ID and the Wi-Fi MAC string reported by WifiManager are saved together through
        // saveDeviceId on every launch, before any routing.
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String wlan = wifiManager.getConnectionInfo().getMacAddress();

        loginSession.saveDeviceId(androidId, wlan);

        // HomeScreen's digital-menu button starts this screen with "digitalMenu": it then opens
        // the digital menu instead of checking the version, and closes itself once that is done.
        if (getIntent().getBooleanExtra("digitalMenu", false)) {
            showProgressDialog();
            digitalMenuClick();
            // Returning here skips the version check, so this instance never routes to login or
            // home itself.
            return;
        }

        // Routing starts from the version check's result, or at once without a connection. The
        // catch covers execute() throwing and goes straight to gotoNextScreen.
        try {
            if (isConnectingToInternet())
                new VersionChecker().execute();
            else
                gotoNextScreen();
        } catch (Exception e) {
            e.printStackTrace();
            gotoNextScreen();
        }


    }

    /**
     * The callback body is empty, so this screen does not use Branch's referring parameters or
     * errors.
     */
    private Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the Branch session on each onStart, passing the launch intent's data URI, or null
        // when there is no intent.
        Branch.sessionBuilder(this)
                .withCallback(branchReferralInitListener)
                .withData(getIntent() != null ? getIntent().getData() : null)
                .init();
        Log.d("TAG", "onStart() returned: ");
    }

    /**
     * Requests the store locations for the logged-in user with a Volley GET. It hands the parsed
     * reply to this same activity's onSuccess or onFailure and then finishes, without going
     * through ServerRequestwithHeader.
     */
    private void digitalMenuClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", loginSession.getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The query value after q= is the JSON object's text holding user_id, appended as is; if
        // put throws, the object stays empty and {} is sent.
        String file_url = Constants.server("https://pos.merchant.example/digital_menu/store/locations?q=");
        file_url = file_url + jsonObject.toString();

        FLog.log("URL" + file_url);

        Map<String, String> params = new HashMap<String, String>();

        // Volley runs both listeners on the main thread, so they can hide the dialog and finish
        // the activity directly.
        StringRequest strReq = new StringRequest(Request.Method.GET, file_url, response -> {
            try {
                FLog.log("RESPONSE FROM SERVER" + response);

                hideProgressDialog();
                // A non-null reply is parsed with Gson and passed straight to onSuccess; a null
                // one goes to onFailure with try again, which opens BaseScreen.
                if (response != null) {
                    DigitalMenuDigitalStoresDetails digitalMenuDigitalStoresDetails = new Gson().fromJson(response, DigitalMenuDigitalStoresDetails.class);
                    onSuccess(digitalMenuDigitalStoresDetails, RequestID.REQ_DIGITAL_MENU_STORE_LOCATION);
                } else {
                    onFailure("try again", RequestID.REQ_DIGITAL_MENU_STORE_LOCATION);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            // Reached after success, failure or a caught exception, so this screen closes once any
            // reply has been handled, while an activity started above stays.
            finish();
        }, error -> {
            // A network error only hides the progress dialog and closes this screen. Neither
            // onSuccess nor onFailure is called.
            error.printStackTrace();
            hideProgressDialog();
            finish();
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }


            // Volley reads these headers from AuthHeader when it sends the request, not when the
            // request is built.
            @Override
            public Map<String, String> getHeaders() {
                return AuthHeader.getInstance(SplashScreen.this).PASS_HEADERS();
            }
        };

        setRetryPolicy(strReq);
        MyApplication.getInstance().addToRequestQueue(strReq, "tag_digital_menu_req");


    }

    /**
     * The match ignores case: a failure text of LOGOUT starts the logout flow. Any other text,
     * such as try again from digitalMenuClick, opens BaseScreen in a fresh task.
     */
    @Override
    public void onFailure(String failureResponse, RequestID requestID) {
        hideProgressDialog();
        if (failureResponse.equalsIgnoreCase("LOGOUT")) {
            logout();
        } else {
            Intent intent = new Intent(SplashScreen.this, BaseScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    /**
     * Sends the DELETE only with a connection, but the timer runs either way. After 1000 ms it
     * shows a toast, clears the session and notifications, and opens LoginScreen in a fresh task.
     */
    private void logout() {
        if (isConnectingToInternet()) {
            HashMap<String, String> map = new HashMap<String, String>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(SplashScreen.this, map, RequestID.REQ_LOGOUT, "DELETE", "", "");
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast("Session cleared please login to continue");
                hideProgressDialog();
                loginSession.logout();
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                Intent intent = new Intent(SplashScreen.this, LoginScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }


    @Override
    public void onSuccess(Object result, RequestID requestID) {

        // Only the digital-menu reply is handled; any other request ID, including the REQ_LOGOUT
        // reply, does nothing here.
        if (requestID == RequestID.REQ_DIGITAL_MENU_STORE_LOCATION) {
            DigitalMenuDigitalStoresDetails digitalMenuDigitalStoresDetails = (DigitalMenuDigitalStoresDetails) result;
            if (digitalMenuDigitalStoresDetails != null) {
                DigitalMenuDigitalStoresDetails.Data data = digitalMenuDigitalStoresDetails.getData();

                if (data != null) {
                    String userID = String.valueOf(data.getId());

                    List<DigitalMenuDigitalStoresDetails.Locations> locationList = data.getLocations();

                    // locationID defaults to empty and takes the first location's id when the list
                    // has entries; e.g. locations with ids 7 and 9 give 7.
                    String locationID = "";
                    if (locationList != null && locationList.size() != 0) {
                        locationID = String.valueOf(locationList.get(0).getId());
                    }

                    // The whole location list goes along as a Serializable extra with an empty
                    // locationName; the list is null when the reply had none.
                    startActivity(new Intent(this, DigitalMenuActivity.class)
                            .putExtra("userID", userID)
                            .putExtra("locationList", (Serializable) locationList)
                            .putExtra("locationName", "")
                            .putExtra("locationID", locationID));
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // reInit handles links that arrive while this activity already exists; it reads the
        // activity's intent, so the new one is set first.
        setIntent(intent);
        Branch.sessionBuilder(this)
                .withCallback(branchReferralInitListener)
                .reInit();

        Log.d("TAG", "onStart() returned: ");
    }

    /**
     * Runs the store-page lookup on a background thread and routes from onPostExecute on the main
     * thread; the result is kept in the newVersion field as well as returned.
     */
    private class VersionChecker extends AsyncTask<String, String, String> {

        String newVersion;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(final String... params) {
            try {
                // Fetches the store page with a 30 s timeout and takes the own text of the first
                // element matching the selector as the online version.
                newVersion = Jsoup.connect(Constants.server("https://play.google.com/store/apps/details?id=") + "com.jaltavio.merchant" + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();

            } catch (IOException | NullPointerException e) {
                // the selector may match nothing on the store page
                e.printStackTrace();
            }
            // Null when the fetch failed or the selector matched nothing.
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String currentVersion = pInfo.versionName;

                // The newVersion field is read rather than the onlineVersion argument; both hold
                // the same value. Null or empty falls through to normal routing.
                if (newVersion != null && !newVersion.isEmpty()) {
                    // Exact string equality against this install's versionName; e.g. 1.4.0 online
                    // against 1.4 installed counts as different and shows the update dialog.
                    if (!newVersion.equals(currentVersion)) {
                        openUpdateDialogue();
                    } else {
                        gotoNextScreen();
                    }
                } else {
                    gotoNextScreen();
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                gotoNextScreen();
            } catch (Exception e) {
                e.printStackTrace();
                gotoNextScreen();
            }

        }
    }

    /**
     * The choice between BaseScreen and LoginScreen is made when the 1000 ms delay ends, reading
     * isLoggedIn at that moment. NEW_TASK with CLEAR_TASK removes this splash from the task, so it
     * is not finished explicitly.
     */
    private void gotoNextScreen() {
        loginSession.getDigitalMenuPage();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginSession.isLoggedIn()) {
                    Intent intent = new Intent(SplashScreen.this, BaseScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashScreen.this, LoginScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        }, 1000);
    }

    /**
     * Creates the dialog once and reuses it. Being non-cancellable, it does not close on Back or
     * outside taps, so Not now is the way to continue from it.
     */
    private void openUpdateDialogue() {
        try {

            if (updatedialog == null) {
                updatedialog = new Dialog(this);
                updatedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                updatedialog.setContentView(R.layout.dialog_versionupdate);
                updatedialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
                updatedialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            Button updatebtn = (Button) updatedialog.findViewById(R.id.updateButton);
            Button notnowbtn = (Button) updatedialog.findViewById(R.id.notnowButton);
            updatebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.jaltavio.merchant")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.jaltavio.merchant")));
                    }
                }
            });
            // Not now dismisses the dialog and continues to the usual login-state routing.
            notnowbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    updatedialog.dismiss();
                    gotoNextScreen();
                }
            });
            updatedialog.setCancelable(false);
            updatedialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
