/*
 * Shows the full breakdown of one payment transaction in a screen that fetches it by id and fills
 * rows from the response. onCreate inflates the layout, binds the views, reads the transaction id,
 * a type label and a preformatted total from the launching intent, then sends a GET request whose
 * result returns through the ServerListener callbacks. onSuccess turns the TransactionDetails
 * response into visible or hidden rows for fees, VAT, voucher, offer, tax, tip, reward, cart
 * products, item taxes, shipping and addresses. It takes one of two amount branches, depending on
 * whether the logged-in user is the sender, and reads the user type, user id, currency and time
 * zone from the shared LoginSession. A refund response in the same callback only closes the refund
 * dialog and hides the refund button.
 */
package com.jaltavio.merchant.tabhome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.base.Utility;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.TransactionDetails;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own ServerListener, so the request helper calls back onSuccess or onFailure with the
 * RequestID that tells which request finished; both callbacks first hide the progress dialog shown
 * before the request.
 */
public class TransactionDetailsScreen extends BaseActivity implements ServerListener{

    @BindView(R.id.descriptionText)
    TextView descriptionText;
    @BindView(R.id.descriptionLine)
    TextView descriptionLine;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.transactedDateTextView)
    TextView transactedDateTextView;
    @BindView(R.id.orderidTextView)
    TextView orderidTextView;
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView( R.id.contentLayout )
    LinearLayout contentLayout;
    @BindView(R.id.refundbutton)
    Button refundbutton;
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.samountTextView)
    TextView samountTextView;
    @BindView(R.id.vatTextView)
    TextView vatTextView;
    @BindView(R.id.voucherAmountTextView)
    TextView voucherAmountTextView;
    @BindView(R.id.vatAmountTextView)
    TextView vatAmountTextView;
    @BindView(R.id.taxAmountTextView)
    TextView taxAmountTextView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.typeImageView)
    ImageView typeImageView;
    @BindView(R.id.vatFeeLayout)
    RelativeLayout vatFeeLayout;
    @BindView(R.id.vatFeeText)
    TextView vatFeeText;
    @BindView(R.id.voucherAmountLayout)
    RelativeLayout voucherAmountLayout;
    @BindView(R.id.voucherAmountText)
    TextView voucherAmountText;
    @BindView(R.id.shopNameTextView)
    TextView shopNameTextView;
    @BindView(R.id.contactTextView)
    TextView contactTextView;
    @BindView(R.id.productLine)
    TextView productLine;
    /**
     * Set in onCreate before the request goes out; its user type decides the refund and sub-user
     * rows, its user id decides the Paid or Received branch, and it supplies the currency symbol,
     * currency code and time zone used in the rows.
     */
    LoginSession loginSession;
    @BindView(R.id.product_linear_layout)
    LinearLayout product_linear_layout;
    @BindView(R.id.orderTypeTextView)
    TextView orderTypeTextView;
    @BindView(R.id.orderTypeTag)
    RelativeLayout orderTypeTag;
    @BindView(R.id.shippingAmountTextView)
    TextView shippingAmountTextView;
    @BindView(R.id.shippingAmountLayout)
    RelativeLayout shippingAmountLayout;
    @BindView(R.id.taxLayout)
    RelativeLayout taxLayout;
    @BindView(R.id.tax_view_layout)
    LinearLayout tax_view_layout;
    @BindView(R.id.vatAmountLayout)
    RelativeLayout vatAmountLayout;
    @BindView(R.id.serviceFeeText)
    TextView serviceFeeText;
    @BindView(R.id.productTaxinfoText)
    TextView productTaxinfoText;
    @BindView(R.id.productTaxLine)
    TextView productTaxLine;
    @BindView(R.id.totalPayableTextView)
    TextView totalPayableTextView;
    @BindView(R.id.merchantFeeLayout)
    RelativeLayout merchantFeeLayout;
    @BindView(R.id.merchantFeeTextView)
    TextView merchantFeeTextView;
    @BindView(R.id.transFeeTextView)
    TextView transFeeTextView;
    @BindView(R.id.transFeeLayout)
    RelativeLayout transFeeLayout;
    @BindView(R.id.tipAmountTextView)
    TextView tipAmountTextView;
    @BindView(R.id.tipLayout)
    RelativeLayout tipLayout;
    @BindView(R.id.finalReveiceAmountTextView)
    TextView finalReveiceAmountTextView;
    @BindView(R.id.finalReveiceAmountLayout)
    RelativeLayout finalReveiceAmountLayout;
    @BindView(R.id.redeemAmountTextView)
    TextView redeemAmountTextView;
    @BindView(R.id.redeemAmountLayout)
    RelativeLayout redeemAmountLayout;
    @BindView(R.id.redeemAmountText)
    TextView redeemAmountText;
    @BindView(R.id.offerTextView)
    TextView offerTextView;
    @BindView(R.id.offerLayout)
    RelativeLayout offerLayout;
    @BindView(R.id.offerText)
    TextView offerText;
    @BindView(R.id.shippingAddressTag)
    RelativeLayout shippingAddressTag;
    @BindView(R.id.billingAddressTag)
    RelativeLayout billingAddressTag;
    @BindView(R.id.shippingAddressTextView)
    TextView shippingAddressTextView;
    @BindView(R.id.billingAddressTextView)
    TextView billingAddressTextView;
    @BindView(R.id.subUserNameTextView)
    TextView subUserNameTextView;
    @BindView(R.id.submerchantLayout)
    RelativeLayout submerchantLayout;
    @BindView(R.id.submerchantLine)
    TextView submerchantLine;
    @BindView(R.id.productinfoText)
    TextView productinfoText;

    /**
     * Both start as empty strings so the equalsIgnoreCase checks in onSuccess still run when the
     * intent is null; an empty type matches neither Topup nor Paid, so the third type branch runs.
     * id becomes the path argument of the details request.
     */
    String id = "", type = "";
    /**
     * Scratch flag for the receiver name choice; it is read right after the try that sets it and
     * reset to false on both paths, so each details response starts from false.
     */
    boolean useBusinessName = false;
    ServerRequestwithHeader serverRequestwithHeader;
    /**
     * Only ever dismissed here, after a null check and an isShowing check, when the refund request
     * succeeds.
     */
    Dialog refundDialog;
    /**
     * receiveAmount takes sender_amount in the Paid branch and the computed customer amount
     * otherwise; tipAmount changes only when the response carries a positive tip, so it keeps its
     * earlier value otherwise.
     */
    double receiveAmount = 0, tipAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind on the next lines, because binding
        // looks the views up in this content view.
        setContentView( R.layout.transaction_details_screen );
        showBackArrow();
        setActionBarTitle( getString( R.string.mytrans ) );
        ButterKnife.bind(this);
        // The refund button starts disabled; the details response later changes only its
        // visibility.
        refundbutton.setEnabled(false);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader= ServerRequestwithHeader.getInstance(this);

        Intent intent = getIntent();
        if(intent!=null) {
            // The extras are read under the keys "ID", "type" and "totalamount", each passed
            // through Utility.clearNull before use.
            id = Utility.clearNull(intent.getStringExtra("ID"));
            type = Utility.clearNull(intent.getStringExtra("type"));
            String amount = Utility.clearNull(intent.getStringExtra("totalamount"));

            // The total shows at once from the intent; onSuccess never writes this view, so it
            // keeps the launching screen's value.
            totalAmountTextView.setText(amount);
        }
        // Without a connection no request is sent and only the alert shows, so contentLayout stays
        // as the layout defines it.
        if (isConnectingToInternet()) {
            HashMap<String, String> head = new HashMap<>();
            showProgressDialog();
            // Sends an empty header map with method GET and the transaction id; the response comes
            // back to onSuccess tagged REQ_TRANSACTION_DEATILS.
            serverRequestwithHeader.createRequest(TransactionDetailsScreen.this,head, RequestID.REQ_TRANSACTION_DEATILS,"GET",id,"");
        } else {
            noInternetAlertDialog();
        }

        refundbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            // On a successful refund the dialog closes, the button disappears so the same
            // transaction cannot be refunded again from this screen, and the server's result text
            // is toasted.
            case REQ_SEND_REFUND:{
                if(refundDialog != null)
                    if(refundDialog.isShowing())
                        refundDialog.dismiss();

                refundbutton.setVisibility(View.GONE);
                toast(result.toString());
                break;
            }
            case REQ_TRANSACTION_DEATILS:{
                // The content becomes visible only once details arrive, so partial data from the
                // layout is not shown while loading.
                contentLayout.setVisibility(View.VISIBLE);
                TransactionDetails transactionDetails = (TransactionDetails) result;
                // The sub-user row is handled only for merchant users; for any other user type its
                // visibility stays as the layout sets it.
                if (loginSession.getuserType().equalsIgnoreCase("merchant")) {
                    try {
                        // A subadmin_id equal to 0 hides the sub-user row; otherwise the row shows
                        // only with a non-null subuser, whose name fills it. Any exception here,
                        // such as a null data or subadmin_id, is printed and the row is hidden.
                        if(transactionDetails.data.subadmin_id.equals(0)) {
                            submerchantLine.setVisibility(View.GONE);
                            submerchantLayout.setVisibility(View.GONE);
                        }
                        else {
                            if(transactionDetails.data.subuser!=null) {
                                submerchantLine.setVisibility(View.VISIBLE);
                                submerchantLayout.setVisibility(View.VISIBLE);
                                subUserNameTextView.setText(transactionDetails.data.subuser.name);
                            } else {
                                submerchantLine.setVisibility(View.GONE);
                                submerchantLayout.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        submerchantLine.setVisibility(View.GONE);
                        submerchantLayout.setVisibility(View.GONE);
                    }
                }

                // The refund button shows only when refund_option is Yes, case-insensitively, and
                // the user type is neither sub-merchant nor agent; for example a merchant with Yes
                // sees it, an agent with Yes does not.
                if(transactionDetails.data.refund_option.equalsIgnoreCase("Yes")) {
                    if(loginSession.getuserType().equalsIgnoreCase("sub-merchant")) {
                        refundbutton.setVisibility(View.GONE);
                    } else  if(loginSession.getuserType().equalsIgnoreCase("agent")) {
                        refundbutton.setVisibility(View.GONE);
                    } else
                        refundbutton.setVisibility(View.VISIBLE);
                } else
                    refundbutton.setVisibility(View.GONE);

                // The type row shows Paid when the user sent the transaction, otherwise Received.
                boolean paid = transactionDetails.data.sender_id.equalsIgnoreCase(loginSession.getUser_id());
                typeImageView.setImageDrawable(getResources().getDrawable(paid ? R.drawable.paid : R.drawable.received));
                typeTextView.setText(paid ? "Paid" : "Received");
                // Each amount string is parsed with Double.parseDouble, so a null or non-numeric
                // poppay_fee throws out of onSuccess; a positive value shows the merchant fee row.
                if (Double.parseDouble(transactionDetails.data.poppay_fee) > 0) {
                    merchantFeeLayout.setVisibility(View.VISIBLE);
                    double poppayFee = Double.parseDouble(transactionDetails.data.poppay_fee);
                    // Locale.ENGLISH with "%,.2f" gives comma grouping and a dot decimal whatever
                    // the device locale, e.g. 1234.5 becomes "1,234.50", prefixed with the receive
                    // currency and a space.
                    merchantFeeTextView.setText(transactionDetails.data.receive_currency + " " + String.format(Locale.ENGLISH, "%,.2f", (poppayFee)));
                } else {
                    merchantFeeLayout.setVisibility(View.GONE);
                }

                // Only transaction_fixed_fee is null-checked here. Null is treated like zero: it
                // hides the row, and the net amount below reads it as 0.
                if(transactionDetails.data.transaction_fixed_fee!=null)
                {

                  if(Double.parseDouble(transactionDetails.data.transaction_fixed_fee)>0){
                      transFeeLayout.setVisibility(View.VISIBLE);
                      double transaction_fixed_fee = Double.parseDouble(transactionDetails.data.transaction_fixed_fee);
                      transFeeTextView.setText(transactionDetails.data.receive_currency + " " + String.format(Locale.ENGLISH, "%,.2f", (transaction_fixed_fee)));
                  }else
                  {
                      transFeeLayout.setVisibility(View.GONE);
                  }
                }else
                {
                    // Writing "0" back into the model lets the later parses of
                    // transaction_fixed_fee in both branches succeed instead of failing on null.
                    transactionDetails.data.transaction_fixed_fee = "0";
                    transFeeLayout.setVisibility(View.GONE);
                }


                // vatFeeAmount stays 0 unless vat_amount is positive, and this value, not the raw
                // field, is what the net receive amount subtracts.
                double vatFeeAmount = 0;
                if (Double.parseDouble(transactionDetails.data.vat_amount) > 0) {
                    vatFeeLayout.setVisibility(View.VISIBLE);
                    vatFeeText.setText("VAT ( " + transactionDetails.data.vat_percentage + "% )");
                    vatFeeAmount = Double.parseDouble(transactionDetails.data.vat_amount);
                    vatTextView.setText(transactionDetails.data.receive_currency + " " + String.format(Locale.ENGLISH, "%,.2f", (vatFeeAmount)));
                } else {
                    vatFeeLayout.setVisibility(View.GONE);
                }

                // voucherFeeamount stays 0 unless voucher_amount is positive; the totals below add
                // this variable.
                double voucherFeeamount = 0;
                if (Double.parseDouble(transactionDetails.data.voucher_amount) > 0) {
                    voucherAmountLayout.setVisibility(View.VISIBLE);
                    voucherAmountText.setText("Voucher ( " + transactionDetails.data.voucher_percentage + "% )");
                    voucherFeeamount = Double.parseDouble(transactionDetails.data.voucher_amount);
                    voucherAmountTextView.setText(transactionDetails.data.receive_currency + " " + String.format(Locale.ENGLISH, "%,.2f", (voucherFeeamount)));
                } else {
                    voucherAmountLayout.setVisibility(View.GONE);
                }

                // The offer amount is captured whenever it is positive, even when the row is
                // hidden because special_offer_applied is Yes, so it still counts in the discount
                // totals.
                double offerFeeamount = 0;
                if (Double.parseDouble(transactionDetails.data.offer_amount) > 0) {
                    if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                        offerLayout.setVisibility(View.GONE);
                    } else {
                        offerLayout.setVisibility(View.VISIBLE);
                    }
                    offerText.setText("Offer ( " + transactionDetails.data.offer_percentage + "% )");
                    offerFeeamount = Double.parseDouble(transactionDetails.data.offer_amount);
                    offerTextView.setText(transactionDetails.data.receive_currency + " " + String.format(Locale.ENGLISH, "%,.2f", (offerFeeamount)));
                } else {
                    offerLayout.setVisibility(View.GONE);
                }

                statusTextView.setText(transactionDetails.data.status);

                // Paid branch: the logged-in user sent the money, and amounts are labelled with
                // sender_currency.
                if (paid) {

                    // type comes from the launching intent, not from the response, so the same
                    // transaction can take a different sub-branch depending on which screen opened
                    // it.
                    if(type.equalsIgnoreCase("Topup"))
                    {
                        taxLayout.setVisibility(View.GONE);

                        Double topupAmount = 0.0;
                        if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                            topupAmount = Double.parseDouble(transactionDetails.data.sender_amount)+Double.parseDouble(transactionDetails.data.offer_amount);
                        }
                    }
                    else if(type.equalsIgnoreCase("Paid"))
                    {
                        // For Paid the tax row is hidden, yet its amount text is still filled with
                        // the sender currency and the session symbol.
                        taxLayout.setVisibility(View.GONE);

                        taxAmountTextView.setText(transactionDetails.data.sender_currency+" "+ loginSession.getCurrencySymbol()+String.format(Locale.ENGLISH,"%,.2f",+Double.parseDouble(transactionDetails.data.tax_amount)));

                        Double paidAmount = 0.0;
                        if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                            paidAmount = Double.parseDouble(transactionDetails.data.sender_amount)+Double.parseDouble(transactionDetails.data.offer_amount);
                        }
                    } else {
                        taxLayout.setVisibility(View.VISIBLE);

                        Double netAmount = 0.0;
                        if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                            netAmount = Double.parseDouble(transactionDetails.data.sender_amount) - Double.parseDouble(transactionDetails.data.customer_jaltavio_fee) - Double.parseDouble(transactionDetails.data.poppay_fee)
                                    + Double.parseDouble(transactionDetails.data.offer_amount);
                        } else {
                            netAmount = Double.parseDouble(transactionDetails.data.sender_amount) - Double.parseDouble(transactionDetails.data.customer_jaltavio_fee) - Double.parseDouble(transactionDetails.data.poppay_fee);
                        }
                    }

                    double totalAmountAfterDiscount  = 0;
                    // Total before discounts is send_amount plus offer, reward and voucher, e.g.
                    // 100 + 10 + 5 + 0 shows 115.00.
                    totalAmountAfterDiscount = Double.parseDouble(transactionDetails.data.send_amount) + offerFeeamount + Double.parseDouble(transactionDetails.data.reward_offer_amount) + voucherFeeamount;
                    amountTextView.setText(transactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", totalAmountAfterDiscount));

                    // Total payable is sender_amount minus the customer fee, plus offer_amount
                    // when a special offer applied, e.g. 100 - 2 + 10 = 108.00.
                    double finalAmont = Double.parseDouble(transactionDetails.data.sender_amount) - Double.parseDouble(transactionDetails.data.customer_jaltavio_fee);

                    if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                        finalAmont = finalAmont + Double.parseDouble(transactionDetails.data.offer_amount);
                    }
                    totalPayableTextView.setText(transactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", finalAmont));


                    // In this branch receiveAmount is the raw sender_amount, before any fee is
                    // taken off.
                    receiveAmount = Double.parseDouble(transactionDetails.data.sender_amount);
                    // The net row appears only if the merchant fee or the fixed fee is positive.
                    // A missing fixed fee was set to 0 above.
                    if((Double.parseDouble(transactionDetails.data.poppay_fee)>0) || (Double.parseDouble(transactionDetails.data.transaction_fixed_fee)>0))
                    {
                        // The two FLog calls write the raw sender_amount and poppay_fee strings
                        // before they are combined.
                        finalReveiceAmountLayout.setVisibility(View.VISIBLE);
                        FLog.log("sender_amount"+transactionDetails.data.sender_amount);
                        FLog.log("poppay_fee"+transactionDetails.data.poppay_fee);


                        // Net received is sender_amount minus merchant fee, customer fee, VAT and
                        // fixed fee, e.g. 100 - 3 - 2 - 5 - 1 = 89; with a special offer of 10 it
                        // becomes 99.
                        Double  finalReceiveAmount  = (Double.parseDouble(transactionDetails.data.sender_amount) - Double.parseDouble(transactionDetails.data.poppay_fee)
                                - Double.parseDouble(transactionDetails.data.customer_jaltavio_fee) - vatFeeAmount -Double.parseDouble(transactionDetails.data.transaction_fixed_fee));

                          // The lowercase "yes" matches the same values as "Yes" elsewhere, since
                          // equalsIgnoreCase ignores case; both sub-branches show the amount with
                          // the same format.
                          if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("yes")) {
                              finalReceiveAmount = finalReceiveAmount + Double.parseDouble(transactionDetails.data.offer_amount);
                              finalReveiceAmountTextView.setText(transactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", finalReceiveAmount));
                          } else {
                              finalReveiceAmountTextView.setText(transactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", finalReceiveAmount));
                          }

                    }else
                    {
                        finalReveiceAmountLayout.setVisibility(View.GONE);
                    }

                    // The reward row shows only for a positive reward_offer_amount, labelled with
                    // its percentage and the sender currency.
                    if (Double.parseDouble(transactionDetails.data.reward_offer_amount) > 0) {
                        redeemAmountLayout.setVisibility(View.VISIBLE);
                        redeemAmountTextView.setText(transactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f",Double.parseDouble(transactionDetails.data.reward_offer_amount)));
                        redeemAmountText.setText("Reward ( " + transactionDetails.data.reward_offer_percentage+"% )");

                    } else {
                        redeemAmountLayout.setVisibility(View.GONE);
                    }

                    // useBusinessName becomes true only if every statement in the try completes and
                    // the receiver has a business name. Otherwise the name below comes from
                    // receiver.name, or is empty without a receiver.
                    try {
                        // If receiver is null the first statement throws, the empty catch swallows
                        // it, and the contact row keeps its earlier text and visibility.
                        FLog.log("business_name"+transactionDetails.data.receiver.business_name);
                        shopNameTextView.setText(transactionDetails.data.receiver.business_name);
                        contactTextView.setText(transactionDetails.data.receiver.phone_code + " " + transactionDetails.data.receiver.phone_number);
                        contactTextView.setVisibility(View.VISIBLE);
                        useBusinessName = !TextUtils.isEmpty(transactionDetails.data.receiver.business_name);
                    } catch (NullPointerException npe) {

                    }

                    // The name is set again after the try so a receiver without a business name
                    // falls back to its plain name instead of keeping an empty business name.
                    if (useBusinessName){
                        shopNameTextView.setText(transactionDetails.data.receiver.business_name);
                        useBusinessName = false;
                    }
                    else {
                        shopNameTextView.setText(transactionDetails.data.receiver == null ? "" : transactionDetails.data.receiver.name);
                        useBusinessName = false;
                    }


                }
                else {
                    // Received branch: someone else sent the money, and amounts are mostly
                    // labelled with receive_currency.
                    final double send_amount = Double.parseDouble(transactionDetails.data.send_amount);
                    final double tip_amount = Double.parseDouble(transactionDetails.data.tip_amount);
                    final double customer_jaltavio_fee = Double.parseDouble(transactionDetails.data.customer_jaltavio_fee);

                    // Customer amount is send plus tip minus customer fee and merchant fee, e.g.
                    // 100 + 5 - 2 - 3 = 100; it feeds the type sub-branches and receiveAmount.
                    Double customer_amount = send_amount + tip_amount - customer_jaltavio_fee - Double.parseDouble(transactionDetails.data.poppay_fee);

                    if(type.equalsIgnoreCase("Topup"))
                    {
                        taxLayout.setVisibility(View.GONE);

                        Double topupAmount = 0.0;
                        if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                            topupAmount = customer_amount+Double.parseDouble(transactionDetails.data.offer_amount);
                        } else {
                            topupAmount = customer_amount;
                        }

                    }
                    else if(type.equalsIgnoreCase("Paid"))
                    {
                        taxLayout.setVisibility(View.GONE);

                        Double paidAmount = 0.0;
                        if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                            paidAmount = customer_amount+Double.parseDouble(transactionDetails.data.offer_amount);
                        } else {
                            paidAmount = customer_amount;
                        }
                    } else {

                        Double customerReceiveAmount = (Double.parseDouble(transactionDetails.data.sender_amount) - Double.parseDouble(transactionDetails.data.customer_jaltavio_fee) - Double.parseDouble(transactionDetails.data.poppay_fee));
                        taxLayout.setVisibility(View.VISIBLE);
                        Double netAmount = customerReceiveAmount;
                        if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                            netAmount  = netAmount+Double.parseDouble(transactionDetails.data.offer_amount);
                        } else {
                            netAmount = customerReceiveAmount;
                        }
                    }

                    Double totalAmountAfterDsiscount = 0.0;
                    // Items total is send plus offer, reward and voucher, minus tip, customer fee
                    // and tax, e.g. 100 + 10 + 0 + 0 - 5 - 2 - 8 = 95.
                    totalAmountAfterDsiscount = Double.parseDouble(transactionDetails.data.send_amount) + offerFeeamount + Double.parseDouble(transactionDetails.data.reward_offer_amount) + voucherFeeamount - tip_amount - customer_jaltavio_fee  - Double.parseDouble(transactionDetails.data.tax_amount);
                    // Rounds the total through a float to the nearest whole number, e.g. 95.5
                    // becomes 96.
                    int finalTotoalAmountTest = Math.round(Float.parseFloat(String.valueOf(totalAmountAfterDsiscount)));
                    // A positive sub_total replaces the computed total with the sum of the cart
                    // product totals, e.g. 12.50 + 7.50 shows 20.00. If sub_total is positive but
                    // the cart is empty, the computed total shows. The conditions short-circuit,
                    // so a null or empty sub_total is never parsed.
                    if(transactionDetails.data.order_detail != null  && transactionDetails.data.order_detail.sub_total!=null && !transactionDetails.data.order_detail.sub_total.isEmpty() && Double.parseDouble(transactionDetails.data.order_detail.sub_total)>0
                            && transactionDetails.data.cart_products!=null &&  transactionDetails.data.cart_products.size()>0) {
                        double sum = 0;
                        // Each product_total_price is parsed, so a null or non-numeric price in
                        // any cart line throws before the amount is set.
                        for(TransactionDetails.Cart_products cart_products : transactionDetails.data.cart_products) {
                             sum = sum + Double.parseDouble(cart_products.product_total_price);
                        }
                        amountTextView.setText(transactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", sum));
                    }else {
                        amountTextView.setText(transactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH,"%,.2f",+totalAmountAfterDsiscount));
                    }

                    // The payable total repeats the Paid-branch formula: sender_amount minus
                    // customer fee, plus offer_amount only under a special offer.
                    double finalAmont = Double.parseDouble(transactionDetails.data.sender_amount) - Double.parseDouble(transactionDetails.data.customer_jaltavio_fee);

                    if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("Yes")) {
                        finalAmont = finalAmont + Double.parseDouble(transactionDetails.data.offer_amount);
                    }
                    totalPayableTextView.setText(transactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", finalAmont));


                    // Here receiveAmount keeps the customer amount computed above, which includes
                    // the tip.
                    receiveAmount = customer_amount;
                    // Same net receive rule as the Paid branch: the row shows when either fee is
                    // positive, with VAT and the fixed fee also subtracted.
                    if((Double.parseDouble(transactionDetails.data.poppay_fee)>0) || (Double.parseDouble(transactionDetails.data.transaction_fixed_fee)>0)) {
                        finalReveiceAmountLayout.setVisibility(View.VISIBLE);
                        FLog.log("sender_amount"+transactionDetails.data.sender_amount);
                        FLog.log("poppay_fee"+transactionDetails.data.poppay_fee);


                        Double  finalReceiveAmount  = (Double.parseDouble(transactionDetails.data.sender_amount) - Double.parseDouble(transactionDetails.data.poppay_fee)
                                - Double.parseDouble(transactionDetails.data.customer_jaltavio_fee) - vatFeeAmount -Double.parseDouble(transactionDetails.data.transaction_fixed_fee));

                        if(transactionDetails.data.special_offer_applied.equalsIgnoreCase("yes")) {
                            finalReceiveAmount = finalReceiveAmount + Double.parseDouble(transactionDetails.data.offer_amount);
                            finalReveiceAmountTextView.setText(transactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", finalReceiveAmount));
                        } else {
                            finalReveiceAmountTextView.setText(transactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", finalReceiveAmount));
                        }


                    } else {
                        finalReveiceAmountLayout.setVisibility(View.GONE);
                    }

                    // Unlike the Paid branch, the reward here is labelled with receive_currency.
                    if (Double.parseDouble(transactionDetails.data.reward_offer_amount) > 0) {
                        redeemAmountLayout.setVisibility(View.VISIBLE);
                        redeemAmountTextView.setText(transactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f",Double.parseDouble(transactionDetails.data.reward_offer_amount)));
                        redeemAmountText.setText("Reward ( " + transactionDetails.data.reward_offer_percentage+"% )");

                    } else {
                        redeemAmountLayout.setVisibility(View.GONE);
                    }

                    // sender is read without a guard, so it must be non-null on this path; a null
                    // sender throws out of onSuccess.
                    shopNameTextView.setText(transactionDetails.data.sender.name);
                    contactTextView.setText(transactionDetails.data.sender.phone_code + " " + transactionDetails.data.sender.phone_number);
                    contactTextView.setVisibility(View.VISIBLE);

                    // This final check overrides the tax row visibility chosen by the type
                    // sub-branch above: a positive tax_amount shows it with its percentage,
                    // otherwise it is hidden.
                    if(Double.parseDouble(transactionDetails.data.tax_amount)>0) {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxAmountTextView.setText(transactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f",+Double.parseDouble(transactionDetails.data.tax_amount)));
                        serviceFeeText.setText("Tax ( " + transactionDetails.data.tax_percentage+"% )");
                    }else {
                        taxLayout.setVisibility(View.GONE);
                    }
                }

                // description must be non-null, since isEmpty runs before the try; the catch only
                // covers the view calls inside it.
                if(!transactionDetails.data.description.isEmpty()) {
                    try {
                        descriptionTextView.setText(transactionDetails.data.description);
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionLine.setVisibility(View.VISIBLE);
                        descriptionTextView.setVisibility(View.VISIBLE);
                    } catch (NullPointerException npe) {

                    }
                }else
                {
                    descriptionText.setVisibility(View.GONE);
                    descriptionLine.setVisibility(View.GONE);
                    descriptionTextView.setVisibility(View.GONE);
                }

                // transaction_no fills the order id row as returned.
                orderidTextView.setText(transactionDetails.data.transaction_no);

                // A positive tip fills its row and updates the tipAmount field; otherwise only the
                // row is hidden.
                if (Double.parseDouble(transactionDetails.data.tip_amount) > 0) {
                    tipAmountTextView.setText(transactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f",Double.parseDouble(transactionDetails.data.tip_amount)));
                    tipAmount = Double.parseDouble(transactionDetails.data.tip_amount);
                    tipLayout.setVisibility(View.VISIBLE);
                } else {
                    tipLayout.setVisibility(View.GONE);
                }


                // The created timestamp is converted with the session's time zone before display.
                transactedDateTextView.setText(timeZoneConverter(transactionDetails.data.created,loginSession.getTimeZone()));

                // Each cart line inflates a product row and inserts it at childCount - 1, just
                // before the container's last child, so the lines keep their order above that
                // child.
                if(transactionDetails.data.cart_products != null && transactionDetails.data.cart_products.size()>0) {
                    for(TransactionDetails.Cart_products cart_products : transactionDetails.data.cart_products) {
                        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.custom_product_layout,null);
                        product_linear_layout.addView(view,product_linear_layout.getChildCount()-1);
                        TextView productText = (TextView) view.findViewById(R.id.productText);
                        TextView productAmountText = (TextView) view.findViewById(R.id.productAmountText);
                        // Name and quantity get separate font colours through Html.fromHtml, e.g.
                        // a name followed by " x2".
                        productText.setText(Html.fromHtml("<font color=#787878>"+cart_products.product_name+"</font> <font color=#2E6FE1>  x"+cart_products.product_quantity+"</font>"));
                        productAmountText.setText(transactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f",(Double.parseDouble(cart_products.product_total_price))));
                    }
                    orderTypeTag.setVisibility(View.VISIBLE);
                    // Any order_type other than Delivery, compared without case, is shown as
                    // Pickup; order_detail must be non-null whenever cart products exist.
                    if(transactionDetails.data.order_detail.order_type.equalsIgnoreCase("Delivery")) {
                        orderTypeTextView.setText("Delivery");
                    }else
                        orderTypeTextView.setText("Pickup");

                    // Billing and shipping addresses show only for delivery orders with a non-null
                    // full_address; order_addres itself must be non-null to reach the check.
                    if(transactionDetails.data.order_addres.full_address!=null && transactionDetails.data.order_detail.order_type.equalsIgnoreCase("delivery")) {
                        shippingAddressTag.setVisibility(View.VISIBLE);
                        billingAddressTag.setVisibility(View.VISIBLE);
                        billingAddressTextView.setText(transactionDetails.data.order_addres.full_address);
                        shippingAddressTextView.setText(transactionDetails.data.order_addres.ship_full_address);
                    } else {
                        shippingAddressTag.setVisibility(View.GONE);
                        billingAddressTag.setVisibility(View.GONE);
                    }

                } else {
                    // With no cart products the order's rows are hidden here. The shipping and
                    // order VAT rows are decided again below.
                    productLine.setVisibility(View.GONE);
                    productinfoText.setVisibility(View.GONE);
                    product_linear_layout.setVisibility(View.GONE);
                    orderTypeTag.setVisibility(View.GONE);
                    shippingAmountLayout.setVisibility(View.GONE);
                    vatAmountLayout.setVisibility(View.GONE);
                    billingAddressTag.setVisibility(View.GONE);
                    shippingAddressTag.setVisibility(View.GONE);
                }

                // Item tax rows are inserted before the container's last child, labelled with the
                // session currency code rather than the response currency; the tax info text is
                // hidden in both cases.
                if(transactionDetails.data.item_taxes!=null && transactionDetails.data.item_taxes.size()>0) {
                    for(TransactionDetails.Item_taxes item_taxes : transactionDetails.data.item_taxes) {
                        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.product_tax_view,null);
                        tax_view_layout.addView(view,tax_view_layout.getChildCount()-1);
                        TextView taxNameEditText = (TextView) view.findViewById(R.id.taxNameEditText);
                        TextView taxAmountEditText = (TextView) view.findViewById(R.id.taxAmountEditText);
                        taxNameEditText.setText(item_taxes.tax_name);
                        taxAmountEditText.setText(loginSession.getCurrencyCode() + " " + String.format(Locale.ENGLISH, "%,.2f",(Double.parseDouble(item_taxes.tax_total))));

                    }
                    productTaxinfoText.setVisibility(View.GONE);
                    tax_view_layout.setVisibility(View.VISIBLE);
                    productTaxLine.setVisibility(View.VISIBLE);
                } else {
                    productTaxinfoText.setVisibility(View.GONE);
                    tax_view_layout.setVisibility(View.GONE);
                    productTaxLine.setVisibility(View.GONE);
                }

                // The checks short-circuit, so shipping_total is parsed only when order_detail
                // exists and the string is non-empty; the row shows only for a positive value,
                // even with no cart products.
                if(transactionDetails.data.order_detail != null && transactionDetails.data.order_detail .shipping_total!= null && !transactionDetails.data.order_detail .shipping_total.isEmpty() && Double.parseDouble(transactionDetails.data.order_detail .shipping_total)>0 ){
                    double shipping_total = Double.parseDouble(transactionDetails.data.order_detail .shipping_total);
                    shippingAmountLayout.setVisibility(View.VISIBLE);
                    shippingAmountTextView.setText(transactionDetails.data.receive_currency + " " + String.format(Locale.ENGLISH, "%,.2f",(shipping_total)));
                } else
                    shippingAmountLayout.setVisibility(View.GONE);

                // The order VAT row follows the same rule as shipping: shown only for a present,
                // non-empty, positive total_vat, with the receive currency.
                if(transactionDetails.data.order_detail != null && transactionDetails.data.order_detail .total_vat!= null && !transactionDetails.data.order_detail.total_vat.isEmpty() && Double.parseDouble(transactionDetails.data.order_detail.total_vat)>0) {
                    double total_vat = Double.parseDouble(transactionDetails.data.order_detail .total_vat);
                    vatAmountLayout.setVisibility(View.VISIBLE);
                    vatAmountTextView.setText(transactionDetails.data.receive_currency + " " + String.format(Locale.ENGLISH, "%,.2f",(total_vat)));
                } else
                    vatAmountLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onFailure(String failureMessage, RequestID requestID) {
        hideProgressDialog();
        toast(failureMessage);
    }
}
