package com.jaltavio.merchant.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.jaltavio.merchant.R;
import com.jaltavio.merchant.common.language.LanguageSetting;
import com.jaltavio.merchant.common.language.LocalizationUtility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parent of every activity: action bar helpers, the connectivity check, one progress dialog per
 * screen, toasts, the saved app language and the screen width.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Screen width in pixels. It is set in onCreate, so subclasses can size views from it after
     * calling super.onCreate.
     */
    protected int width;

    private ProgressDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context gets the saved language (see setDefaultLanguage) when it differs from the
        // device's.
        super.attachBaseContext(LocalizationUtility.applyLocalizationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        width = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDestroy() {
        // A dialog left showing would leak its window; dismissing it here also makes later
        // hideProgressDialog calls from late callbacks do nothing.
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow shown by showBackArrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
    }

    public void showBackArrow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(title);
    }

    /**
     * Saves the language that later screens use, e.g. "en". The screen that calls it keeps its
     * current language.
     */
    public void setDefaultLanguage(String language) {
        LanguageSetting.setDefaultLanguage(this, new Locale(language));
    }

    public boolean isConnectingToInternet() {
        return isConnectingToInternet(this);
    }

    public void noInternetAlertDialog() {
        noInternetAlertDialog(this);
    }

    public void toast(String message) {
        toast(this, message);
    }

    /**
     * Shows the screen's one modal progress dialog. While it is showing, further calls do nothing,
     * so dialogs never stack.
     */
    public void showProgressDialog() {
        if (isFinishing() || isDestroyed()) return;
        if (progressDialog != null && progressDialog.isShowing()) return;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses the progress dialog if one is showing. Safe to call when none is shown, twice, or
     * after the screen has finished.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Gives a request made outside ServerRequestwithHeader the same timeout and retries as its
     * requests: 120000 ms per attempt, Volley's default retry count and backoff.
     */
    public void setRetryPolicy(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Keeps only the digits 0-9, e.g. "+971 50-123" gives "97150123". A null input gives "".
     */
    public String getNumberOnly(String text) {
        if (text == null) return "";
        return text.replaceAll("[^0-9]", "");
    }

    /**
     * Reads a server date (UTC, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd'T'HH:mm:ss'+00:00'") and
     * gives it in timeZone as "MMM dd, yyyy hh:mm aa" in English. Anything that fails gives "".
     */
    public String timeZoneConverter(String serverDate, String timeZone) {
        String converted = "";
        try {
            String format = "yyyy-MM-dd HH:mm:ss";
            if (serverDate.contains("T")) {
                format = "yyyy-MM-dd'T'HH:mm:ss'+00:00'";
            }
            SimpleDateFormat serverFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = serverFormat.parse(serverDate);

            SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
            // An unknown zone id gives GMT.
            displayFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            if (date != null) converted = displayFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return converted;
    }

    // ---- shared with BaseFragment, which passes its activity ----

    static boolean isConnectingToInternet(Context context) {
        if (context == null) return false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    static void noInternetAlertDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        new AlertDialog.Builder(activity)
                .setTitle("No Internet")
                .setMessage(R.string.error_msg_no_internet)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * A null or empty message shows nothing; failure texts from the network layer can be null.
     */
    static void toast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
