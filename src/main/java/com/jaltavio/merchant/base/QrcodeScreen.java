package com.jaltavio.merchant.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.model.QRDetails;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.tabevent.EventBookingSuccessScreen;

import java.util.HashMap;
import java.util.Map;

/**
 * Ticket scanner. It reads a ticket's QR code through the barcode-scanner app, has the server
 * verify the booking number read, and opens that booking. Any other outcome closes the screen.
 */
public class QrcodeScreen extends BaseActivity implements ServerListener {

    /**
     * Request code of the scanner activity; onActivityResult matches on it.
     */
    static final int SCAN_REQUEST = 1001;

    TextView statusTextView;
    ServerRequestwithHeader serverRequestwithHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_scanner_screen);
        showBackArrow();
        setActionBarTitle("Scan Ticket");
        statusTextView = findViewById(R.id.statusTextView);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        // The scanner app returns the text it read as the "SCAN_RESULT" extra.
        try {
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
            startActivityForResult(intent, SCAN_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            toast("No QR code scanner found");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST) {
            // A cancelled scan closes the screen.
            if (resultCode == RESULT_OK && data != null) {
                String bookingNo = data.getStringExtra("SCAN_RESULT");
                statusTextView.setText(bookingNo);
                if (isConnectingToInternet()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("booking_no", bookingNo);
                    showProgressDialog();
                    serverRequestwithHeader.createRequest(QrcodeScreen.this, map, RequestID.REQ_QR_DETAILS, "POST", "", "");
                } else {
                    noInternetAlertDialog();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        QRDetails qrDetails = (QRDetails) result;
        // "Screen" = "QR" makes the booking screen close itself shortly after it has loaded.
        Intent intent = new Intent(QrcodeScreen.this, EventBookingSuccessScreen.class);
        intent.putExtra("EventID", qrDetails.data.id);
        intent.putExtra("Screen", "QR");
        startActivity(intent);
        finish();
    }

    /**
     * An unknown ticket arrives here with the server's message, which is shown before closing.
     */
    @Override
    public void onFailure(String failureResponse, RequestID requestID) {
        hideProgressDialog();
        toast(failureResponse);
        finish();
    }
}
