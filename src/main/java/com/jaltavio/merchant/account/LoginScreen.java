package com.jaltavio.merchant.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.UserDetails;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in screen. It sends the email and password, saves the session from the reply and opens
 * BaseScreen in a new task; a refused login shows the server's message.
 */
public class LoginScreen extends BaseActivity implements ServerListener {

    EditText emailEditText;
    EditText passwordEditText;
    Button loginButton;

    LoginSession loginSession;
    ServerRequest serverRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);
        setActionBarTitle("Login");
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        loginButton = findViewById(R.id.loginButton);
        loginSession = LoginSession.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();
                // Checks run in order: email, password, then connectivity. Only the first failure
                // is shown and nothing is sent.
                if (email.isEmpty()) {
                    emailEditText.setError("Please enter your email");
                } else if (password.isEmpty()) {
                    passwordEditText.setError("Please enter your password");
                } else if (!isConnectingToInternet()) {
                    noInternetAlertDialog();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("email", email);
                    map.put("password", password);
                    showProgressDialog();
                    serverRequest.createRequest(LoginScreen.this, map, RequestID.REQ_LOGIN, "POST", "");
                }
            }
        });
    }

    @Override
    public void onSuccess(Object response, RequestID requestID) {
        hideProgressDialog();
        UserDetails userDetails = (UserDetails) response;
        // A refused login still answers 200, with success "0" and the reason in message.
        if ("1".equals(userDetails.success)) {
            loginSession.saveUserDetails(userDetails.data.user_id, userDetails.data.token, userDetails.data.authentication,
                    userDetails.data.user_type, userDetails.data.merchant_number);
            Intent intent = new Intent(LoginScreen.this, BaseScreen.class);
            // NEW_TASK with CLEAR_TASK removes the login screen, so Back cannot return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            toast(userDetails.message);
        }
    }

    @Override
    public void onFailure(String failureResponse, RequestID requestID) {
        hideProgressDialog();
        toast(failureResponse);
    }
}
