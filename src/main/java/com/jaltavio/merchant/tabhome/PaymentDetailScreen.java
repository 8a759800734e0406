/*
 * Collects an amount, a description and an optional voucher code, lets the merchant pick one store
 * offer, asks the server for a QR code and opens GenerateQrcodeScreen with the result. onCreate
 * starts the offer-list request at once. Its reply fills OfferAdapter and sets offer, which the
 * Generate button then reads to add the chosen offer to the QR request. Both requests go through
 * ServerRequestwithHeader and come back to onSuccess or onFailure, which switch on the RequestID.
 * The amount, description and offerAmount fields set on click are read again in onSuccess to work
 * out the discount and grand total sent on as extras.
 */
package com.jaltavio.merchant.tabhome;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.GenerateQrcodeDetails;
import com.jaltavio.merchant.model.OfferList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the ServerListener for both of its requests, so every reply, good or bad, arrives here
 * keyed by RequestID.
 */
public class PaymentDetailScreen extends BaseActivity implements ServerListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate from the payment_details_screen
     * layout and stay null until that call.
     */
    @BindView(R.id.amountTextView)
    EditText amountTextView;
    @BindView(R.id.offerText)
    TextView offerText;
    @BindView(R.id.descriptionEditText)
    EditText descriptionEditText;
    @BindView(R.id.voucherCodeEditText)
    EditText voucherCodeEditText;
    @BindView(R.id.generateQrButton)
    Button generateQrButton;
    @BindView(R.id.multiScanCheckBox)
    CheckBox multiScanCheckBox;
    @BindView(R.id.voucherCheckButton)
    CheckBox voucherCheckButton;
    @BindView(R.id.offerListView)
    ListView offerListView;
    @BindView(R.id.singleRadioButton)
    RadioButton singleRadioButton;
    @BindView(R.id.multipleRadioButton)
    RadioButton multipleRadioButton;


    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;
    /**
     * Read from voucherCodeEditText on each click; it is empty when the voucher box is unchecked,
     * because unchecking clears that field.
     */
    String voucherCode;
    /**
     * Device Wi-Fi address as dotted text, set once in onCreate and sent as "ip" with each QR
     * request.
     */
    String ipAddress = "";
    String amount = "";
    String description = "";
    /**
     * Percentage of the chosen offer as text, or "0" when none is chosen. It is set on click and
     * parsed in onSuccess, so it must hold a number before the QR reply arrives.
     */
    String offerAmount = "";
    String qrCode = "";
    /**
     * Both voucher values come from the QR reply and are only passed through as extras.
     */
    String voucher_percentage = "";
    String voucherAmount = "";
    /**
     * Sent as the "multiScan" extra: "yes" when the multi-scan box or the multiple button is
     * chosen as the QR is generated.
     */
    String multiScan = "no";
    /**
     * Set true together with offerAdapter when the offer list loads, and set false when that
     * request fails; the click handler reads offerAdapter only while this is true.
     */
    boolean offer = false;
    OfferAdapter offerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_details_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.receive_payment));
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        // The connection's integer address is turned into dotted form by
        // Formatter.formatIpAddress.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        // The offer list is requested before any input is possible, and a progress dialog stays up
        // until its reply.
        getStoreOffer();
        // Allows no sign, at most 6 digits before the decimal point and at most 2 after it;
        // DigitsKeyListener(false, true) adds the digits-and-one-point rule.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 6, afterDecimal = 2;
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // The limits are checked on the text as it would be after the edit, with the
                // inserted characters in place of dest's dstart..dend.
                String newText = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                // A lone point is replaced by "0.", so typing "." into an empty field shows "0.".
                if (newText.equals(".")) {
                    return "0.";
                } else if (newText.indexOf(".") == -1) {
                    // no decimal point placed yet
                    if (newText.length() > beforeDecimal) {
                        // Returning "" drops the inserted text: with "123456" in the field, typing
                        // 7 makes seven digits and is refused.
                        return "";
                    }
                } else {
                    // Only the part after the point is measured: "12.34" plus "5" leaves "345",
                    // three digits, so it is refused.
                    newText = newText.substring(newText.indexOf(".") + 1);
                    if (newText.length() > afterDecimal) {
                        return "";
                    }
                }
                // Within the length limits, the parent filter still applies its digit and
                // single-point checks.
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        amountTextView.setFilters(filters);
        generateQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed values are kept in fields because onSuccess reuses amount and
                // description.
                amount = amountTextView.getText().toString().trim();
                description = descriptionEditText.getText().toString().trim();
                voucherCode = voucherCodeEditText.getText().toString().trim();
                // The checks run in order and stop at the first failure: amount, then description,
                // then connectivity. No request is sent until all three pass.
                if (amount.isEmpty()) {
                    amountTextView.setError("please enter a amount");
                } else if (description.isEmpty()) {
                    descriptionEditText.setError("please enter a description");
                } else if (!isConnectingToInternet()) {
                    noInternetAlertDialog();
                } else {
                    // With the voucher box checked, an empty code only sets an error. Otherwise
                    // this branch builds the same request as the unchecked one.
                    if (voucherCheckButton.isChecked()) {
                        if (!voucherCode.isEmpty()) {
                            Map<String, String> map = new HashMap<>();
                            map.put("amount", amount);
                            map.put("description", description);
                            map.put("ip", ipAddress);
                            map.put("voucher", voucherCode);
                            map.put("mac", loginSession.getMACId());
                            if (offer) {
                                // getSelectedItem returns "percentage<@>id", or "NO<@>NO" for the
                                // No Offer row. Index 1 is the offer id sent as "offer", and index
                                // 0 is the percentage kept in offerAmount.
                                String[] offerList = offerAdapter.getSelectedItem().split("<@>");
                                if (offerList[1].equalsIgnoreCase("NO")){
                                    map.put("offer", "");
                                    offerAmount="0";
                                }else {
                                    map.put("offer", offerList[1]);
                                    offerAmount=offerList[0];
                                }

                            } else {
                                offerAmount="0";
                            }
                            // Both onSuccess and onFailure hide this dialog.
                            showProgressDialog();
                            serverRequestwithHeader.createRequest(PaymentDetailScreen.this, map, RequestID.REQ_GENERATE_QRCODE, "POST", "", "");
                        } else {
                            voucherCodeEditText.setError("Please enter a voucher code");
                        }
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("amount", amount);
                        map.put("description", description);
                        map.put("ip", ipAddress);
                        // Here the box is unchecked, so voucherCode is empty and an empty
                        // "voucher" value is sent.
                        map.put("voucher", voucherCode);
                        map.put("mac", loginSession.getMACId());
                        if (offer) {
                            String[] offerList = offerAdapter.getSelectedItem().split("<@>");
                            if (offerList[1].equalsIgnoreCase("NO")){
                                map.put("offer", "");
                                offerAmount="0";
                            }else {
                                map.put("offer", offerList[1]);
                                offerAmount=offerList[0];
                            }

                        } else {
                            offerAmount="0";
                        }
                        showProgressDialog();
                        serverRequestwithHeader.createRequest(PaymentDetailScreen.this, map, RequestID.REQ_GENERATE_QRCODE, "POST", "", "");
                    }
                }
            }
        });
        // Unchecking both hides and empties the code field, so a code typed earlier is not sent by
        // the unchecked branch.
        voucherCheckButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    voucherCodeEditText.setVisibility(View.VISIBLE);
                }else {
                    voucherCodeEditText.setVisibility(View.GONE);
                    voucherCodeEditText.setText("");
                }
            }
        });
     }

    /**
     * Sends an empty GET for the store's offers; the reply is handled under REQ_OFFER_LIST.
     */
    private void getStoreOffer() {
        Map<String, String> map = new HashMap<>();
        showProgressDialog();
        serverRequestwithHeader.createRequest(PaymentDetailScreen.this, map, RequestID.REQ_OFFER_LIST, "GET", "", "");
    }

    @Override
    public void onSuccess(Object response, RequestID requestId) {
        // Hidden first because this one callback serves both requests.
        hideProgressDialog();
        switch (requestId) {
            case REQ_GENERATE_QRCODE:
                GenerateQrcodeDetails generateQrcodeDetails = (GenerateQrcodeDetails) response;
                qrCode = generateQrcodeDetails.data.qr_data;
                voucher_percentage=generateQrcodeDetails.data.voucher_percentage;
                voucherAmount=generateQrcodeDetails.data.voucher_amount;
                FLog.log("offerAmount"+offerAmount);
                double offerAmountCount = 0.0;
                double grandTotal = 0.0;
                String offerApply="";
                // The discount is offerAmount percent of the amount. For example, amount 200 with
                // offer 10 gives offerAmountCount 20 and grandTotal 180. With no offer, both stay
                // 0.0 and offerApply is NO.
                if (Double.parseDouble(offerAmount)> 0) {
                    double amountCount = Double.parseDouble(amount);
                    offerAmountCount = (Double.parseDouble(offerAmount) * amountCount)/100;
                    grandTotal = amountCount - offerAmountCount;
                    offerApply="YES";
                }else {
                    offerApply="NO";
                }

                Intent intent = new Intent(PaymentDetailScreen.this, GenerateQrcodeScreen.class);
                intent.putExtra("qr_code", generateQrcodeDetails.data.qr_data);
                intent.putExtra("voucher_percentage", voucher_percentage);
                intent.putExtra("voucherAmount", voucherAmount);
                intent.putExtra("amount", amount);
                intent.putExtra("description", description);
                // This reads the check state when the reply arrives, not when the button was
                // pressed.
                multiScan = multiScanCheckBox.isChecked() || multipleRadioButton.isChecked() ? "yes" : "no";
                intent.putExtra("multiScan", multiScan);
                intent.putExtra("offerApply", offerApply);
                intent.putExtra("offerPercentage", offerAmount);
                // Both values are sent as text with two decimals, for example "20.00" and
                // "180.00".
                intent.putExtra("offer", String.format("%.2f",offerAmountCount));
                intent.putExtra("grandTotal", String.format("%.2f",grandTotal));
                startActivity(intent);
                break;
            case REQ_OFFER_LIST:
                OfferList offerList = (OfferList) response;
                offer=true;
                ArrayList<String> offerArrayList = new ArrayList<>();
                // The first row is always No Offer. Each other row is "name<@>percentage<@>id",
                // and entries whose status is "0" are left out.
                offerArrayList.add("No Offer<@>No<@>No");
                for (OfferList.Data data : offerList.data) {
                    if (!data.status.equalsIgnoreCase("0")) {
                         offerArrayList.add(data.offer_name + "<@>" + data.percentage+"<@>"+data.id);
                    }
                }
                // A new adapter is built for each reply, which resets the selection to the first
                // row.
                offerAdapter = new OfferAdapter(PaymentDetailScreen.this, offerArrayList);
                offerListView.setAdapter(offerAdapter);
                break;
        }
    }

    @Override
    public void onFailure(String error_response, RequestID requestId) {
        hideProgressDialog();
        switch (requestId) {
            case REQ_GENERATE_QRCODE:
                toast(error_response);
                break;
            case REQ_OFFER_LIST:
                // On failure the list gets no adapter and the offer label is hidden, so QR
                // requests go out without an offer.
                offer=false;
                offerText.setVisibility(View.GONE);
                toast(error_response);
                break;
        }
    }

    /**
     * Single-choice list of offer rows. The chosen row index lives in selectedPosition, and
     * getSelectedItem turns it into "percentage<@>id" for the click handler.
     */
    private class OfferAdapter extends BaseAdapter {
        private int selectedPosition = 0; // first entry ("No Offer") is selected by default
        private Activity activity;
        private ArrayList<String> dataArrayList;
        private LayoutInflater inflater;

        public OfferAdapter(Activity activity, ArrayList<String> dataArrayList) {
            this.activity = activity;
            this.dataArrayList = dataArrayList;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return dataArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views through ViewHolder. Each bind resets the radio state from
         * selectedPosition and shows the text as "Name ( 10% )", or just "No Offer" for the first
         * row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.custom_offerlist, parent, false);
                holder.offerRadioButton = (RadioButton) convertView.findViewById(R.id.offerRadioButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.offerRadioButton.setChecked(position == selectedPosition);
            String[] splitData = dataArrayList.get(position).split("<@>");
            if (splitData[0].equals("No Offer")){
                holder.offerRadioButton.setText(splitData[0]);
            }else {
                holder.offerRadioButton.setText(splitData[0] + " ( " + splitData[1] + "% )");
            }
            // The tag and listener are set on every bind, so a recycled button reports the row it
            // now shows.
            holder.offerRadioButton.setTag(position);
            holder.offerRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCheckChanged(v);
                }
            });
            return convertView;
        }

        /**
         * Redrawing unchecks the row chosen before, which keeps only one row checked.
         */
        private void itemCheckChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            notifyDataSetChanged();
        }

        /**
         * Turns the selected row into "percentage<@>id", with "NO<@>NO" standing for the No Offer
         * row.
         */
        public String getSelectedItem() {
            if (selectedPosition != -1) {
                String[] splitData = dataArrayList.get(selectedPosition).split("<@>");
                if (splitData[0].equals("No Offer")) {
                    return "NO" + "<@>" + "NO";
                } else {
                    return splitData[1] + "<@>" + splitData[2];
                }
            } else {
                return "";
            }
        }

        private class ViewHolder {
             private RadioButton offerRadioButton;
        }

    }
}
