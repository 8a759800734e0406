/*
 * Shows one received payment. onCreate reads the "transactionId" extra and, when a network is
 * available, sends a GET for it through the shared ServerRequestwithHeader with this screen as
 * listener. onSuccess casts the reply to SuccessDetails and fills the amount, payer, date and
 * transaction number. onFailure shows the error text as a toast. Both callbacks close the progress
 * dialog opened before the request.
 */
package com.jaltavio.merchant.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.SuccessDetails;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Locale;

/**
 * Payment received. Loads the transaction named by the "transactionId" extra and shows its amount,
 * payer, date and number; the home button goes back to BaseScreen.
 */
public class SuccessScreen extends BaseActivity implements ServerListener {

    LinearLayout contentLayout;
    TextView amountTextView;
    TextView payerNameTextView;
    TextView dateTextView;
    TextView transactionNoTextView;
    Button homeButton;

    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_screen);
        setActionBarTitle("Payment Received");
        contentLayout = findViewById(R.id.contentLayout);
        amountTextView = findViewById(R.id.amountTextView);
        payerNameTextView = findViewById(R.id.payerNameTextView);
        dateTextView = findViewById(R.id.dateTextView);
        transactionNoTextView = findViewById(R.id.transactionNoTextView);
        homeButton = findViewById(R.id.homeButton);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP finishes every screen above BaseScreen (the payment and QR screens)
                // and starts it afresh, so the home tab loads the new figures.
                Intent intent = new Intent(SuccessScreen.this, BaseScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // A missing extra gives null, which is passed on to createRequest as it is.
        String transactionId = getIntent().getStringExtra("transactionId");
        // Without a connection no request is sent, so onSuccess never runs and the views stay
        // unfilled.
        if (isConnectingToInternet()) {
            // The params stay empty, because the transaction is named only by the fourth argument
            // of createRequest.
            HashMap<String, String> params = new HashMap<>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(SuccessScreen.this, params, RequestID.REQ_SUCCESS, "GET", transactionId, "");
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        SuccessDetails successDetails = (SuccessDetails) result;
        // The details are shown only once a reply arrives.
        contentLayout.setVisibility(View.VISIBLE);
        // Locale.ENGLISH keeps comma grouping and a dot decimal whatever the device language. For
        // example, currency "USD", symbol "$" and amount "1234.5" give "USD $1,234.50". An amount
        // that is not numeric makes parseDouble throw.
        amountTextView.setText(successDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(successDetails.data.receive_amount)));
        payerNameTextView.setText(successDetails.data.sender.name);
        // A created date that cannot be parsed shows as an empty text, and an unknown zone id
        // falls back to GMT.
        dateTextView.setText(timeZoneConverter(successDetails.data.created, loginSession.getTimeZone()));
        transactionNoTextView.setText(successDetails.data.transaction_no);
    }

    @Override
    public void onFailure(String failureResponse, RequestID requestID) {
        hideProgressDialog();
        toast(failureResponse);
    }
}
