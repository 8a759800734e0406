/*
 * Robolectric tests that run the merchant app screen by screen against a test server. Each test
 * logs in, clicks views, then checks screens, toasts, session values and server replies, waiting
 * with await, waitForScreen or run until results appear. home() waits until HomeScreen has shown
 * its content, and open() clicks one button, checks the screen it opens and returns to the
 * dashboard, so tests can chain buttons. A test that changes a Constants URL puts it back in a
 * finally block so later tests see the usual address.
 */
package com.jaltavio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltavio.merchant.account.LoginScreen;
import com.jaltavio.merchant.account.ProfileScreen;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.base.QrcodeScreen;
import com.jaltavio.merchant.base.SplashScreen;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.digital_menu.DigitalMenuActivity;
import com.jaltavio.merchant.stub.StandInServer;
import com.jaltavio.merchant.tabevent.EventListScreen;
import com.jaltavio.merchant.tabhome.CustomerListScreen;
import com.jaltavio.merchant.tabhome.HomeScreen;
import com.jaltavio.merchant.tabhome.MarketPlaceActivity;
import com.jaltavio.merchant.tabhome.PaymentDetailScreen;
import com.jaltavio.merchant.tabhome.PaymentLinkScreen;
import com.jaltavio.merchant.tabhome.ProductOrderListScreen;
import com.jaltavio.merchant.tabhome.ProductScreen;
import com.jaltavio.merchant.tabhome.tranaction.SalesReportScreen;
import com.jaltavio.merchant.url.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Sign in, the home dashboard and its buttons, the profile, log out and the bottom tabs. */
public class AccountTest extends AppTest {

    /** Logs in and waits for the profile: the dashboard's buttons show only once the shop details are saved. */
    private BaseScreen home() {
        BaseScreen base = logIn();
        // await's result must be true, so a profile that never arrives fails here rather than at a
        // later click.
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        return base;
    }

    private LoginScreen loginScreen() {
        // SplashScreen is the launch screen, and the test expects it to hand over to LoginScreen;
        // assertNotNull catches a null from waitForScreen if that never happens.
        phone.launch(SplashScreen.class);
        LoginScreen login = phone.waitForScreen(LoginScreen.class, 20000);
        assertNotNull(login);
        return login;
    }

