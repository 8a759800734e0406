/*
 * The start command (see README): runs the app under Robolectric as a phone would. The stand-in server starts, the
 * Application and the launcher activity named in the manifest start, the main looper runs, and each screen reached
 * is printed. With -Demail=... -Dpassword=... (a merchant of stubs/data/standin/merchant.json) it logs in and ends on
 * the home tab; without them it ends on the login screen.
 */
package com.jaltavio.merchant.stub;

import android.app.Activity;
import android.widget.EditText;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.account.LoginScreen;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.base.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static {
        try {
            StandInServer.startOnce();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() {
        Phone phone = new Phone(true);
        phone.launch(SplashScreen.class);
        Activity login = phone.waitForScreen(LoginScreen.class, 20000);
        String email = System.getProperty("email");
        if (login == null || email == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.loginButton).performClick();
        BaseScreen home = phone.waitForScreen(BaseScreen.class, 20000);
        if (home != null) {
            phone.waitFor(() -> BaseScreen.nameTextView.getText().length() > 0, 20000);
        }
        phone.describe();
    }
}
