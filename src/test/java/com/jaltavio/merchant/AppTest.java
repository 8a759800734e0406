package com.jaltavio.merchant;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltavio.merchant.account.LoginScreen;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.base.SplashScreen;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.service.AuthHeader;
import com.jaltavio.merchant.service.ServerRequest;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.stub.Phone;
import com.jaltavio.merchant.stub.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Runs the app from its start against the stand-in server. Each test gets fresh stored data, and the app's
 * singletons (which outlive Robolectric's per-test Application) are let go.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The credentials logIn types into the login form.
     */
    public static final String EMAIL = "merchant@example.com";
    public static final String PASSWORD = "secret123";

    /**
     * Set once when the class loads and shared by the tests of every subclass; freshApp resets it
     * instead of replacing it.
     */
    protected static final StandInServer server;

    static {
        try {
            server = StandInServer.startOnce();
        } catch (java.io.IOException e) {
            // A static initialiser cannot throw the checked IOException, so it is rethrown
            // unchecked; class loading then fails and no test of a subclass can run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new one is made for each test in freshApp.
     */
    protected Phone phone;
    /** The list of the screen a test is on. */
    protected RecyclerView list;

    /**
     * Runs before each test, so no test depends on the session, stored data or requests of the one
     * before.
     */
    @Before
    public void freshApp() throws Exception {
        server.reset();
        LoginSession.loginSession = null;
        AuthHeader.authHeader = null;
        ServerRequestwithHeader.serverRequest = null;
        ServerRequest.serverRequest = null;
        // The queue fields are not public, so they are cleared by reflection; if a field of that
        // name no longer exists, getDeclaredField throws and every test fails in setup.
        forget(ServerRequestwithHeader.class, "queue");
        forget(ServerRequest.class, "queue");
        phone = new Phone(false);
    }

    private static void forget(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        // Passing null as the target works only because the field is static; an instance field
        // would make set throw.
        f.set(null, null);
    }

    /** From the app's start: the login screen, the merchant's email and password, the home tab. */
    protected BaseScreen logIn() {
        phone.launch(SplashScreen.class);
        // The result is checked for null, which is how a screen that does not appear within 20000
        // ms shows up here.
        LoginScreen login = phone.waitForScreen(LoginScreen.class, 20000);
        assertNotNull("login screen", login);
        ((EditText) login.findViewById(R.id.emailEditText)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        // The click comes after both fields are filled, since the form is read when the button is
        // pressed.
        login.findViewById(R.id.loginButton).performClick();
        BaseScreen home = phone.waitForScreen(BaseScreen.class, 20000);
        assertNotNull("home screen", home);
        return home;
    }

    /** Runs the phone until the condition holds or 20 s pass; true if it held. */
    protected boolean await(java.util.function.BooleanSupplier condition) {
        return phone.waitFor(condition, 20000);
    }

    protected String texts(Activity activity) {
        // Joining with "|" lets a test match a run of adjacent texts, such as "May|16|Sat".
        return String.join("|", Phone.texts(activity));
    }

    protected View row(int position) {
        // The field list must be set by the subclass first. Scrolling and settling come before the
        // lookup, because findViewHolderForAdapterPosition gives null for a position that has no
        // bound view, and .itemView would then throw.
        list.scrollToPosition(position);
        phone.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void scrollToEnd() {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the phone for 1000 ms so the smooth scroll has time to finish.
        phone.run(1000);
    }

    protected static String text(View parent, int id) {
        // Throws if the id is missing under parent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A record's "created" as the merchant's zone (Asia/Dubai) shows it. */
    protected static String dubaiTime(JsonObject record) throws Exception {
        // The offset is a quoted literal, so only times ending in "+00:00" parse;
        // "2026-04-20T15:30:00+00:00" becomes "Apr 20, 2026 07:30 PM" in Dubai (UTC+4).
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dubai = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
        dubai.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
        return dubai.format(utc.parse(record.get("created").getAsString()));
    }
}
