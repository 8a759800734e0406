/*
 * Shows the details of one refund transaction. onCreate reads a transaction id and a type from the
 * launching intent and, when online, asks the server for the details, with a progress dialog open
 * until the answer arrives. The reply comes back through the ServerListener callbacks: onSuccess
 * fills the bound views and onFailure shows the error as a toast. Amounts are laid out from the
 * sender's side when the logged-in user sent the transaction and from the receiver's side
 * otherwise. The type only decides whether the tax row appears.
 */
package com.jaltavio.merchant.tabhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.service.RefundTransactionDetails;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Locale;

public class RefundDetailsScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.typeImageView)
    ImageView typeImageView;

    @BindView(R.id.shopNameTextView)
    TextView shopNameTextView;
    @BindView(R.id.redeemAmountTextView)
    TextView redeemAmountTextView;
    @BindView(R.id.tipLayout)
    RelativeLayout tipLayout;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @BindView(R.id.refundamountTextView)
    TextView refundamountTextView;
    @BindView(R.id.refundTypeTextView)
    TextView refundTypeTextView;
    @BindView(R.id.transactedDateTextView)
    TextView transactedDateTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.samountTextView)
    TextView samountTextView;

    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;

    @BindView(R.id.redeemAmountLayout)
    RelativeLayout redeemAmountLayout;
    @BindView(R.id.redeemAmountText)
    TextView redeemAmountText;

    @BindView(R.id.tipAmountTextView)
    TextView tipAmountTextView;
    @BindView(R.id.totalPayableTextView)
    TextView totalPayableTextView;
    @BindView(R.id.orderidTextView)
    TextView orderidTextView;

    @BindView(R.id.offerLayout)
    RelativeLayout offerLayout;
    @BindView(R.id.offerText)
    TextView offerText;
    @BindView(R.id.offerTextView)
    TextView offerTextView;
    @BindView(R.id.descriptionText)
    TextView descriptionText;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.descriptionLine)
    TextView descriptionLine;

    @BindView(R.id.taxAmountTextView)
    TextView taxAmountTextView;
    @BindView(R.id.taxLayout)
    RelativeLayout taxLayout;

    /**
     * Obtained in onCreate. loginSession supplies the user id that picks the sender or receiver
     * layout, the currency symbol and the time zone used for the date.
     */
    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;
    Dialog refundDialog;

    /**
     * Replaced by the "ID" and "type" intent extras; getStringExtra returns null for an absent
     * extra.
     */
    String id = "";
    String type = "";
    /**
     * Set only while choosing the shop name in onSuccess and reset to false right after, so each
     * response starts from false.
     */
    boolean useBusinessName = false;
    double receiveAmount = 0;
    double tipAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.refund_details_screen);
        showBackArrow();

        setActionBarTitle("Refund Transactions");

        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        Intent intent = getIntent();

        if (intent != null) {
            id = intent.getStringExtra("ID");
            type = intent.getStringExtra("type");
        }

        // Offline, no request is sent and the content stays as the layout defines it. The progress
        // dialog opens only on the request path, so there is always one for the callbacks to hide.
        if (isConnectingToInternet()) {
            HashMap<String, String> params = new HashMap<>();
            showProgressDialog();
            // Sends a GET with empty parameters and the intent's id. REQ_REFUND_DEATILS tags the
            // reply for the switch in onSuccess.
            serverRequestwithHeader.createRequest(RefundDetailsScreen.this, params, RequestID.REQ_REFUND_DEATILS, "GET", id, "");

        } else {
            noInternetAlertDialog();
        }
    }


    @Override
    public void onSuccess(Object result, RequestID requestType) {

        // Hidden before the switch, so the dialog closes for any request id, including those the
        // switch ignores.
        hideProgressDialog();

        switch (requestType) {


            case REQ_REFUND_DEATILS:
                contentLayout.setVisibility(View.VISIBLE);
                RefundTransactionDetails refundTransactionDetails = (RefundTransactionDetails) result;

                typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.paid));
                typeTextView.setText("Amount refunded to");
                // Amounts go through Double.parseDouble, which throws NumberFormatException on
                // non-numeric text. String.format without a locale uses the device default, so
                // 12.5 may print as 12,50; the receiver branch instead fixes Locale.ENGLISH.
                refundamountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.refund_transaction.refund_amount)));
                refundTypeTextView.setText(refundTransactionDetails.data.refund_transaction.refund_type);
                transactedDateTextView.setText(timeZoneConverter(refundTransactionDetails.data.modified, loginSession.getTimeZone()));

                // Stays 0 unless offer_amount is positive. It is added into the rounded gross
                // amount on both sides.
                double offer = 0;
                if (Double.parseDouble(refundTransactionDetails.data.offer_amount) > 0) {
                    offerLayout.setVisibility(View.VISIBLE);

                    offerText.setText("Offer ( " + refundTransactionDetails.data.offer_percentage + "% )");

                    offer = Double.parseDouble(refundTransactionDetails.data.offer_amount);
                    offerTextView.setText(refundTransactionDetails.data.receive_currency + " " + String.format("%.2f", offer));
                } else {
                    offerLayout.setVisibility(View.GONE);
                    offer = 0;
                }

                statusTextView.setText(refundTransactionDetails.data.status);

                // The sender view is used when sender_id matches the logged-in user id, ignoring
                // case. There, total and payable come from sender_amount; in the receiver view
                // they come from send_amount plus tip_amount.
                if (refundTransactionDetails.data.sender_id.equalsIgnoreCase(loginSession.getUser_id())) {

                    // Topup, Paid and any other value show the same negated sender_amount total.
                    // Only Paid shows the tax row.
                    if (type.equalsIgnoreCase("Topup")) {
                        taxLayout.setVisibility(View.GONE);
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.sender_amount)));
                    } else if (type.equalsIgnoreCase("Paid")) {

                        taxLayout.setVisibility(View.VISIBLE);
                        // The tax row uses sender_currency, while the total next to it uses
                        // receive_currency.
                        taxAmountTextView.setText(refundTransactionDetails.data.sender_currency + " " +
                                loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.tax_amount)));
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.sender_amount)));

                    } else {
                        taxLayout.setVisibility(View.GONE);
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.sender_amount)));
                    }


                    // Adds send_amount, offer and reward_offer_amount, turns the sum into a float
                    // via a String and rounds it to a whole number, so the amount line always ends
                    // in .00. Example: 98.40 + 1.20 + 0.75 = 100.35 rounds to 100 and shows
                    // 100.00, and 10.5 rounds up to 11.
                    float grossAmount = Float.parseFloat(String.valueOf(Double.parseDouble(refundTransactionDetails.data.send_amount) + offer + Double.parseDouble(refundTransactionDetails.data.reward_offer_amount)));

                    int round = Math.round(grossAmount);

                    // The int goes back to a double through its string, so 100 prints as 100.00.
                    amountTextView.setText(refundTransactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(String.valueOf(round))));
                    totalPayableTextView.setText(refundTransactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.sender_amount)));
                    receiveAmount = Double.parseDouble(refundTransactionDetails.data.sender_amount);

                    // The reward row appears only for a positive reward_offer_amount.
                    if (Double.parseDouble(refundTransactionDetails.data.reward_offer_amount) > 0) {
                        redeemAmountLayout.setVisibility(View.VISIBLE);
                        redeemAmountTextView.setText(refundTransactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.reward_offer_amount)));
                        redeemAmountText.setText("Reward ( " + refundTransactionDetails.data.reward_offer_percentage + "% )");
                    } else {
                        redeemAmountLayout.setVisibility(View.GONE);
                    }

                    // Prefer the receiver's business name, otherwise show the personal name (none without a receiver)
                    try {
                        // A null receiver makes this read throw NullPointerException, which the
                        // empty catch swallows. The flag then stays false, and the branch below
                        // shows an empty name.
                        String business_name = refundTransactionDetails.data.receiver.business_name;

                        FLog.log("business_name" + business_name);

                        shopNameTextView.setText(refundTransactionDetails.data.receiver.business_name);

                        // Reached only if reading the receiver did not throw; true when it has a business name.
                        useBusinessName = !TextUtils.isEmpty(business_name);

                    } catch (NullPointerException e) {
                    }

                    if (useBusinessName) {
                        // Repeats the name already set in the try. Resetting the flag keeps the
                        // next response from inheriting it.
                        shopNameTextView.setText(refundTransactionDetails.data.receiver.business_name);
                        useBusinessName = false;

                    } else {
                        // Reached for a missing receiver or for a null or empty business name.
                        shopNameTextView.setText(refundTransactionDetails.data.receiver == null ? "" : refundTransactionDetails.data.receiver.name);
                        useBusinessName = false;
                    }

                } else {

                    // On the receiver side the tip counts in. For send_amount 50.00 and tip_amount
                    // 5.00, the total and payable lines read 55.00 and receiveAmount becomes 55.0.
                    double totalWithTip = Double.parseDouble(refundTransactionDetails.data.send_amount) + Double.parseDouble(refundTransactionDetails.data.tip_amount);

                    if (type.equalsIgnoreCase("Topup")) {
                        taxLayout.setVisibility(View.GONE);
                        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                        // locale.
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", totalWithTip));
                    } else if (type.equalsIgnoreCase("Paid")) {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxAmountTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.tax_amount)));
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", totalWithTip));

                    } else {
                        taxLayout.setVisibility(View.GONE);
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", totalWithTip));
                    }

                    // The same rounded gross as on the sender side, shown in receive_currency. The
                    // tip is not part of it.
                    float grossAmount = Float.parseFloat(String.valueOf(Double.parseDouble(refundTransactionDetails.data.send_amount) + offer + Double.parseDouble(refundTransactionDetails.data.reward_offer_amount)));

                    int round = Math.round(grossAmount);

                    amountTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(String.valueOf(round))));

                    totalPayableTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", totalWithTip));
                    receiveAmount = totalWithTip;
                    if (Double.parseDouble(refundTransactionDetails.data.reward_offer_amount) > 0) {
                        redeemAmountLayout.setVisibility(View.VISIBLE);
                        redeemAmountTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.reward_offer_amount)));
                        redeemAmountText.setText("Reward ( " + refundTransactionDetails.data.reward_offer_percentage + "% )");
                    } else {
                        redeemAmountLayout.setVisibility(View.GONE);
                    }

                    // The receiver sees the sender's personal name, with no business-name
                    // preference on this side.
                    shopNameTextView.setText(refundTransactionDetails.data.sender.name);
                }
                // Applies to both sides. An empty description hides its label, divider and text so
                // no blank row remains.
                if (refundTransactionDetails.data.description.isEmpty()) {
                    descriptionText.setVisibility(View.GONE);
                    descriptionLine.setVisibility(View.GONE);
                    descriptionTextView.setVisibility(View.GONE);
                } else {

                    // A NullPointerException inside leaves the three description views with their
                    // previous visibility.
                    try {
                        FLog.log("details" + refundTransactionDetails.data.description);

                        descriptionTextView.setText(refundTransactionDetails.data.description);
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionLine.setVisibility(View.VISIBLE);
                        descriptionTextView.setVisibility(View.VISIBLE);

                    } catch (NullPointerException e) {
                    }
                }

                // Order number and tip row are filled for both sides. The tip is always shown in
                // receive_currency with the default-locale format.
                orderidTextView.setText(refundTransactionDetails.data.transaction_no);
                tipAmountTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format("%.2f", Double.parseDouble(refundTransactionDetails.data.tip_amount)));
                tipAmount = Double.parseDouble(refundTransactionDetails.data.tip_amount);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestType) {

        // The content layout is left unchanged on failure, so only the toast with the error text
        // appears.
        hideProgressDialog();
        toast(error);

    }
}
