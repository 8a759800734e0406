/*
 * Hosts the merchant's main screen: a toolbar with profile details, a tab row, and a frame that
 * shows one fragment at a time. onCreate finds the views, loads the Home fragment and wires the
 * click handlers. onClick swaps the fragment for the tapped tab, restyles the tab row and records
 * the tab's name in LoginSession; later taps compare against that name to skip reloading the tab
 * already shown. The More tab opens the QR scanner after a camera permission check. Logout sends a
 * DELETE request, and either its reply or a 3000 ms timer, whichever runs first, clears the
 * session and opens LoginScreen.
 */
package com.jaltavio.merchant.base;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.account.LoginScreen;
import com.jaltavio.merchant.account.ProfileScreen;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.tabevent.EventListScreen;
import com.jaltavio.merchant.tabhome.CustomerListScreen;
import com.jaltavio.merchant.tabhome.HomeScreen;

import java.util.HashMap;

/**
 * Registered as the listener for both view clicks and server replies, so onClick, onSuccess and
 * onFailure all run on this activity.
 */
public class BaseScreen extends BaseActivity implements View.OnClickListener, ServerListener {

    /**
     * Filled by ButterKnife.bind in onCreate; it is the same container that fragmentChange targets
     * by its id.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private ServerRequestwithHeader serverRequestwithHeader;
    private LoginSession loginSession;
    /**
     * Static, so the toolbar and tab views are reachable through the class; each onCreate
     * overwrites them with the views of the newest BaseScreen instance.
     */
    public static Toolbar toolbar;
    public static ImageView profileImageView;
    public static TextView nameTextView, numberTextView, logoutTextView;
    public static RelativeLayout eventsLayout, customerLayout, scanLayout;
    public static TextView homeTextView, homeLineTextView, paymentsTextView, paymentsLineTextView;
    public static TextView customersTextView, customersLineTextView, moreTextView, moreLineTextView;
    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult opens the scanner
     * only when the returned code equals it. As an int field it is 0 unless assigned.
     */
    int SHORT_REQUEST_PHONE_CAMERA;
    /**
     * The fragment most recently placed in frameLayout; reassigned on each tab change.
     */
    Fragment fragment;
    private static BaseScreen baseHomeScreen;

