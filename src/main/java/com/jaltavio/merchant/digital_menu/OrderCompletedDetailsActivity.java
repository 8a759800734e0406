/*
 * Shows the receipt for one completed digital-menu order. onCreate inflates the layout and
 * initializeUI sizes and spaces the views from a unit that scales with the screen width. It then
 * reads "orderNo" from the intent extras and starts one GET request, hiding the scroll view and
 * showing a progress dialog until the server answers. onSuccess fills the customer, order number,
 * totals, status, date, payment mode and the cart item list. dayDateMonthConversion turns the
 * server's UTC timestamp into text in the session's time zone, and onFailure only closes the
 * dialog and shows the message.
 */
package com.jaltavio.merchant.digital_menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class OrderCompletedDetailsActivity extends BaseActivity implements ServerListener, View.OnClickListener {
    private LoginSession loginSession;
    private ServerRequestwithHeader serverRequestwithHeader;
    private NestedScrollView orderScrollView;
    private TextView nameDetailsTextView;
    private TextView orderStatusTextView;
    private TextView dateTimeTextView;
    private TextView totalAmountTextView;

    private TextView orderIDTextView;
    private TextView subTotalValueTextView;
    private TextView tipsValueTextView;
    private TextView totalTaxValueTextView;
    private TextView totalValueTextView;
    private TextView paymentModeTextView;
    private LinearLayout totalTaxAmountLayout;
    private LinearLayout tipsAmountLayout;
    private LinearLayout subTotalAmountLayout;
    private LinearLayout totalAmountLayout;
    private TextView orderDetailsTextView;

    private RecyclerView productDetailsRecyclerView;

    /**
     * Spacing unit in pixels, set once in initializeUI; every margin, padding and fixed size below
     * is a multiple of it.
     */
    private int widthSpace = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_completed_details_activity);
        initializeUI();
    }

    /**
     * Must run after setContentView, because every findViewById here expects the
     * order_completed_details_activity layout to be in place.
     */
    private void initializeUI(){
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        orderScrollView = findViewById(R.id.orderScrollView);
        paymentModeTextView = findViewById(R.id.paymentModeTextView);
        tipsAmountLayout = findViewById(R.id.tipsAmountLayout);
        subTotalAmountLayout = findViewById(R.id.subTotalAmountLayout);
        totalAmountLayout = findViewById(R.id.totalAmountLayout);
        totalTaxAmountLayout = findViewById(R.id.totalTaxAmountLayout);
        totalValueTextView = findViewById(R.id.totalValueTextView);
        totalTaxValueTextView = findViewById(R.id.totalTaxValueTextView);
        tipsValueTextView = findViewById(R.id.tipsValueTextView);
        subTotalValueTextView =findViewById(R.id.subTotalValueTextView);
        CardView productDetailsCardView = findViewById(R.id.productDetailsCardView);
        productDetailsRecyclerView = findViewById(R.id.productDetailsRecyclerView);
        ImageView backIconImageView = findViewById(R.id.backIconImageView);
        LottieAnimationView successLottieAnimationView = findViewById(R.id.successLottieAnimationView);
        nameDetailsTextView = findViewById(R.id.nameDetailsTextView);
        orderIDTextView = findViewById(R.id.orderIDTextView);
        orderStatusTextView = findViewById(R.id.orderStatusTextView);
        dateTimeTextView = findViewById(R.id.dateTimeTextView);
        LinearLayout completedDateLayout = findViewById(R.id.completedDateLayout);
        totalAmountTextView = findViewById(R.id.totalAmountTextView);
        AppCompatImageView tickImageView = findViewById(R.id.tickImageView);
        View dateCircleView = findViewById(R.id.dateCircleView);
        orderDetailsTextView = findViewById(R.id.orderDetailsTextView);

        // width is not declared in this class, so it comes from BaseActivity. For example, width
        // 1080 gives (int)(16.2) = 16, so the Lottie view below becomes 320 by 320 pixels.
        widthSpace = (int) (width * 0.015);

        //lottie animation view
        LinearLayout.LayoutParams lvLayoutParams = (LinearLayout.LayoutParams) successLottieAnimationView.getLayoutParams();
        lvLayoutParams.width = widthSpace * 20;
        lvLayoutParams.height = widthSpace * 20;
        lvLayoutParams.setMargins(widthSpace, widthSpace * 2, widthSpace, widthSpace * 2);
        successLottieAnimationView.setLayoutParams(lvLayoutParams);

        LinearLayout.LayoutParams orderIDTextViewLayoutParams = (LinearLayout.LayoutParams) orderIDTextView.getLayoutParams();
        orderIDTextViewLayoutParams.setMargins(widthSpace, widthSpace, widthSpace, 0);
        orderIDTextView.setLayoutParams(orderIDTextViewLayoutParams);

        LinearLayout.LayoutParams totalAmountTextViewLayoutParams = (LinearLayout.LayoutParams) totalAmountTextView.getLayoutParams();
        totalAmountTextViewLayoutParams.setMargins(widthSpace, widthSpace * 4, widthSpace, widthSpace * 4);
        totalAmountTextView.setLayoutParams(totalAmountTextViewLayoutParams);

        LinearLayout.LayoutParams completedDateLayoutParams = (LinearLayout.LayoutParams) completedDateLayout.getLayoutParams();
        completedDateLayoutParams.setMargins(widthSpace, 0, widthSpace, 0);
        completedDateLayout.setLayoutParams(completedDateLayoutParams);

        LinearLayout.LayoutParams paymentModeTextViewLayoutParams = (LinearLayout.LayoutParams) paymentModeTextView.getLayoutParams();
        paymentModeTextViewLayoutParams.setMargins(widthSpace, widthSpace * 2, widthSpace, 0);
        paymentModeTextView.setLayoutParams(paymentModeTextViewLayoutParams);

        LinearLayout.LayoutParams tickImageViewParams = (LinearLayout.LayoutParams) tickImageView.getLayoutParams();
        tickImageViewParams.width = widthSpace * 3;
        tickImageViewParams.height = widthSpace * 3;
        tickImageView.setLayoutParams(tickImageViewParams);

        LinearLayout.LayoutParams dateCircleViewParams = (LinearLayout.LayoutParams) dateCircleView.getLayoutParams();
        dateCircleViewParams.width = widthSpace;
        dateCircleViewParams.height = widthSpace;
        dateCircleView.setLayoutParams(dateCircleViewParams);

        LinearLayout.LayoutParams orderStatusTextViewParams = (LinearLayout.LayoutParams) orderStatusTextView.getLayoutParams();
        orderStatusTextViewParams.setMargins(widthSpace * 2, 0, widthSpace, 0);
        orderStatusTextView.setLayoutParams(orderStatusTextViewParams);


        LinearLayout.LayoutParams dateTimeTextViewParams = (LinearLayout.LayoutParams) dateTimeTextView.getLayoutParams();
        dateTimeTextViewParams.setMargins(widthSpace, 0, widthSpace * 2, 0);
        dateTimeTextView.setLayoutParams(dateTimeTextViewParams);

        LinearLayout.LayoutParams orderDetailsTextViewParams = (LinearLayout.LayoutParams) orderDetailsTextView.getLayoutParams();
        orderDetailsTextViewParams.setMargins(widthSpace * 2, widthSpace * 4, widthSpace * 2, 0);
        orderDetailsTextView.setLayoutParams(orderDetailsTextViewParams);

        // The list sits inside the NestedScrollView, so turning off its own vertical scrolling
        // lets the outer view scroll the whole receipt as one page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        productDetailsRecyclerView.setLayoutManager(linearLayoutManager);
        productDetailsRecyclerView.setItemAnimator(new DefaultItemAnimator());


        LinearLayout.LayoutParams productDetailsCardViewLayoutParams = (LinearLayout.LayoutParams) productDetailsCardView.getLayoutParams();
        productDetailsCardViewLayoutParams.setMargins(widthSpace * 2, widthSpace * 2, widthSpace * 2, widthSpace * 2);
        productDetailsCardView.setLayoutParams(productDetailsCardViewLayoutParams);
        // Padding goes on the card itself, while the margins above space the card from its
        // siblings.
        productDetailsCardView.setPadding(widthSpace, widthSpace, widthSpace, widthSpace);


        // The value columns for total, tax, tips and subtotal all get the same width of 20 units,
        // so the amounts line up under one another.
        LinearLayout.LayoutParams totalValueTextViewLayoutParams = (LinearLayout.LayoutParams) totalValueTextView.getLayoutParams();
        totalValueTextViewLayoutParams.width = widthSpace * 20;
        totalValueTextViewLayoutParams.setMargins(widthSpace * 2, 0, widthSpace * 2, 0);
        totalValueTextView.setLayoutParams(totalValueTextViewLayoutParams);

        LinearLayout.LayoutParams totalAmountLayoutParams = (LinearLayout.LayoutParams) totalAmountLayout.getLayoutParams();
        totalAmountLayoutParams.setMargins(widthSpace * 3, widthSpace, widthSpace * 3, widthSpace * 4);
        totalAmountLayout.setLayoutParams(totalAmountLayoutParams);

        LinearLayout.LayoutParams subTotalAmountLayoutParams = (LinearLayout.LayoutParams) subTotalAmountLayout.getLayoutParams();
        subTotalAmountLayoutParams.setMargins(widthSpace * 3, widthSpace, widthSpace * 3, widthSpace);
        subTotalAmountLayout.setLayoutParams(subTotalAmountLayoutParams);

        LinearLayout.LayoutParams totalTaxAmountLayoutParams = (LinearLayout.LayoutParams) totalTaxAmountLayout.getLayoutParams();
        totalTaxAmountLayoutParams.setMargins(widthSpace * 3, widthSpace, widthSpace * 3, widthSpace);
        totalTaxAmountLayout.setLayoutParams(totalTaxAmountLayoutParams);

        LinearLayout.LayoutParams tipsAmountLayoutParams = (LinearLayout.LayoutParams) tipsAmountLayout.getLayoutParams();
        // The fractional factor is truncated to an int; with a unit of 16, 16 * 1.2 = 19.2 gives
        // 19 pixels above and below the tips row.
        tipsAmountLayoutParams.setMargins(widthSpace * 3, (int) (widthSpace * 1.2), widthSpace * 3, (int) (widthSpace * 1.2));
        tipsAmountLayout.setLayoutParams(tipsAmountLayoutParams);

        LinearLayout.LayoutParams totalTaxValueTextViewLayoutParams = (LinearLayout.LayoutParams) totalTaxValueTextView.getLayoutParams();
        totalTaxValueTextViewLayoutParams.width = widthSpace * 20;
        totalTaxValueTextViewLayoutParams.setMargins(widthSpace * 2, 0, widthSpace * 2, 0);
        totalTaxValueTextView.setLayoutParams(totalTaxValueTextViewLayoutParams);

        LinearLayout.LayoutParams tipsValueTextViewLayoutParams = (LinearLayout.LayoutParams) tipsValueTextView.getLayoutParams();
        tipsValueTextViewLayoutParams.width = widthSpace * 20;
        tipsValueTextViewLayoutParams.setMargins(widthSpace * 2, 0, widthSpace * 2, 0);
        tipsValueTextView.setLayoutParams(tipsValueTextViewLayoutParams);

        LinearLayout.LayoutParams subTotalValueTextViewLayoutParams = (LinearLayout.LayoutParams) subTotalValueTextView.getLayoutParams();
        subTotalValueTextViewLayoutParams.width = widthSpace * 20;
        subTotalValueTextViewLayoutParams.setMargins(widthSpace * 2, 0, widthSpace * 2, 0);
        subTotalValueTextView.setLayoutParams(subTotalValueTextViewLayoutParams);

        Bundle bundle = getIntent().getExtras();
        // With no extras no request is sent, so nothing is loaded and the screen shows only what
        // the layout provides.
        if (bundle != null) {
            String orderNo = bundle.getString("orderNo");
            if (isConnectingToInternet()) {
                // The scroll view stays hidden while the request is in flight; only onSuccess
                // shows it again, so after a failure it stays hidden.
                orderScrollView.setVisibility(View.GONE);
                HashMap<String, String> params = new HashMap<>();
                showProgressDialog();
                // Passes this activity as the listener, an empty parameter map, the GET method and
                // the order number from the extras.
                serverRequestwithHeader.createRequest(this, params, RequestID.REQ_DIGITAL_MENU_COMPLETE_ORDER_DETAILS, "GET", orderNo, "");
            } else {
                noInternetAlertDialog();
            }
        }
        backIconImageView.setOnClickListener(this);
    }

    /**
     * Runs for any request ID: the dialog is hidden and the scroll view shown before the ID check,
     * and only the completed-order-details ID fills in data.
     */
    @Override
    public void onSuccess(Object response, RequestID requestID) {
        hideProgressDialog();
        orderScrollView.setVisibility(View.VISIBLE);

        if (requestID == RequestID.REQ_DIGITAL_MENU_COMPLETE_ORDER_DETAILS) {
            CompleteViewOrderDetails completeViewOrderDetails = (CompleteViewOrderDetails) response;
            // A null response or null data leaves every view at its layout defaults, though the
            // scroll view has already been made visible.
            if (completeViewOrderDetails != null) {
                CompleteViewOrderDetails.Data data = completeViewOrderDetails.getData();
                if (data != null) {
                    String customer_info = data.getCustomer_info();
                    // Each field below follows the same rule: a null or empty value leaves that
                    // view untouched rather than clearing it.
                    if (!TextUtils.isEmpty(customer_info)) {
                        customer_info = "From " + customer_info;
                        nameDetailsTextView.setText(customer_info);
                    }

                    String order_no = data.getOrder_no();
                    if (!TextUtils.isEmpty(order_no)) {
                        orderIDTextView.setText(order_no);
                    }

                    //Currency code
                    String currency_code = data.getCurrency_code();

                    String total_amount = data.getTotal_amount();
                    if (!TextUtils.isEmpty(total_amount)) {
                        // parseDouble needs a numeric string and throws NumberFormatException
                        // otherwise. Formatting uses the device locale, so a server value of
                        // "12.5" shows as "12.50", or "12,50" in locales that use a comma as the
                        // decimal separator.
                        total_amount = currency_code + " " + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(total_amount));
                        totalAmountTextView.setText(total_amount);
                        // The same formatted total fills both the headline amount and the total
                        // row in the breakdown.
                        totalValueTextView.setText(total_amount);
                    }

                    String transaction_status = data.getTransaction_status();
                    // Only a status of "success", in any letter case, sets the label; any other
                    // status leaves the layout's text in place.
                    if (!TextUtils.isEmpty(transaction_status) && transaction_status.equalsIgnoreCase("success")) {
                        orderStatusTextView.setText(getResources().getString(R.string.completed));
                    }

                    String created = data.getCreated();
                    if (!TextUtils.isEmpty(created)) {
                        // If the timestamp cannot be parsed the conversion returns "", so the date
                        // view is set to blank.
                        created = dayDateMonthConversion(created, loginSession.getTimeZone());
                        dateTimeTextView.setText(created);
                    }

                    String payment_mode = data.getPayment_mode();
                    if (!TextUtils.isEmpty(payment_mode)) {
                        // Only the exact lowercase "cash" is shown as Cash; every other non-empty
                        // mode, including "Cash", is shown as Card.
                        payment_mode = "Payment mode: " + (payment_mode.equals("cash") ? "Cash" : "Card");
                        paymentModeTextView.setText(payment_mode);
                    }

                    String tax_total = data.getTax_total();
                    if (!TextUtils.isEmpty(tax_total)) {
                        tax_total = currency_code + " " + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(tax_total));
                        totalTaxValueTextView.setText(tax_total);
                    }

                    String tips = data.getTips();
                    if (!TextUtils.isEmpty(tips)) {
                        double tips_price = Double.parseDouble(tips);
                        // A tip that parses to exactly zero hides the whole row, and so does a
                        // missing or empty tip value.
                        if (tips_price == 0) {
                            tipsAmountLayout.setVisibility(View.GONE);
                        } else {
                            tips_price = Double.parseDouble(tips);
                            String tips_value = currency_code + " " + String.format(Locale.getDefault(), "%.2f", tips_price);
                            tipsValueTextView.setText(tips_value);
                            tipsAmountLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tipsAmountLayout.setVisibility(View.GONE);
                    }

                    String sub_total = data.getSub_total();
                    if (!TextUtils.isEmpty(sub_total)) {
                        sub_total = currency_code + " " + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(sub_total));
                        subTotalValueTextView.setText(sub_total);
                    }

                    List<CompleteViewOrderDetails.Digital_menu_cart_items> digital_menu_cart_items = data.getDigital_menu_cart_items();
                    // An empty or missing cart hides both the "order details" heading and the
                    // list, so no empty card area is left on screen.
                    if (digital_menu_cart_items != null && digital_menu_cart_items.size() != 0) {
                        // A new adapter is built on each successful response; it gets the screen
                        // width and the currency code so item rows can size and prefix amounts the
                        // same way.
                        CompleteOrderDetailsViewAdapter completeOrderDetailsViewAdapter = new CompleteOrderDetailsViewAdapter(this, width, digital_menu_cart_items, currency_code);
                        productDetailsRecyclerView.setAdapter(completeOrderDetailsViewAdapter);
                        orderDetailsTextView.setVisibility(View.VISIBLE);
                        productDetailsRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        orderDetailsTextView.setVisibility(View.GONE);
                        productDetailsRecyclerView.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Leaves the scroll view hidden, so after a failed load the screen shows only the toast
     * message.
     */
    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        toast(message);
    }

    /**
     * Parses dateTime as UTC and formats it as month name, day, year and a 12-hour time with AM/PM
     * in userTimeZone, with English month names either way. Any parse error is caught and gives
     * "".
     */
    public String dayDateMonthConversion(String dateTime, String userTimeZone) {
        String formattedServiceTime = "";
        try {
            String format = "yyyy-MM-dd HH:mm:ss";
            // Two server forms are accepted: a space-separated date and time, or the ISO form with
            // a 'T' separator. In the ISO form, "+00:00" is matched as literal text, not read as
            // an offset, so any other offset fails to parse.
            if (dateTime.contains("T")) {
                format = "yyyy-MM-dd'T'HH:mm:ss'+00:00'";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            // The parser is pinned to UTC because the input carries no usable zone of its own.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date value = sdf.parse(dateTime);

            SimpleDateFormat destSdf = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an
            // unknown session zone formats the time in GMT instead of failing.
            TimeZone userTimeZoneObj = TimeZone.getTimeZone(userTimeZone);
            destSdf.setTimeZone(userTimeZoneObj);
            if (value != null) formattedServiceTime = destSdf.format(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedServiceTime;
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener in initializeUI, and it closes the
        // screen.
        if (view.getId() == R.id.backIconImageView) finish();
    }
}
