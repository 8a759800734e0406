package com.jaltavio.merchant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jaltavio.merchant.account.LoginScreen;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.base.SplashScreen;
import com.jaltavio.merchant.tabhome.HomeScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the splash screen routes by the saved session and the store's published version. */
public class StartTest extends AppTest {

    @Test
    public void withoutSessionTheAppEndsOnLogin() {
        phone.launch(SplashScreen.class);
        // The assertion relies on waitForScreen giving null when no LoginScreen appears within the
        // 20000 limit.
        assertNotNull(phone.waitForScreen(LoginScreen.class, 20000));
    }

    @Test
    public void withoutNetworkTheAppStillEndsOnLogin() {
        // Robolectric's ShadowConnectivityManager then reports no active network, since
        // getActiveNetworkInfo returns null.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        phone.launch(SplashScreen.class);
        assertNotNull(phone.waitForScreen(LoginScreen.class, 20000));
    }

    @Test
    public void savedSessionOpensTheHomeTab() {
        // The session must exist before launch so the splash screen can find it.
        logIn();
        phone.launch(SplashScreen.class);
        BaseScreen base = phone.waitForScreen(BaseScreen.class, 20000);
        assertNotNull(base);
        // BaseScreen hosts the tabs in R.id.frameLayout, so the fragment placed there shows which
        // tab opened.
        assertTrue(base.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof HomeScreen);
    }

    @Test
    public void newerStoreVersionAsksToUpdateAndNotNowGoesOn() {
        server.data("merchant").addProperty("published_version", "2.0");
        phone.launch(SplashScreen.class);
        // The dialog must also be showing, not merely created, before its button is clicked.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.notnowButton).performClick();
        assertNotNull(phone.waitForScreen(LoginScreen.class, 20000));
    }
}