    public static BaseScreen getInstance() {
        baseHomeScreen = new BaseScreen();
        return baseHomeScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below and before ButterKnife.bind,
        // since both look views up in it.
        setContentView(R.layout.base_screen);
        hideActionBar();

        toolbar = findViewById(R.id.toolbar);
        profileImageView = toolbar.findViewById(R.id.profileImageView);
        nameTextView = toolbar.findViewById(R.id.nameTextView);
        numberTextView = toolbar.findViewById(R.id.numberTextView);
        eventsLayout = findViewById(R.id.eventsLayout);
        customerLayout = findViewById(R.id.customerLayout);
        scanLayout = findViewById(R.id.scanLayout);

        homeTextView = findViewById(R.id.homeTextView);
        homeLineTextView = findViewById(R.id.homeLineTextView);
        paymentsTextView = findViewById(R.id.paymentsTextView);
        paymentsLineTextView = findViewById(R.id.paymentsLineTextView);
        customersTextView = findViewById(R.id.customersTextView);
        customersLineTextView = findViewById(R.id.customersLineTextView);
        moreTextView = findViewById(R.id.moreTextView);
        moreLineTextView = findViewById(R.id.moreLineTextView);
        logoutTextView = findViewById(R.id.logoutTextView);
        // ButterKnife.bind fills frameLayout through BaseScreen_ViewBinding, which searches the
        // window's decor view, so it only works after setContentView.
        ButterKnife.bind(BaseScreen.this);

        // LoginSession holds the current tab name read by onClick; serverRequestwithHeader sends
        // the logout request.
        loginSession = LoginSession.getInstance(BaseScreen.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(BaseScreen.this);

        // All five views share the onClick switch below, which tells them apart by view id.
        homeTextView.setOnClickListener(this);
        paymentsTextView.setOnClickListener(this);
        customersTextView.setOnClickListener(this);
        moreTextView.setOnClickListener(this);
        logoutTextView.setOnClickListener(this);

        // On a new instance fragment is still null, so Home is loaded, saved as the screen name
        // and highlighted; the other tabs are not restyled here.
        if (fragment == null) {
            fragment = new HomeScreen();
            fragmentChange(fragment);
            loginSession.saveScreenName("HOME");
            homeTextView.setTextColor(getResources().getColor(R.color.white));
            homeLineTextView.setVisibility(View.VISIBLE);
        }

        // Tapping the image opens ProfileScreen; the name and number forward their taps here
        // through performClick, so all three behave the same.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(BaseScreen.this, ProfileScreen.class);
                startActivity(intent);
            }
        });
        nameTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                profileImageView.performClick();
            }
        });

        numberTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                profileImageView.performClick();
            }
        });
    }

    /**
     * Replaces whatever fragment is in frameLayout. The transaction is not added to the back
     * stack, so Back does not return to the previous tab, and commit only schedules it, so the
     * swap happens after this call returns.
     */
    public void fragmentChange(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, fragment)
                .commit();
    }

    @Override
    public void onClick(View view) {
        // In the three tab cases, the saved screen name decides whether anything happens, and
        // tapping the tab already shown does nothing. Otherwise the matching fragment replaces the
        // current one and its name is saved. The tapped tab turns white with its underline
        // visible, while the other three turn light blue with their underlines gone. Example: on
        // HOME, tapping Customers loads CustomerListScreen and saves CUSTOMER; tapping Customers
        // again is skipped.
        switch (view.getId()) {
            case R.id.homeTextView:
                if (!loginSession.getScreenName().equalsIgnoreCase("HOME")) {
                    fragment = new HomeScreen();
                    fragmentChange(fragment);
                    loginSession.saveScreenName("HOME");
                    homeTextView.setTextColor(getResources().getColor(R.color.white));
                    homeLineTextView.setVisibility(View.VISIBLE);
                    paymentsTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    paymentsLineTextView.setVisibility(View.GONE);
                    customersTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    customersLineTextView.setVisibility(View.GONE);
                    moreTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    moreLineTextView.setVisibility(View.GONE);
                }
                break;
            // The payments tab shows EventListScreen and is recorded as EVENT.
            case R.id.paymentsTextView:
                if (!loginSession.getScreenName().equalsIgnoreCase("EVENT")) {
                    fragment = new EventListScreen();
                    fragmentChange(fragment);
                    loginSession.saveScreenName("EVENT");
                    homeTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    homeLineTextView.setVisibility(View.GONE);
                    paymentsTextView.setTextColor(getResources().getColor(R.color.white));
                    paymentsLineTextView.setVisibility(View.VISIBLE);
                    customersTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    customersLineTextView.setVisibility(View.GONE);
                    moreTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    moreLineTextView.setVisibility(View.GONE);
                }
                break;
            case R.id.customersTextView:
                if (!loginSession.getScreenName().equalsIgnoreCase("CUSTOMER")) {
                    fragment = new CustomerListScreen();
                    fragmentChange(fragment);
                    loginSession.saveScreenName("CUSTOMER");
                    homeTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    homeLineTextView.setVisibility(View.GONE);
                    paymentsTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    paymentsLineTextView.setVisibility(View.GONE);
                    customersTextView.setTextColor(getResources().getColor(R.color.white));
                    customersLineTextView.setVisibility(View.VISIBLE);
                    moreTextView.setTextColor(getResources().getColor(R.color.lightblue));
                    moreLineTextView.setVisibility(View.GONE);
                }
                break;
            // More changes neither the fragment nor the saved screen name; it only opens
            // QrcodeScreen as a separate activity.
            case R.id.moreTextView:
                // From API 23 the camera permission is checked at run time. If it is missing, the
                // system prompt is shown and the scanner opens later from
                // onRequestPermissionsResult. Below API 23 permissions are granted at install, so
                // the scanner opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!(ContextCompat.checkSelfPermission(BaseScreen.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
// Permission is not granted
                        ActivityCompat.requestPermissions(BaseScreen.this,
                                new String[]{Manifest.permission.CAMERA},
                                SHORT_REQUEST_PHONE_CAMERA);
                    } else {
                        Intent moreScannerQrcode = new Intent(BaseScreen.this, QrcodeScreen.class);
                        startActivity(moreScannerQrcode);
                    }
                } else {
                    Intent moreScannerQrcode = new Intent(BaseScreen.this, QrcodeScreen.class);
                    startActivity(moreScannerQrcode);

                }
                break;
            case R.id.logoutTextView:
                // Without a connection no request is sent and no dialog is shown, so only the
                // timer below ends the session.
                if (isConnectingToInternet()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    showProgressDialog();
                    // The reply arrives in onSuccess or onFailure of this activity, which is
                    // passed as the listener; the map sent is empty.
                    serverRequestwithHeader.createRequest(BaseScreen.this, map, RequestID.REQ_LOGOUT, "DELETE", "", "");
                }

                // After 3000 ms the session is cleared and LoginScreen opens, unless the DELETE
                // reply has done so already (this screen is then finishing). Whichever comes first
                // opens LoginScreen; the other does nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        hideProgressDialog();
                        loginSession.logout();
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // cancelAll removes every notification this app has shown, so none stay
                        // visible after logout.
                        notificationManager.cancelAll();
                        Intent intent = new Intent(BaseScreen.this, LoginScreen.class);
                        // NEW_TASK with CLEAR_TASK starts LoginScreen in a fresh task, removing
                        // this screen and anything under it, so Back cannot return to the
                        // logged-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, 3000);

                break;
        }
    }

    /**
     * The only request this screen sends is REQ_LOGOUT, so any response ends the session locally,
     * unless the logout timer has done so already.
     */
    @Override
    public void onSuccess(Object response, RequestID requestID) {
        // isFinishing turns true once the timer has called finish, so a reply arriving later skips
        // a second logout pass.
        if (isFinishing()) return;
        hideProgressDialog();
        loginSession.logout();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Intent intent = new Intent(BaseScreen.this, LoginScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * A failed logout request still clears the local session and goes to LoginScreen, unless the
     * logout timer has done so already.
     */
    @Override
    public void onFailure(String failureResponse, RequestID requestID) {
        // Neither argument is read; every failure takes the same path as onSuccess.
        if (isFinishing()) return;
        hideProgressDialog();
        loginSession.logout();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Intent intent = new Intent(BaseScreen.this, LoginScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request from the More tab is handled; other codes pass through after the
        // super call with no action.
        if (requestCode == SHORT_REQUEST_PHONE_CAMERA) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent moreScannerQrcode = new Intent(BaseScreen.this, QrcodeScreen.class);
                startActivity(moreScannerQrcode);
            }
            // Denied or cancelled: the scanner needs the camera, so it is not opened.
        }
    }
}