    private static Fragment tab(BaseScreen base) {
        // The current tab is whatever fragment sits in frameLayout; comparing it by identity tells
        // whether a click replaced it.
        return base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void logInSavesTheSessionAndBackDoesNotReturnToLogin() {
        BaseScreen base = logIn();
        LoginSession session = LoginSession.getInstance(base);
        assertTrue(session.isLoggedIn());
        // "3", "merchant" and "M-1001" are the test merchant's values from the login reply.
        assertEquals("3", session.getUser_id());
        assertEquals("merchant", session.getuserType());
        assertEquals("M-1001", session.getMerchantNumber());
        // BaseScreen is the only screen left: back leaves none, so the login screen was closed
        // after signing in.
        phone.back();
        assertNull(phone.top());
    }

    @Test
    public void emptyFieldsAreRefusedOnTheScreen() {
        LoginScreen login = loginScreen();
        EditText email = login.findViewById(R.id.emailEditText);
        EditText password = login.findViewById(R.id.passwordEditText);
        // The password is filled first so only the email is empty and only its error is expected.
        password.setText(PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        assertNotNull(email.getError());
        email.setText(EMAIL);
        password.setText("");
        login.findViewById(R.id.loginButton).performClick();
        assertNotNull(password.getError());
        // Gives any request time to finish: no toast and no session show that the empty fields
        // never reached the server.
        phone.run(500);
        assertNull(lastToast());
        assertSame(login, phone.top());
        assertFalse(LoginSession.getInstance(login).isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginScreen login = loginScreen();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("wrong");
        login.findViewById(R.id.loginButton).performClick();
        // The toast text is the server's own message for a failed login.
        assertTrue(await(() -> "Invalid email or password".equals(lastToast())));
        assertSame(login, phone.top());
        assertFalse(LoginSession.getInstance(login).isLoggedIn());
    }

    @Test
    public void homeShowsBalanceAndSalesSummedFromTransactionsAndSavesTheShop() {
        // today 100, 40 days ago 30 (before this month), 200 days ago 7 (too old), another merchant's 5000 today
        JsonObject stored = server.data("transactions").getAsJsonArray("transactions").get(0).getAsJsonObject();
        JsonArray transactions = new JsonArray();
        // add replaces the existing "transactions" array, so the server sees only the four rows
        // built below.
        server.data("transactions").add("transactions", transactions);
        String[][] rows = {{"3", "0", "100"}, {"3", "40", "30"}, {"3", "200", "7"}, {"99", "0", "5000"}};
        for (String[] row : rows) {
            JsonObject transaction = stored.deepCopy();
            transaction.addProperty("receiver_id", row[0]);
            // row[1] counts days back: 86400000 ms is one day, so "40" dates the entry 40 days
            // before now.
            transaction.addProperty("created", StandInServer.date(System.currentTimeMillis() - Long.parseLong(row[1]) * 86400000L));
            transaction.addProperty("receive_amount", row[2]);
            transactions.add(transaction);
        }
        BaseScreen base = home();
        // This week is 100, this month is 100 because the 40-day entry falls in an earlier month,
        // and three months is 100 + 30 = 130; texts(base) also serves as the failure message.
        assertTrue(texts(base), texts(base).contains("Account balance|AED Dh1,840.25|Sales|AED Dh100.00|AED Dh100.00|AED Dh130.00"));
        assertTrue(texts(base), texts(base).contains("Sam's Cafe|+971500000003"));
        LoginSession session = LoginSession.getInstance(base);
        // The currency symbol and time zone come from the profile reply through saveShopDetails.
        assertEquals("Dh", session.getCurrencySymbol());
        assertEquals("Asia/Dubai", session.getTimeZone());
    }

    private Activity open(BaseScreen base, int button, Class<? extends Activity> screen) {
        base.findViewById(button).performClick();
        Activity opened = phone.waitForScreen(screen, 20000);
        assertNotNull(screen.getSimpleName(), opened);
        // Back returns to BaseScreen, which is awaited before returning so the next click reaches
        // the dashboard.
        phone.back();
        assertNotNull(phone.waitForScreen(BaseScreen.class, 20000));
        return opened;
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        BaseScreen base = home();
        open(base, R.id.receivePaymentButton, PaymentDetailScreen.class);
        // "Yes" is the profile's allow_multi_currency, passed on unchanged by HomeScreen.
        assertEquals("Yes", open(base, R.id.receivePaymentButton2, PaymentLinkScreen.class).getIntent().getStringExtra("allow_multi_currency"));
        String screen = open(base, R.id.salesReportButton, SalesReportScreen.class).getIntent().getStringExtra("screen");
        assertNotNull(screen);
        // The check needs only a value that differs from "PaymentLinkScreen"; the exact string
        // HomeScreen sends does not matter.
        assertFalse(screen.equals("PaymentLinkScreen"));
        open(base, R.id.productButton, ProductScreen.class);
        open(base, R.id.marketPlaceButton, MarketPlaceActivity.class);
        open(base, R.id.orderButton, ProductOrderListScreen.class);
        // SplashScreen fetches the store's locations, opens the menu with them and closes itself
        Intent menu = open(base, R.id.digitalMenuLayout, DigitalMenuActivity.class).getIntent();
        // The menu receives the user id, a location id and the full location list as a
        // Serializable extra.
        assertNotNull(menu.getStringExtra("userID"));
        assertFalse(menu.getStringExtra("locationID").isEmpty());
        assertFalse(((List<?>) menu.getSerializableExtra("locationList")).isEmpty());
        // HomeScreen's code never shows these two views, so they must stay GONE.
        assertEquals(View.GONE, base.findViewById(R.id.sendPopcoinButton).getVisibility());
        assertEquals(View.GONE, base.findViewById(R.id.card_reader).getVisibility());
    }

    @Test
    public void profileShowsTheSavedShopDetails() {
        BaseScreen base = home();
        // nameTextView is BaseScreen's static toolbar view, filled by HomeScreen; clicking it
        // opens the profile.
        BaseScreen.nameTextView.performClick();
        ProfileScreen profile = phone.waitForScreen(ProfileScreen.class, 20000);
        assertNotNull(profile);
        assertTrue(texts(profile), texts(profile).contains("Sam's Cafe|Sam Carter|merchant@example.com|+971500000003|1 Harbour Street, Dubai"));
        // BitmapDrawable confirms that a bitmap was set on the QR view.
        assertTrue(((ImageView) profile.findViewById(R.id.qrImageView)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void logOutEndsTheSessionAndOpensLoginOnce() throws Exception {
        BaseScreen base = home();
        // Read before logging out, since logout clears the session.
        String bearer = LoginSession.getInstance(base).getAuthentication();
        BaseScreen.logoutTextView.performClick();
        LoginScreen login = phone.waitForScreen(LoginScreen.class, 20000);
        assertNotNull(login);
        assertFalse(LoginSession.getInstance(login).isLoggedIn());
        // A direct request with the old Bearer value gets 401, which shows the server ended the
        // session, not only the app.
        HttpURLConnection profile = (HttpURLConnection) new URL(Constants.USER_PROFILE).openConnection();
        profile.setRequestProperty("Authorization", "Bearer " + bearer);
        assertEquals(401, profile.getResponseCode());
        // the logout timer comes due after the reply: it must not open a second login screen
        phone.run(3500);
        assertSame(login, phone.top());
        // Back from the login screen leaves nothing, so no second login screen sits under it.
        phone.back();
        assertNull(phone.top());
    }

    @Test
    public void tabsSwitchAndTheCurrentTabDoesNothing() {
        BaseScreen base = home();
        Fragment home = tab(base);
        assertTrue(home instanceof HomeScreen);
        base.findViewById(R.id.homeTextView).performClick();
        // settle lets the fragment transaction finish before the tab is read.
        phone.settle();
        // The same instance, so the tab was not rebuilt.
        assertSame(home, tab(base));
        base.findViewById(R.id.paymentsTextView).performClick();
        phone.settle();
        assertTrue(tab(base) instanceof EventListScreen);
        base.findViewById(R.id.customersTextView).performClick();
        phone.settle();
        Fragment customers = tab(base);
        assertTrue(customers instanceof CustomerListScreen);
        // the list is let arrive before leaving the tab: a reply after it has gone would find no screen
        assertTrue(await(() -> ((ListView) base.findViewById(R.id.customerListView)).getAdapter() != null));
        // The underline follows the selected tab.
        assertEquals(View.VISIBLE, base.findViewById(R.id.customersLineTextView).getVisibility());
        assertEquals(View.GONE, base.findViewById(R.id.paymentsLineTextView).getVisibility());
        base.findViewById(R.id.customersTextView).performClick();
        phone.settle();
        assertSame(customers, tab(base));
        base.findViewById(R.id.homeTextView).performClick();
        phone.settle();
        assertTrue(tab(base) instanceof HomeScreen);
        // Returning to Home builds a fresh HomeScreen, which sends its profile request again.
        assertNotSame(home, tab(base));
    }

    @Test
    public void aLostConnectionClosesTheSpinnerAndSaysSo() {
        String profile = Constants.USER_PROFILE;
        // nothing listens there: the profile request fails with no reply at all, as when the connection drops
        Constants.USER_PROFILE = "http://127.0.0.1:1/v1/merchant/user";
        try {
            logIn();
            // The expected toast for a request that gets no reply at all.
            assertTrue(await(() -> "Please try again!".equals(lastToast())));
            // onFailure's hideProgressDialog must have closed the spinner.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restored in finally because the field is static and shared by every later test.
            Constants.USER_PROFILE = profile;
        }
    }

    @Test
    public void scanTabAsksForTheCameraThenOpensTheScanner() {
        BaseScreen base = home();
        base.findViewById(R.id.moreTextView).performClick();
        // The scan tab first asks for the camera; the request is read back from the Robolectric
        // shadow.
        assertEquals(Manifest.permission.CAMERA, shadowOf(base).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(base.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting through the shadow only changes the permission state, so the test calls the
        // result callback itself with the recorded request code.
        base.onRequestPermissionsResult(shadowOf(base).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(phone.waitForScreen(QrcodeScreen.class, 20000));
    }
}
