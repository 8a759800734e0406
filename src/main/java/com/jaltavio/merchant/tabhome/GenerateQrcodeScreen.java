/*
 * Shows a payment request as a QR code together with a summary of the amount, offer, voucher and
 * sum to pay, all read from the launching intent's string extras. onCreate formats each amount
 * with the session's currency code and symbol, picks which rows to show, and encodes the qr_code
 * extra plus a fixed suffix into the image. A local "pushNotification" receiver compares each
 * incoming encode_data with the stored code; when it matches, multiScan is "no" and update is
 * true, it opens SuccessScreen with the transaction id. CHECK_QR and multiScan are set in onCreate
 * and read later by that receiver, which runs only between onStart and onStop.
 */
package com.jaltavio.merchant.tabhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.app.SuccessScreen;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.base.Utility;
import com.jaltavio.merchant.common.LoginSession;

import java.util.Locale;

import net.glxn.qrgen.android.QRCode;

public class GenerateQrcodeScreen extends BaseActivity {
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.offerTextView)
    TextView offerTextView;
    @BindView(R.id.totalamountTextView)
    TextView totalamountTextView;
    @BindView(R.id.shopnameTextView)
    TextView shopnameTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.voucherTextView)
    TextView voucherTextView;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Source of the currency code, currency symbol and shop name that every summary row shows.
     */
    LoginSession loginSession;

    BroadcastReceiver broadcastReceiver;
    /**
     * Compared case-insensitively with "no" in the receiver; any other value never opens the
     * success screen.
     */
    String multiScan = "";
    /**
     * Holds the bare qr_code extra without the suffix added for the image, so a broadcast must
     * carry that bare code to match.
     */
    String CHECK_QR = "";
    /**
     * Subtracted from every pay total below; it stays 0 when no voucher percentage above zero is
     * given.
     */
    double voucherAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_screen);
        showBackArrow();
        setActionBarTitle("");
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);

        Intent intent = getIntent();
        if (intent != null) {
            multiScan = intent.getStringExtra("multiScan");
            String offerPercentage;

            // Double.parseDouble throws if voucher_percentage is missing or not a number, so the
            // launcher must always send it; "0" skips the voucher row.
            if (Double.parseDouble(intent.getStringExtra("voucher_percentage")) > 0) {
                voucherAmount = Double.parseDouble(intent.getStringExtra("voucherAmount"));
                String voucher_percentage = "<font color='#BABABA'>(" + intent.getStringExtra("voucher_percentage") + "%)</font>";
                // For voucher_percentage "10" and voucherAmount "5" the row reads "Voucher(10%) "
                // then code, symbol and "5.00"; Locale.ENGLISH keeps the decimal separator a dot
                // on any device locale.
                voucherTextView.setText(Html.fromHtml("<font color='#BABABA'>Voucher</font>" + voucher_percentage + " " + loginSession.getCurrencyCode() + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(intent.getStringExtra("voucherAmount")))));
                voucherTextView.setVisibility(View.VISIBLE);
            } else {
                voucherAmount = 0;
                voucherTextView.setVisibility(View.GONE);
            }


            // offerApply is matched against "YES" ignoring case, and it must be present because
            // equalsIgnoreCase is called on it.
            if (intent.getStringExtra("offerApply").equalsIgnoreCase("YES")) {
                amountTextView.setText(Html.fromHtml("<font color='#BABABA'>Amount</font> " + loginSession.getCurrencyCode() + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(intent.getStringExtra("amount")))));
                offerPercentage = "<font color='#BABABA'>(" + intent.getStringExtra("offerPercentage") + "%)</font>";
                offerTextView.setText(Html.fromHtml("<font color='#BABABA'>Offer</font>" + offerPercentage + " " + loginSession.getCurrencyCode() + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(intent.getStringExtra("offer")))));
                // The pay total comes from the grandTotal extra, not from amount minus offer;
                // grandTotal "90" with a voucher of 5 shows Pay 85.00.
                double pay_total = Double.parseDouble(intent.getStringExtra("grandTotal")) - voucherAmount;
                totalamountTextView.setText(Html.fromHtml("<font color='#BABABA'>Pay</font> " + loginSession.getCurrencyCode() + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", pay_total)));
            } else {
                // Without an offer the amount row itself becomes the "Pay" row and the other two
                // rows are hidden.
                double pay_total = Double.parseDouble(intent.getStringExtra("amount")) - voucherAmount;
                amountTextView.setText(Html.fromHtml("<font color='#BABABA'>Pay</font> " + loginSession.getCurrencyCode() + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", pay_total)));
                offerTextView.setVisibility(View.GONE);
                totalamountTextView.setVisibility(View.GONE);
            }

            // Without an offer but with a voucher, this replaces the single Pay row: amount "100"
            // and voucher 5 show Amount 100.00 and Pay 95.00, and the hidden total row is shown
            // again.
            if (!intent.getStringExtra("offerApply").equalsIgnoreCase("YES")) {
                if (voucherAmount > 0) {
                    amountTextView.setText(Html.fromHtml("<font color='#BABABA'>Amount</font> " + loginSession.getCurrencyCode() + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(intent.getStringExtra("amount")))));
                    double total = Double.parseDouble(intent.getStringExtra("amount")) - voucherAmount;
                    totalamountTextView.setText(Html.fromHtml("<font color='#BABABA'>Pay</font> " + loginSession.getCurrencyCode() + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", total)));
                    voucherTextView.setVisibility(View.VISIBLE);
                    totalamountTextView.setVisibility(View.VISIBLE);
                    amountTextView.setVisibility(View.VISIBLE);
                }
            }

            shopnameTextView.setText(Html.fromHtml("<font color='#BABABA'>To</font> " + loginSession.getShopName()));
            // The image encodes qr_code followed by "<@>scanpay", while CHECK_QR keeps only the
            // bare code for matching broadcasts.
            String data = intent.getStringExtra("qr_code") + "<@>scanpay";
            CHECK_QR = intent.getStringExtra("qr_code");
            // Renders a 512 by 512 pixel bitmap using the two QR colour resources for dark and
            // light modules.
            Bitmap bitmap = QRCode.from(data).withSize(512, 512).withColor(getResources().getColor(R.color.QRCodeBlackColor), getResources().getColor(R.color.QRCodeWhiteColor)).bitmap();
            imageView.setImageBitmap(bitmap);
            descriptionTextView.setText(intent.getStringExtra("description"));
        }
        // The receiver is created here but registered only in onStart and unregistered in onStop.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean update = intent.getBooleanExtra("update", false);
                String encode_data = intent.getStringExtra("encode_data");
                // A notification for a different QR code is ignored; the comparison ignores case.
                if (encode_data.equalsIgnoreCase(CHECK_QR)) {
                    if (multiScan.equalsIgnoreCase("no")) {
                        // The update extra defaults to false, so a broadcast without it never
                        // opens the success screen.
                        if (update) {
                            // SuccessScreen is started on top of this activity, which is not
                            // finished here.
                            Intent success = new Intent(GenerateQrcodeScreen.this, SuccessScreen.class);
                            success.putExtra("transactionId", intent.getStringExtra("transactionId"));
                            startActivity(success);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // update_check is set to true in onStart and cleared in both onStop and onDestroy.
        Utility.update_check = false;
        // Pairs with the registration in onStart, so each start/stop cycle holds exactly one
        // registration of the same receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag again in case the activity is destroyed without passing through onStop
        // after its last onStart.
        Utility.update_check = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the receiver is registered, so the flag is already true when the first
        // broadcast can arrive.
        Utility.update_check = true;
        // Listens for local "pushNotification" broadcasts while the screen is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("pushNotification"));
    }
}
