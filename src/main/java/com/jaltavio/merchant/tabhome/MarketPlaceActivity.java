/*
 * Shows a paged list of marketplace orders fetched from the server and filtered either by a period
 * option ("1" to "5", one per radio button) or by a picked date range. Every filter change goes
 * through the same steps: set currentTab, rebuild an empty list and adapter with setListView, then
 * request page 1 through getResponseMethod. Scrolling to the bottom asks for page + 1 with the
 * same filter, but only after the previous response has arrived (responseGet). Results come back
 * through the ServerListener callbacks: onSuccess appends rows to the list the adapter shares, and
 * onFailure shows the error view. The inner adapter fills each card with order number, status,
 * customer name and converted creation time.
 */
package com.jaltavio.merchant.tabhome;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.MarketPlaceListDetails;
import com.jaltavio.merchant.model.TransactionHistoryList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.url.Constants;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketPlaceActivity extends BaseActivity implements ServerListener {
    /**
     * Rows shown by the adapter. setListView replaces this list with a new empty one, and
     * onSuccess appends to it.
     */
    ArrayList<MarketPlaceListDetails.Order_list> datas;
    boolean b1 = false;
    /**
     * Last page number requested. getResponseMethod stores it before sending, and the scroll
     * listener asks for page + 1.
     */
    private int page = 1;
    @BindView(R.id.errorImageView)
    TextView errorImageView;
    /**
     * Paging gate. onSuccess sets it to true, and the scroll listener clears it before asking for
     * the next page. Repeated bottom-of-list scroll events therefore send one request until its
     * response arrives.
     */
    boolean responseGet = false;
    /**
     * True for a filter's first page, so getResponseMethod shows the progress dialog and onSuccess
     * hides it. The scroll listener sets it to false, so pages after the first load without a
     * dialog.
     */
    boolean initialLoading = true;
    @BindView(R.id.salesReportListView)
    RecyclerView salesReportListView;
    TransactionHistoryAdapeter transactionHistoryAdapeter;
    ServerRequestwithHeader serverRequestwithHeader;
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.calendarImageView)
    ImageView calendarImageView;
    TransactionHistoryList transactionHistoryList;
    @BindView(R.id.horizontalLayout)
    HorizontalScrollView horizontalLayout;
    @BindView(R.id.tabRadioGroup)
    RadioGroup tabRadioGroup;
    @BindView(R.id.todayButton)
    RadioButton todayButton;
    @BindView(R.id.thisWeekButton)
    RadioButton thisWeekButton;
    @BindView(R.id.thisMonthButton)
    RadioButton thisMonthButton;
    @BindView(R.id.lastThreeMonths)
    RadioButton lastThreeMonths;
    @BindView(R.id.lastSixmonths)
    RadioButton lastSixmonths;
    @BindView(R.id.dateRangeLayout)
    RelativeLayout dateRangeLayout;
    @BindView(R.id.dateRangeTextView)
    TextView dateRangeTextView;
    @BindView(R.id.dateClearImageView)
    ImageView dateClearImageView;
    private Parcelable recyclerViewState;

    /**
     * Option sent to the server: "1" to "5" for the radio buttons, or "dateRange" after a range is
     * picked, in which case fromDate and toDate are sent instead.
     */
    String currentTab = "1";
    /**
     * Filled only by the date picker, as day-month-year with no zero padding. The scroll listener
     * passes them on only while currentTab is "dateRange".
     */
    String fromDate = "", toDate = "";
    LoginSession loginSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_order);
        hideActionBar();
        ButterKnife.bind(this);
        horizontalLayout.setVisibility(View.GONE);
        calendarImageView.setVisibility(View.GONE);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        setListView();
        // The first load uses option "1", which matches todayButton.
        getResponseMethod(1, currentTab, "", "");
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch runs only when the option differs from currentTab. It turns
                // initialLoading back on so the dialog shows, empties the list, and requests page
                // 1 of the new option.
                switch (checkedId) {
                    case R.id.todayButton:
                        if (!currentTab.equalsIgnoreCase("1")) {
                            initialLoading = true;
                            currentTab = "1";
                            setListView();
                            getResponseMethod(1, currentTab, "", "");
                        }
                        break;
                    case R.id.thisWeekButton:
                        if (!currentTab.equalsIgnoreCase("2")) {
                            initialLoading = true;
                            currentTab = "2";
                            setListView();
                            getResponseMethod(1, currentTab, "", "");
                        }
                        break;
                    case R.id.thisMonthButton:
                        if (!currentTab.equalsIgnoreCase("3")) {
                            initialLoading = true;
                            currentTab = "3";
                            setListView();
                            getResponseMethod(1, currentTab, "", "");
                        }
                        break;
                    case R.id.lastThreeMonths:
                        if (!currentTab.equalsIgnoreCase("4")) {
                            initialLoading = true;
                            currentTab = "4";
                            setListView();
                            getResponseMethod(1, currentTab, "", "");
                        }
                        break;
                    case R.id.lastSixmonths:
                        if (!currentTab.equalsIgnoreCase("5")) {
                            initialLoading = true;
                            currentTab = "5";
                            setListView();
                            getResponseMethod(1, currentTab, "", "");
                        }
                        break;

                }
            }
        });

        salesReportListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the last row is reached.
                if (!recyclerView.canScrollVertically(1)) {
                    if (responseGet) {
                        responseGet = false;
                        initialLoading = false;
                        // A date-range filter must resend its dates with each page. Other options
                        // send empty strings, and getResponseMethod ignores them for those
                        // options.
                        if (currentTab.equalsIgnoreCase("dateRange")) {
                            getResponseMethod(page + 1, currentTab, fromDate, toDate);
                        } else {
                            getResponseMethod(page + 1, currentTab, "", "");
                        }
                    }
                }
            }
        });
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateClearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangeLayout.setVisibility(View.GONE);
                horizontalLayout.setVisibility(View.VISIBLE);
                // currentTab is set to "1" before todayButton is checked. If checking it fires the
                // tab listener, the listener's guard sees "1" and skips a second load.
                currentTab = "1";
                setListView();
                todayButton.setChecked(true);
                getResponseMethod(1, currentTab, "", "");
            }
        });
        calendarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Used only as the picker's maximum date, so no day after today can be picked.
                Calendar now = Calendar.getInstance();
                SmoothDateRangePickerFragment dateRangePicker = SmoothDateRangePickerFragment
                        .newInstance(new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                            @Override
                            public void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart,
                                                       int dayStart, int yearEnd, int monthEnd, int dayEnd) {

                                // The picker gives 0-based months, hence the + 1. Day 7 of
                                // monthStart 0 becomes "7-1-" followed by the year.
                                fromDate = dayStart + "-" + (monthStart + 1) + "-" + yearStart;
                                toDate = dayEnd + "-" + (monthEnd + 1) + "-" + yearEnd;
                                horizontalLayout.setVisibility(View.GONE);
                                dateRangeLayout.setVisibility(View.VISIBLE);
                                dateRangeTextView.setText(fromDate + "  To  " + toDate);
                                // Selects the date-range branch in getResponseMethod and in the
                                // scroll listener for this and every later page.
                                currentTab = "dateRange";
                                setListView();
                                getResponseMethod(1, currentTab, fromDate, toDate);

                            }
                        });
                dateRangePicker.show(getFragmentManager(), "Datepickerdialog");

                dateRangePicker.setMaxDate(now);
                dateRangePicker.setAccentColor(getResources().getColor(R.color.colorPrimary));
            }
        });
    }

    /**
     * Gives the RecyclerView a new vertical layout manager, a new empty datas list and a new
     * adapter bound to that list. Old rows are dropped, and the next onSuccess starts from empty.
     * Each page-1 request follows a call to this method.
     */
    private void setListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        salesReportListView.setHasFixedSize(true);
        salesReportListView.setLayoutManager(layoutManager);
        recyclerViewState = salesReportListView.getLayoutManager().onSaveInstanceState();
        datas = new ArrayList<>();
        transactionHistoryAdapeter = new TransactionHistoryAdapeter(this, datas);
        salesReportListView.setAdapter(transactionHistoryAdapeter);
        transactionHistoryAdapeter.notifyDataSetChanged();
    }

    /**
     * Builds the request query as JSON. For example, page 2 with option "3" holds page 2, limit
     * "15", request_from "product" and options "3". For "dateRange" it holds fromDate and toDate
     * with options empty. With no connection, only the no-internet dialog is shown and page is
     * left unchanged.
     */
    private void getResponseMethod(int pages, String option, String fromDate, String toDate) {
        if (isConnectingToInternet()) {

            try {
                if (isConnectingToInternet()) {
                    HashMap<String, String> headers = new HashMap<>();
                    JSONObject postData = new JSONObject();
                    // page is updated here, before the response arrives, so the next scroll asks
                    // for the page after this one.
                    page = pages;
                    postData.put("page", pages);
                    postData.put("limit", "15");
                    postData.put("request_from", "product");
                    if (option.equalsIgnoreCase("dateRange")) {
                        postData.put("fromDate", fromDate);
                        postData.put("toDate", toDate);
                        postData.put("options", "");
                    } else {
                        postData.put("options", option);
                    }


                    // The whole JSON text becomes the q parameter of a GET URL. The headers map is
                    // sent empty.
                    String url = Constants.MARKET_PLACE_HISTORY + "?q=" + postData.toString();
                    if (initialLoading) {
                        showProgressDialog();

                    }
                    // The response comes back to this activity's onSuccess or onFailure, tagged
                    // REQ_MARKET_PLACE_LIST.
                    serverRequestwithHeader.createRequest(this, headers, RequestID.REQ_MARKET_PLACE_LIST, "GET", url, "");

                } else {
                    noInternetAlertDialog();
                }

            } catch (JSONException e) {
                // A JSON error only prints its trace. No request is sent and no dialog is shown.
                e.printStackTrace();
            }
        } else {
            noInternetAlertDialog();
        }
    }


    @Override
    public void onSuccess(Object object, RequestID requestId) {
        // REQ_MARKET_PLACE_LIST is the only request id handled; other ids are ignored.
        switch (requestId) {
            case REQ_MARKET_PLACE_LIST:
                try {
                    // Hides the dialog only when getResponseMethod showed it, that is, for a first
                    // page.
                    if (initialLoading) {
                        hideProgressDialog();
                    }
                    // The rows go into datas, the list the adapter holds; none at all shows the
                    // error view. responseGet lets the next scroll to the bottom ask for a page.
                    MarketPlaceListDetails marketPlaceListDetails = (MarketPlaceListDetails) object;
                    datas.addAll(marketPlaceListDetails.getData().getOrder_list());
                    transactionHistoryAdapeter.notifyDataSetChanged();
                    errorImageView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                    salesReportListView.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
                    responseGet = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    salesReportListView.setVisibility(View.GONE);
                    errorImageView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onFailure(String message, RequestID requestId) {
        // The dialog is hidden whether or not it was shown. The list is hidden even when earlier
        // pages had loaded, and responseGet is left unchanged.
        hideProgressDialog();
        toast(message);
        errorImageView.setVisibility(View.VISIBLE);
        salesReportListView.setVisibility(View.GONE);
    }

    /**
     * Holds the same list object as datas, so rows appended in onSuccess appear after
     * notifyDataSetChanged without being handed over.
     */
    private class TransactionHistoryAdapeter extends RecyclerView.Adapter<TransactionHistoryAdapeter.MyViewHolder> {
        Context activity;
        ArrayList<MarketPlaceListDetails.Order_list> orders;


        public TransactionHistoryAdapeter(Context context, ArrayList<MarketPlaceListDetails.Order_list> list) {
            this.activity = context;
            this.orders = list;
        }

        @Override
        public TransactionHistoryAdapeter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.market_place_details_adapter, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // A null entry leaves the card unfilled. Each text below is set only when non-empty;
            // otherwise the view keeps whatever text it already had.
            final MarketPlaceListDetails.Order_list order = orders.get(position);
            if (order != null) {

                String orderID = order.getOrder_no();
                String orderStatus = order.getStatus();
                // Reads the name through getCustomer(), so a row with no customer object would
                // throw here.
                String customerName = order.getCustomer().getName();
                // The raw created value goes through the inherited timeZoneConverter with the time
                // zone kept in LoginSession.
                String orderTime = timeZoneConverter(order.getCreated(), loginSession.getTimeZone());

                if (!TextUtils.isEmpty(orderID)) {
                    holder.orderIDTextView.setText(orderID);
                }
                if (!TextUtils.isEmpty(orderStatus)) {
                    holder.orderStatusTextView.setText(orderStatus);
                }
                if (!TextUtils.isEmpty(customerName)) {
                    holder.customerNameTextView.setText(customerName);
                }
                if (!TextUtils.isEmpty(orderTime)) {
                    holder.orderDateTimeTextView.setText(orderTime);
                }

            }

        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply row positions.
            return position;
        }

        /**
         * Looks up every view of the market_place_details_adapter card once. onBindViewHolder
         * writes to only four of them: order id, status, customer name and date-time.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final CardView ordersCardView;
            private final LinearLayout customerNameLayout;
            private final AppCompatImageView customerProfileImageView;
            private final AppCompatTextView customerNameTextView;
            private final LinearLayout customerOrderLayout;
            private final AppCompatImageView customerOrderImageView;
            private final AppCompatTextView orderIDTextView;
            private final LinearLayout customerDateTimeLayout;
            private final AppCompatImageView customerDateTimeImageView;
            private final AppCompatTextView orderDateTimeTextView;
            private final LinearLayout tableNoLayout;
            private final AppCompatImageView tableNoImageView;
            private final AppCompatTextView tableNoTextView;
            private final LinearLayout orderDetailsListLayout;
            private final LinearLayout totalTaxAmountLayout;
            private final AppCompatTextView totalTaxTitleTextView;
            private final AppCompatTextView totalTaxValueTextView;
            private final LinearLayout totalAmountLayout;
            private final AppCompatTextView totalTitleTextView;
            private final AppCompatTextView totalValueTextView;
            private final AppCompatTextView orderStatusTextView;

            public MyViewHolder(View view) {
                super(view);
                ordersCardView = (CardView) view.findViewById(R.id.ordersCardView);
                customerNameLayout = (LinearLayout) view.findViewById(R.id.customerNameLayout);
                customerProfileImageView = (AppCompatImageView) view.findViewById(R.id.customerProfileImageView);
                customerNameTextView = (AppCompatTextView) view.findViewById(R.id.customerNameTextView);
                customerOrderLayout = (LinearLayout) view.findViewById(R.id.customerOrderLayout);
                customerOrderImageView = (AppCompatImageView) view.findViewById(R.id.customerOrderImageView);
                orderIDTextView = (AppCompatTextView) view.findViewById(R.id.orderIDTextView);
                customerDateTimeLayout = (LinearLayout) view.findViewById(R.id.customerDateTimeLayout);
                customerDateTimeImageView = (AppCompatImageView) view.findViewById(R.id.customerDateTimeImageView);
                orderDateTimeTextView = (AppCompatTextView) view.findViewById(R.id.orderDateTimeTextView);
                tableNoLayout = (LinearLayout) view.findViewById(R.id.tableNoLayout);
                tableNoImageView = (AppCompatImageView) view.findViewById(R.id.tableNoImageView);
                tableNoTextView = (AppCompatTextView) view.findViewById(R.id.tableNoTextView);
                orderDetailsListLayout = (LinearLayout) view.findViewById(R.id.orderDetailsListLayout);
                totalTaxAmountLayout = (LinearLayout) view.findViewById(R.id.totalTaxAmountLayout);
                totalTaxTitleTextView = (AppCompatTextView) view.findViewById(R.id.totalTaxTitleTextView);
                totalTaxValueTextView = (AppCompatTextView) view.findViewById(R.id.totalTaxValueTextView);
                totalAmountLayout = (LinearLayout) view.findViewById(R.id.totalAmountLayout);
                totalTitleTextView = (AppCompatTextView) view.findViewById(R.id.totalTitleTextView);
                totalValueTextView = (AppCompatTextView) view.findViewById(R.id.totalValueTextView);
                orderStatusTextView = (AppCompatTextView) view.findViewById(R.id.orderStatusTextView);

            }
        }
    }
}
