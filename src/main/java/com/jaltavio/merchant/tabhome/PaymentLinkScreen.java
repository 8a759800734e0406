/*
 * Shows the merchant's payment links one page at a time and lets the merchant create a new link
 * from a form in a bottom sheet. onCreate starts two loads: the currency list, fetched directly
 * through the Volley queue, and page 1 of the links, sent through ServerRequestwithHeader, which
 * answers through onSuccess and onFailure by RequestID. Scrolling to the end asks for the next
 * page, but only after the previous page has arrived, which the responseGet flag tracks. A
 * successful create clears the list and reloads it from page 1. The currency dialog reads
 * currencyList, which is filled when that load returns.
 */
package com.jaltavio.merchant.tabhome;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.common.MyApplication;
import com.jaltavio.merchant.model.CurrencyCodeList;
import com.jaltavio.merchant.model.PaymentLinkList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.tabhome.tranaction.SalesReportScreen;
import com.jaltavio.merchant.url.Constants;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentLinkScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.actionBarLayout)
    RelativeLayout actionBarLayout;
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.errorImageView)
    TextView errorImageView;
    @BindView(R.id.paymentLinkListView)
    RecyclerView paymentLinkListView;
    @BindView(R.id.createLinkButton)
    Button createLinkButton;
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;

    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;

    /**
     * Backing list shared with paymentLinkListAdapter by reference; pages are appended to it and
     * it is cleared before a reload after a create, so the adapter only needs
     * notifyDataSetChanged.
     */
    private ArrayList<PaymentLinkList.Payment_links> paymentLinksArrayList;
    PaymentLinkListAdapter paymentLinkListAdapter;
    private Parcelable recyclerViewState;
    /**
     * Last page response cast in onSuccess; its data field being null is how an empty or finished
     * result is detected.
     */
    PaymentLinkList paymentLinkList;
    /**
     * Kept current by the CountryCodePicker validity listener set in registerCarrierEditText; the
     * done handler requires it to be true whenever the mobile field holds a number.
     */
    boolean checkNumber = false;
    /**
     * Filled from the launching intent's allow_multi_currency extra; "Yes" (any case) enables the
     * currency picker, and any other value makes the create request send AED.
     */
    String allow_multi_currency="";
    /**
     * Page number of the most recent list request, set by getPaymentLinkList before the request
     * goes out; the scroll listener asks for page + 1.
     */
    private int page = 1;
    /**
     * Starts false and becomes true only after a page has been added, on the UI thread. The scroll
     * listener clears it before asking for the next page, so repeated scroll events at the bottom
     * send one request until that page's response arrives.
     */
    boolean responseGet = false;
    /**
     * While true, list loads show and hide the progress dialog. The first scroll-triggered load
     * sets it to false and nothing sets it back, so later page loads and the reload after a create
     * run without the dialog.
     */
    boolean initialLoading = true;

    @BindView(R.id.bottom_sheet)
    RelativeLayout layoutBottomSheet;
    @BindView(R.id.sheetCloseImageView)
    ImageView sheetCloseImageView;
    @BindView(R.id.amountEditText)
    EditText amountEditText;
    @BindView(R.id.mobileEditText)
    EditText mobileEditText;
    @BindView(R.id.paymentForEditText)
    EditText paymentForEditText;
    @BindView(R.id.doneButton)
    Button doneButton;
    @BindView(R.id.linkTypeRadioGroup)
    RadioGroup linkTypeRadioGroup;
    @BindView(R.id.singleRadioButton)
    RadioButton singleRadioButton;
    @BindView(R.id.multipleButton)
    RadioButton multipleButton;
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.ccpPicker)
    CountryCodePicker ccpPicker;
    @BindView(R.id.smsCheckBox)
    CheckBox smsCheckBox;
    @BindView(R.id.emailCheckbox)
    CheckBox emailCheckbox;
    @BindView(R.id.receiptNoEditText)
    EditText receiptNoEditText;
    @BindView(R.id.notifyLayout)
    RelativeLayout notifyLayout;
    @BindView(R.id.customerInfolayout)
    RelativeLayout customerInfolayout;
    @BindView(R.id.reciptNoLayout)
    LinearLayout reciptNoLayout;
    @BindView(R.id.currencyCodeSpinner)
    TextView currencyCodeSpinner;
    @BindView(R.id.currencyCodeTextView)
    TextView currencyCodeTextView;@BindView(R.id.currencyCodeLayout)
    RelativeLayout currencyCodeLayout;


    /**
     * Volley Request
     */
    private String tag_countrycode_req = "CountryCodeRequest";
    /**
     * Replaced with a new list when the currency response arrives; the dialog builds its adapter
     * from whatever list this field holds at the moment it opens, so opening before the response
     * shows an empty list.
     */
    ArrayList<CurrencyCodeList.Data> currencyList = new ArrayList<>();

    /**
     * Currency picker dialog, created lazily on first open and reused; CurrencyListAdapter
     * dismisses it when a code is picked.
     */
    Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_link_screen);
        hideActionBar();
        ButterKnife.bind(this);
        // Done early so checkNumber starts tracking the mobile field before the user can type into
        // it.
        registerCarrierEditText();

        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        // Both loads depend on the connection check; offline, only the alert is shown and neither
        // list is requested from here.
        if (isConnectingToInternet()) {
            getCurrencyList();
            getPaymentLinkList(1);
        } else {
            noInternetAlertDialog();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaymentLinkScreen.this, LinearLayoutManager.VERTICAL, false);
        paymentLinkListView.setHasFixedSize(true);
        paymentLinkListView.setLayoutManager(linearLayoutManager);
        // Layout state captured once, before any items exist; onSuccess restores this same state
        // after each page is appended.
        recyclerViewState = paymentLinkListView.getLayoutManager().onSaveInstanceState();

        paymentLinksArrayList = new ArrayList<>();
        paymentLinkListAdapter = new PaymentLinkListAdapter(this, paymentLinksArrayList);
        paymentLinkListView.setAdapter(paymentLinkListAdapter);
        paymentLinkListAdapter.notifyDataSetChanged();

        Intent intent = getIntent();
        if(intent!=null){
            allow_multi_currency = intent.getStringExtra("allow_multi_currency");
            // The visibility choice here must match the done handler: the currency picker's text
            // is sent only when this value is "Yes".
            if(allow_multi_currency.equalsIgnoreCase("Yes"))
            {
                currencyCodeTextView.setVisibility(View.GONE);
                currencyCodeLayout.setVisibility(View.VISIBLE);
            }else{
                currencyCodeTextView.setVisibility(View.VISIBLE);
                currencyCodeLayout.setVisibility(View.GONE);
            }
        }
               /**
         * Pagination using OnscrollListener
         */

        paymentLinkListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the last item is in view.
                if (!recyclerView.canScrollVertically(1)) {
                    if (responseGet) {
                        responseGet = false;
                        initialLoading = false;
                        getPaymentLinkList(page + 1);
                    }
                }
            }
        });


        // The DigitsKeyListener takes no sign but allows a decimal point, so the amount holds only
        // digits and one point; the override caps it at 6 integer and 2 fraction digits.
        amountEditText.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 6;
            int afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // The check uses the text as it would be after the edit, with the inserted
                // characters in place of dest's dstart..dend. Returning "" rejects the insertion.
                // Otherwise DigitsKeyListener (no sign, decimal allowed) still limits input to
                // digits and one point.
                String newText = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());

                // A lone point typed into an empty field becomes "0.", because the returned text
                // replaces the inserted characters.
                if (newText.equals(".")) {
                    return "0.";

                } else if (newText.indexOf(".") == -1) {
                    // no decimal point placed yet
                    if (newText.length() > beforeDecimal) {
                        return "";
                    }
                } else {
                    // Only the part after the point is measured: "12.34" leaves "34" (2,
                    // accepted), while "12.345" leaves "345" (3, rejected).
                    newText = newText.substring(newText.indexOf(".") + 1);
                    if (newText.length() > afterDecimal) {
                        return "";
                    }
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
        sheetCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutBottomSheet.setVisibility(View.GONE);
            }
        });

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        createLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**
                 * clear the data befor enter in to editText
                 * */

                amountEditText.setText("");
                emailEditText.setText("");
                mobileEditText.setText("");
                paymentForEditText.setText("");
                smsCheckBox.setChecked(false);
                emailCheckbox.setChecked(false);
                receiptNoEditText.setText("");
                layoutBottomSheet.setVisibility(View.VISIBLE);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = amountEditText.getText().toString().trim();
                String description = paymentForEditText.getText().toString().trim();
                String email = emailEditText.getText().toString().trim();
                String mobileNumber = mobileEditText.getText().toString().trim();
                String receiptNo = receiptNoEditText.getText().toString().trim();

                if (amount.isEmpty()) {
                    toast("Please enter a amount");
                } else {
                    // The input filter allows only digits and one point, so this parse gets a
                    // number; "0." or "0.00" parses to 0 and leads to the valid-amount message
                    // below.
                    double amountValue = Double.parseDouble(amount);
                    if(amountValue > 0) {
                        if (description.isEmpty()) {
                            toast("Please enter a description");
                        } else {

                            if (isConnectingToInternet()) {

                                Map<String, String> params = new HashMap<>();
                                // For a multiple-use link the customer fields are hidden by the
                                // radio listener, and the values are blanked here too, so the
                                // hidden fields' stale text is never sent.
                                if(singleRadioButton.isChecked()){
                                    params.put("link_type", "single");
                                }else{
                                    params.put("link_type", "multiple");
                                    email = "";
                                    mobileNumber = "";
                                    receiptNo = "";
                                }

                                params.put("amount", amount);
                                params.put("description", description);
                                params.put("email", email);
                                // Must mirror the visibility set in onCreate: with multi-currency
                                // the text picked in the currency dialog is sent, otherwise the
                                // fixed code.
                                if(allow_multi_currency.equalsIgnoreCase("Yes")){
                                    params.put("currency", currencyCodeSpinner.getText().toString().trim());
                                }else{
                                    params.put("currency", "AED");
                                }

                                if(smsCheckBox.isChecked()){
                                    params.put("notifySms", "1");
                                }else{
                                    params.put("notifySms", "0");
                                }

                                if(emailCheckbox.isChecked()){
                                    params.put("notifyEmail", "1");
                                }else{
                                    params.put("notifyEmail", "0");
                                }

                                params.put("receipt", receiptNo);

                                // An empty number, including the blanked one for multiple links,
                                // skips phone validation and sends an empty mobile; a non-empty
                                // one must have passed the picker's check, and the picker's full
                                // number with a leading plus is sent in place of the typed text.
                                if (getNumberOnly(mobileNumber).isEmpty()) {
                                    params.put("mobile", "");
                                    showProgressDialog();
                                    serverRequestwithHeader.createRequest(PaymentLinkScreen.this, params, RequestID.REQ_CREATE_PAYLINK, "POST", "", "");
                                } else {
                                    if (checkNumber) {
                                        params.put("mobile", ccpPicker.getFullNumberWithPlus());
                                        showProgressDialog();
                                        serverRequestwithHeader.createRequest(PaymentLinkScreen.this, params, RequestID.REQ_CREATE_PAYLINK, "POST", "", "");
                                    } else {
                                        toast("Please enter a valid number");
                                    }
                                }
                            } else {
                                noInternetAlertDialog();
                            }
                        }
                    } else {
                        toast("Please enter a valid amount");
                    }
                }
            }
        });
        // Opens the currency chooser. Picking a row writes the code into this view's text, which
        // the done handler later sends as the currency.
        currencyCodeSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built once and reused. The adapter is rebuilt on every open from
                // currencyList, which is filled by getCurrencyList.
                if (alertDialog == null) {
                    alertDialog = new Dialog(PaymentLinkScreen.this);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setContentView(R.layout.dialog_for_currency);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog sizes to its content in both directions.
                    alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
                // The views are looked up and wired on every open, so the close button and list
                // are ready whether or not the dialog is new.
                RecyclerView currencyRecyclerView = (RecyclerView) alertDialog.findViewById(R.id.currencyRecyclerView);
                ImageView img_dismiss = (ImageView) alertDialog.findViewById(R.id.img_dismiss);
                img_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                   /*
                    CurrencyList
                    */
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaymentLinkScreen.this, LinearLayoutManager.VERTICAL, false);
                currencyRecyclerView.setHasFixedSize(true);
                currencyRecyclerView.setLayoutManager(linearLayoutManager);
                // A new adapter per open picks up the latest currencyList, which getCurrencyList
                // may have replaced since the last open.
                CurrencyListAdapter currencyListAdapter = new CurrencyListAdapter(PaymentLinkScreen.this, currencyList);
                currencyRecyclerView.setAdapter(currencyListAdapter);
                currencyListAdapter.notifyDataSetChanged();

                alertDialog.show();
                // Tapping outside or pressing back closes the dialog without changing the selected
                // currency.
                alertDialog.setCancelable(true);

            }
        });
        linkTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Keeps the form in step with the done handler: only single-use links show the notify,
            // customer and receipt sections, matching the fields the handler sends.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                switch (checkedId) {
                    case R.id.singleRadioButton:
                        notifyLayout.setVisibility(View.VISIBLE);
                        customerInfolayout.setVisibility(View.VISIBLE);
                        reciptNoLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.multipleButton:
                        notifyLayout.setVisibility(View.GONE);
                        customerInfolayout.setVisibility(View.GONE);
                        reciptNoLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    private void registerCarrierEditText() {
        ccpPicker.registerCarrierNumberEditText(mobileEditText);
        // Each validity change from the picker is stored in checkNumber, so the done handler reads
        // the latest result without validating again.
        ccpPicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                checkNumber = isValidNumber;
            }
        });
      ccpPicker.registerCarrierNumberEditText(mobileEditText);
    }

    /*Loads the currency list*/
    private void getCurrencyList() {
        final Map<String, String> params = new HashMap<>();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Constants.CURRENCY_LIST, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                FLog.log("RESPONSE FROM SERVER" + response);
                if (response != null) {
                    Gson gson = new Gson();
                    CurrencyCodeList currencyCodeList = gson.fromJson(response, CurrencyCodeList.class);
                    // A new list object is assigned instead of clearing the old one; adapters
                    // built earlier keep the previous list, but the next dialog open uses this
                    // one.
                    currencyList = new ArrayList<>();
                    currencyList.addAll(currencyCodeList.data);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                toast("Please try again");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("platform", "android");
                headers.put("Authorization", "Bearer " + loginSession.getAuthentication());
                headers.put("auth_token", loginSession.getToken());
                FLog.log("HEADER ::" + headers.toString());
                return headers;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq, tag_countrycode_req);
    }

    /**
     * Builds the query as JSON in the q parameter; for page 2 the URL ends with
     * ?q={"page":2,"limit":"10"}. The result comes back through onSuccess or onFailure with
     * REQ_PAYMENT_LINKS. Offline, only the alert is shown, and page and responseGet stay
     * unchanged.
     */
    private void getPaymentLinkList(int pageNumber) {
        try {
            if (isConnectingToInternet()) {
                HashMap<String, String> params = new HashMap<String, String>();
                JSONObject pagejson = new JSONObject();
                // page is updated before the request is sent, so a later scroll asks for the page
                // after this one even if this request fails.
                page = pageNumber;
                pagejson.put("page", pageNumber);
                pagejson.put("limit", "10");
                String url = Constants.PAYMENT_LINKS + "?q=" + pagejson.toString();
                if(initialLoading){
                    showProgressDialog();
                }
                serverRequestwithHeader.createRequest(PaymentLinkScreen.this, params, RequestID.REQ_PAYMENT_LINKS, "GET", url, "");
            } else {
                noInternetAlertDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // MARK - Adapter for Payment Link List
    private class PaymentLinkListAdapter extends RecyclerView.Adapter<PaymentLinkListAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<PaymentLinkList.Payment_links> paymentLinks;

        public PaymentLinkListAdapter(Context ctx, ArrayList<PaymentLinkList.Payment_links> paymentLinks) {
            this.context = ctx;
            this.paymentLinks = paymentLinks;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_paymentlink_list, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The shown link is a fixed base address plus the link's reference_id; the copy button
            // builds the same string.
            holder.linkTextView.setText("https://www.payments.example/v1/pay/" + paymentLinks.get(position).reference_id);
            holder.paymenyLinkIdTextView.setText("ID : " + paymentLinks.get(position).reference_id);
            holder.dateTextView.setText(timeZoneConverter(paymentLinks.get(position).created, loginSession.getTimeZone()));
            try {
                // Capitalises only the first character, so "rent for may" shows as "Rent for may";
                // an empty or null description throws inside the try, and the row's text is then
                // left unset.
                holder.descriptionTextView.setText(paymentLinks.get(position).payment_description.substring(0, 1).toUpperCase() + paymentLinks.get(position).payment_description.substring(1, paymentLinks.get(position).payment_description.length()));
            } catch (Exception e) {
            }
            // Customer info shows the mobile first, the email if there is no mobile, and otherwise
            // only when the payment succeeded.
            if (!paymentLinks.get(position).customer_mobile.isEmpty()) {
                String customerNumber = "<font color=#000000>" + paymentLinks.get(position).customer_mobile + "</font>";
                holder.customerNumberTextView.setText(Html.fromHtml("Customer Ph.no " + customerNumber));
                holder.customerinfoLayout.setVisibility(View.VISIBLE);
            } else if (!paymentLinks.get(position).customer_email.isEmpty()) {
                String customerEmail = "<font color=#000000>" + paymentLinks.get(position).customer_email + "</font>";
                holder.customerNumberTextView.setText(Html.fromHtml("Customer email " + customerEmail));
                holder.customerinfoLayout.setVisibility(View.VISIBLE);
            } else {
                if (paymentLinks.get(position).payment_status.equalsIgnoreCase("success")) {
                    holder.customerinfoLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.customerinfoLayout.setVisibility(View.GONE);
                }
            }
            // The amount string is parsed and reformatted with two decimals using the English
            // locale, so the separator is always a point; "150" with code AED shows "AED 150.00".
            holder.amountTextView.setText(paymentLinks.get(position).currency_code +" " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(paymentLinks.get(position).transaction_amount)));
            // Status styling: a successful single link shows its status in yellow with the buttons
            // hidden; a successful multiple link shows a "view" label with a border and the
            // buttons; pending shows blank text with the buttons; anything else shows red with the
            // buttons hidden.
            if (paymentLinks.get(position).payment_status.equalsIgnoreCase("success")) {
                if(paymentLinks.get(position).link_type != null && !paymentLinks.get(position).link_type.isEmpty() && paymentLinks.get(position).link_type.equalsIgnoreCase("single")){
                    holder.statusTextView.setText(paymentLinks.get(position).payment_status);
                    holder.statusTextView.setTextColor(context.getResources().getColor(R.color.yellow));
                    holder.statusTextView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.bottomButtonLayout.setVisibility(View.GONE);
                }else {
                    holder.statusTextView.setText(R.string.view);
                    holder.statusTextView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.statusTextView.setBackground(context.getResources().getDrawable(R.drawable.success_border));
                    holder.bottomButtonLayout.setVisibility(View.VISIBLE);
                }
            }else if (paymentLinks.get(position).payment_status.equalsIgnoreCase("pending")) {
                holder.statusTextView.setText("");
                holder.statusTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.statusTextView.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.bottomButtonLayout.setVisibility(View.VISIBLE);
            }else{
                holder.statusTextView.setText(paymentLinks.get(position).payment_status);
                holder.statusTextView.setTextColor(context.getResources().getColor(R.color.red));
                holder.statusTextView.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.bottomButtonLayout.setVisibility(View.GONE);
            }
            holder.statusTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only multiple-use links open the sales report, passing this link's id and
                    // the screen name, so tapping the status of a single link does nothing.
                    if(paymentLinks.get(position).link_type != null && !paymentLinks.get(position).link_type.isEmpty() && paymentLinks.get(position).link_type.equalsIgnoreCase("multiple")) {
                        startActivity(new Intent(PaymentLinkScreen.this, SalesReportScreen.class).putExtra("screen", "PaymentLinkScreen").putExtra("payment_link_id", paymentLinks.get(position).id));
                    }
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toast("Loading...");
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Shares the server-provided notify_message rather than the displayed link,
                    // through the system chooser.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, paymentLinks.get(position).notify_message);
                    startActivity(Intent.createChooser(sendIntent, "Share link!"));
                }
            });
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Text Label", "https://www.payments.example/v1/pay/" + paymentLinks.get(position).reference_id);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // Ids are row positions, so they follow the list order rather than the links
            // themselves.
            return position;
        }

        @Override
        public int getItemCount() {
            return paymentLinks.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView paymenyLinkIdTextView, dateTextView, descriptionTextView, customerNumberTextView, linkTextView, amountTextView, statusTextView, copyButton, shareButton;
            RelativeLayout bottomButtonLayout, customerinfoLayout;

            public MyViewHolder(View itemView) {
                super(itemView);
                paymenyLinkIdTextView = itemView.findViewById(R.id.paymenyLinkIdTextView);
                dateTextView = itemView.findViewById(R.id.dateTextView);
                descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
                customerNumberTextView = itemView.findViewById(R.id.customerNumberTextView);
                linkTextView = itemView.findViewById(R.id.linkTextView);
                amountTextView = itemView.findViewById(R.id.amountTextView);
                statusTextView = itemView.findViewById(R.id.statusTextView);
                copyButton = itemView.findViewById(R.id.copyButton);
                shareButton = itemView.findViewById(R.id.shareButton);
                bottomButtonLayout = itemView.findViewById(R.id.bottomButtonLayout);
                customerinfoLayout = itemView.findViewById(R.id.customerinfoLayout);

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (layoutBottomSheet != null && layoutBottomSheet.isShown()) {
            layoutBottomSheet.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess(Object response, RequestID requestID) {
        switch (requestID) {
            // Each page is appended to the shared list. responseGet is set after the saved layout
            // state is restored, which allows the next scroll-triggered page.
            case REQ_PAYMENT_LINKS:
                try {
                    if(initialLoading){
                        hideProgressDialog();
                    }
                    paymentLinkList = (PaymentLinkList) response;
                    if (paymentLinkList.data != null) {
                        errorImageView.setVisibility(View.GONE);
                        paymentLinkListView.setVisibility(View.VISIBLE);
                        paymentLinksArrayList.addAll(paymentLinkList.data.payment_links);
                        paymentLinkListAdapter.notifyDataSetChanged();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                paymentLinkListView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                                responseGet = true;
                            }
                        });
                    }else{
                        // A page with no data shows the empty view only when nothing has been
                        // loaded; after earlier pages, the loaded list stays and responseGet stays
                        // false, so scrolling asks for no more pages.
                        if(paymentLinksArrayList.size() <= 0){
                            errorImageView.setVisibility(View.VISIBLE);
                            paymentLinkListView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    paymentLinkListView.setVisibility(View.GONE);
                    errorImageView.setVisibility(View.VISIBLE);
                }
                break;
            case REQ_CREATE_PAYLINK:
                try{
                    hideProgressDialog();
                    // The server's reply is shown as the message, then the form is reset and the
                    // sheet closed.
                    toast(response.toString());
                    amountEditText.setText("");
                    emailEditText.setText("");
                    mobileEditText.setText("");
                    paymentForEditText.setText("");
                    smsCheckBox.setChecked(false);
                    emailCheckbox.setChecked(false);
                    receiptNoEditText.setText("");
                    layoutBottomSheet.setVisibility(View.GONE);
                    // The list is emptied before page 1 is asked for again; without this the new
                    // first page would be appended after the old rows and show twice.
                    paymentLinksArrayList.clear();
                    paymentLinkListAdapter.notifyDataSetChanged();
                    getPaymentLinkList(1);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(String result, RequestID requestID) {
        // The progress dialog is hidden for either request, since both may have shown it.
        hideProgressDialog();
        switch (requestID) {
            case REQ_PAYMENT_LINKS:
                // A failed list request hides the whole list, even rows from pages already loaded,
                // and leaves responseGet false so no further pages are requested.
                paymentLinkListView.setVisibility(View.GONE);
                errorImageView.setVisibility(View.VISIBLE);
                break;
            case REQ_CREATE_PAYLINK:
                toast(result);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the currency request carries this tag, so only it is cancelled; list and create
        // requests go through ServerRequestwithHeader instead.
        MyApplication.getInstance().cancelPendingRequests(tag_countrycode_req);
    }

    /**
     * Lists the currency codes in the picker dialog; tapping a row sets the code on
     * currencyCodeSpinner and closes the shared alertDialog.
     */
    private class CurrencyListAdapter extends RecyclerView.Adapter<CurrencyListAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<CurrencyCodeList.Data> dataArrayList;

        public CurrencyListAdapter(Context ctx, ArrayList<CurrencyCodeList.Data> dataArrayList) {
            this.context = ctx;
            this.dataArrayList = dataArrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_currency_list, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.currencyName.setText(dataArrayList.get(position).currency_code);

            holder.currencyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen code is stored only as the view's text; the done handler reads it
                    // back from there when it builds the create request.
                    currencyCodeSpinner.setText(dataArrayList.get(position).currency_code);
                    alertDialog.dismiss();
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return dataArrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView currencyName;

            public MyViewHolder(View itemView) {
                super(itemView);
                currencyName = itemView.findViewById(R.id.currencyName);
            }
        }
    }
}
