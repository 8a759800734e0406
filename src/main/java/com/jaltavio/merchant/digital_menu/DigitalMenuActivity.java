/*
 * Lists a merchant's digital-menu orders in three tabs (pending, ongoing and completed), ten at a
 * time, and lets the user accept or cancel orders, switch location and filter by a date range.
 * Every first-page load goes through pendingOrderListDetails or completedOrderListDetails: the
 * initial load, a tab switch, a swipe refresh, a location pick, a date filter, or the result of an
 * accept or cancel. Those methods reset currentPage and store the date range. onSuccess then
 * updates TOTAL_PAGES and, on a non-empty page, attaches the tab's adapter. The paging scroll
 * listener's loadMoreItems advances currentPage and fetches through nextPendingOrderListDetails
 * into onNextSuccess. The pending and ongoing tabs share one adapter, the completed tab has its
 * own, and checkedType decides which adapter and endpoint each step uses.
 */
package com.jaltavio.merchant.digital_menu;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.common.MyApplication;
import com.jaltavio.merchant.listener.ActivityListener;
import com.jaltavio.merchant.model.DigitalMenuAcceptCancelDetails;
import com.jaltavio.merchant.model.DigitalMenuDigitalStoresDetails;
import com.jaltavio.merchant.pagination.PaginationAdapterCallback;
import com.jaltavio.merchant.pagination.PaginationScrollListener;
import com.jaltavio.merchant.service.AuthHeader;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.url.Constants;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as ActivityListener for row and location callbacks through updateAction, as
 * PaginationAdapterCallback for the retry footer, and as ServerListener for the accept or cancel
 * POST.
 */
public class DigitalMenuActivity extends BaseActivity implements View.OnClickListener, ActivityListener,
        PaginationAdapterCallback, ServerListener {

    /**
     * Action codes that arrive in updateAction: an accept or cancel on an order row, a location
     * picked in the popup, and a completed order opened for its details.
     */
    public final static int ORDER_ACCEPT_CANCEL = 1003,
            LOCATION_NAME = 1004, COMPLETE_ORDER_NO = 1005 ;
    private static final int PAGE_START = 1;
    /**
     * Page count of the current list, ceil(total_orders / 10), written only by onSuccess and only
     * when total_orders is non-empty. Being static, it is shared by every instance of this
     * activity and keeps its value until a later first page overwrites it.
     */
    private static int TOTAL_PAGES;
    /**
     * userID comes from the launching intent; type holds the status of the last accept or cancel
     * sent, which onSuccess(Object, RequestID) reads to choose the follow-up.
     */
    private String userID = "", type = "";
    /**
     * Selected location, first from the intent extras and then from the location popup; locationID
     * is sent with every list request.
     */
    private String locationID = "", locationName = "";
    private LinearLayout noDataFoundLayout, errorLayout;
    Button btnRetry;
    TextView txtError;
    private TextView locationNameTextView;
    private RecyclerView animatedRecyclerView;
    /**
     * Base spacing unit, 1.5% of the inherited width value, used to size margins, padding and
     * images.
     */
    private int widthSpace = 0;
    private RadioButton newOrdersButton, ongoingButton;
    /**
     * Locations offered by the popup, taken from the intent's serializable extra; the location
     * icon and the popup are enabled only when it is non-empty.
     */
    private List<DigitalMenuDigitalStoresDetails.Locations> locationList = new ArrayList<>();
    /**
     * Row adapter shared by the pending and ongoing tabs; completedOrderListAdapter serves the
     * completed tab.
     */
    private DigitalMenuNewOrdersAdapter adapter;
    private CompletedOrderListAdapter completedOrderListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SimpleDateFormat dateFormatter;
    private Dialog dialog;
    /**
     * Captured once when the UI is built; both date pickers open on its year, month and day.
     */
    private Calendar calendar;
    /**
     * Formatted from date set by the from picker; the to picker refuses to open while it is empty.
     */
    private String FromDate = "";
    private EditText from, to;
    /**
     * Day chosen in the from picker, later used as the to picker's minimum date.
     */
    private Calendar fromDate;
    /**
     * Current tab's status, "pending", "ongoing" or "completed"; it is sent as the status field
     * and decides which adapter and endpoint each load uses.
     */
    private String checkedType = "pending";
    /**
     * Texts read from the date dialog's fields when OK is tapped.
     */
    private String From_Date, To_Date;
    // The date range of the list shown, which its later pages keep.
    private String listFromDate = "", listToDate = "";
    private String currencyCode = "";
    private AlertDialog locationAlertDialog;
    /**
     * data and completedDataList hold only the rows of the most recent next page of each list;
     * onNextSuccess overwrites them before appending them to the matching adapter.
     */
    private List<DigitalMenuPendingList.Data> data = new ArrayList<>();
    private List<CompleteOrderListDetails.Data> completedDataList = new ArrayList<>();
    /**
     * Flags read by the paging scroll listener: isLoading while a next page is in flight,
     * isLastPage once no pages remain. Tab switches and reloadOrders clear both.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Page being requested; the first-page methods reset it to 1 and loadMoreItems advances it.
     */
    private int currentPage = PAGE_START;
    private ServerRequestwithHeader serverRequestwithHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_menu_activity);
        initializeUI();
    }

    /**
     * Finds the views, sizes them from widthSpace, and wires the paging listener, tab group and
     * swipe refresh. It also starts the first pending load when the intent carries extras; without
     * extras no list request is made until the user changes tab or refreshes.
     */
    private void initializeUI() {
        calendar = Calendar.getInstance();
        LoginSession loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        btnRetry = (Button) findViewById(R.id.error_btn_retry);
        txtError = (TextView) findViewById(R.id.error_txt_cause);
        // Marks the digital-menu page in the login session, which both adapters also receive.
        loginSession.saveDigitalMenuPage("yes");
        noDataFoundLayout = (LinearLayout) findViewById(R.id.noDataFoundLayout);
        ImageView calendarImageView = (ImageView) findViewById(R.id.calendarImageView);
        locationNameTextView = (TextView) findViewById(R.id.locationNameTextView);
        newOrdersButton = (RadioButton) findViewById(R.id.newOrdersButton);
        ongoingButton = (RadioButton) findViewById(R.id.ongoingButton);
        animatedRecyclerView = (RecyclerView) findViewById(R.id.orderDetailsRecyclerView);
        RadioGroup tabRadioGroup = (RadioGroup) findViewById(R.id.tabRadioGroup);
        ImageView backIconImageView = (ImageView) findViewById(R.id.backIconImageView);
        RelativeLayout locationSearchLayout = (RelativeLayout) findViewById(R.id.locationSearchLayout);
        TextView locationNameView = (TextView) findViewById(R.id.locationNameTextView);
        ImageView locationArrowImageView = (ImageView) findViewById(R.id.locationArrowImageView);
        LottieAnimationView noDataLottieAnimationView = (LottieAnimationView) findViewById(R.id.noDataLottieAnimationView);
        ImageView locationImageView = (ImageView) findViewById(R.id.locationImageView);

        // With a width of 1080 this is (int) 16.2 = 16, so the no-data animation below becomes 368
        // by 368.
        widthSpace = (int) (width * 0.015);

        // Both adapters are built once with checkedType as it is now, "pending"; later tab changes
        // reuse them without passing the new value.
        adapter = new DigitalMenuNewOrdersAdapter(this, width, checkedType, loginSession,this);
        completedOrderListAdapter  = new CompletedOrderListAdapter(this, width,checkedType, loginSession, this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        animatedRecyclerView.setLayoutManager(linearLayoutManager);
        animatedRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Paging listener on the order list; it reads the page count and both flags through the
        // callbacks below.
        animatedRecyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // With one page or fewer there is nothing more to fetch, so the list is marked
                // finished. Otherwise currentPage moves forward before the request: with
                // TOTAL_PAGES 3, the first trigger asks for page 2 and the next for page 3.
                if(TOTAL_PAGES>1){
                    isLoading = true;
                    currentPage += 1;
                    loadNextPage();
                }else {
                    isLoading = false;
                    isLastPage = true;
                }
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // Sizes the no-data animation in multiples of widthSpace so it scales with width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noDataLottieAnimationView.getLayoutParams();
        layoutParams.width = widthSpace * 23;
        layoutParams.height = widthSpace * 23;
        layoutParams.setMargins(widthSpace, widthSpace,
                widthSpace, widthSpace);
        noDataLottieAnimationView.setLayoutParams(layoutParams);

        // The location bar gets two units of margin and one of padding; its label gets taller
        // vertical padding.
        ConstraintLayout.LayoutParams locationSearchLayoutParams = (ConstraintLayout.LayoutParams) locationSearchLayout.getLayoutParams();
        locationSearchLayoutParams.setMargins(widthSpace * 2, widthSpace * 2,
                widthSpace * 2, widthSpace * 2);
        locationSearchLayout.setLayoutParams(locationSearchLayoutParams);
        locationSearchLayout.setPadding(widthSpace, widthSpace,
                widthSpace, widthSpace);
        locationNameView.setPadding(widthSpace, widthSpace * 2,
                widthSpace, widthSpace * 2);

        // With widthSpace 16 the arrow is 64 by 64, with 16 of margin and 16 of padding.
        RelativeLayout.LayoutParams locationArrowLayoutParams = (RelativeLayout.LayoutParams) locationArrowImageView.getLayoutParams();
        locationArrowLayoutParams.width = widthSpace * 4;
        locationArrowLayoutParams.height = widthSpace * 4;
        locationArrowLayoutParams.setMargins(widthSpace, widthSpace,
                widthSpace, widthSpace);
        locationArrowImageView.setLayoutParams(locationArrowLayoutParams);
        locationArrowImageView.setPadding(widthSpace, widthSpace,
                widthSpace, widthSpace);

        backIconImageView.setOnClickListener(this);
        locationImageView.setOnClickListener(this);
        // Checked before the tab listener is attached, so this does not trigger a load; the extras
        // branch below loads the pending list directly.
        newOrdersButton.setChecked(true);

        // Extras supply the user id, the locations and the starting location; without them the
        // initial pending load below is skipped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userID = bundle.getString("userID");
            // Unchecked cast of the serializable extra; a missing extra leaves the list null and
            // hides the location icon.
            locationList = (List<DigitalMenuDigitalStoresDetails.Locations>) bundle.getSerializable("locationList");
            if (locationList != null && locationList.size() != 0) {
                locationImageView.setVisibility(View.VISIBLE);
            } else {
                locationImageView.setVisibility(View.GONE);
            }
            locationName = bundle.getString("locationName");
            locationID = bundle.getString("locationID");

            // The list starts on the pending tab with no date range.
            adapter.getOrders().clear();
            adapter.notifyDataSetChanged();
            checkedType = "pending";
            pendingOrderListDetails(checkedType, locationID, "", "");
        }

        // Each tab change resets both paging flags, empties the adapter it will fill, hides the
        // location bar and loads page 1 of its status with no date range. Pending and ongoing both
        // use adapter and the list endpoint; completed uses completedOrderListAdapter and the
        // report-list endpoint.
        tabRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.newOrdersButton) {
                isLastPage = false;
                isLoading = false;
                adapter.getOrders().clear();
                adapter.notifyDataSetChanged();
                locationSearchLayout.setVisibility(View.GONE);
                checkedType = "pending";
                pendingOrderListDetails(checkedType, locationID, "", "");

            } else if (checkedId == R.id.ongoingButton) {
                isLastPage = false;
                isLoading = false;
                adapter.getOrders().clear();
                adapter.notifyDataSetChanged();
                locationSearchLayout.setVisibility(View.GONE);
                checkedType = "ongoing";
                pendingOrderListDetails(checkedType, locationID, "", "");

            } else if (checkedId == R.id.completedButton) {
                isLastPage = false;
                isLoading = false;
                completedOrderListAdapter.getOrders().clear();
                completedOrderListAdapter.notifyDataSetChanged();
                locationSearchLayout.setVisibility(View.GONE);
                checkedType = "completed";
                completedOrderListDetails("completed", locationID, "", "");

            }
        });

        calendarImageView.setOnClickListener(this);
        locationSearchLayout.setOnClickListener(this);

        // A refresh reloads page 1 of the current tab without any date range, so an active date
        // filter is dropped. The request is asynchronous, so the refresh spinner is cleared at
        // once and the progress dialog shown by the load stands in for it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            if(checkedType.equals("completed")){
                completedOrderListAdapter.getOrders().clear();
                completedOrderListAdapter.notifyDataSetChanged();
                completedOrderListDetails(checkedType, locationID, "", "");
            }else {
                adapter.getOrders().clear();
                adapter.notifyDataSetChanged();
                pendingOrderListDetails(checkedType, locationID, "", "");
            }
            swipeRefreshLayout.setRefreshing(false);
        });

    }

    /**
     * Starts a fresh completed-order list by resetting currentPage to 1, remembering the date
     * range for later pages, then sending a GET to report-list with the query as JSON. The dates
     * are sent only when both are non-empty. The Gson-parsed body goes to onSuccess; a null body,
     * a parse error or a network error shows the no-data layout instead.
     */
    private void completedOrderListDetails(String type, String locationID, String fromDate, String toDate) {
        currentPage = PAGE_START;
        listFromDate = fromDate;
        listToDate = toDate;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location_id", locationID);
            jsonObject.put("user_id", userID);
            jsonObject.put("status", type);
            if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                jsonObject.put("from_date", fromDate);
                jsonObject.put("to_date", toDate);
            }
            jsonObject.put("page", String.valueOf(currentPage));
            // Page size 10 must match the divisor in onSuccess that turns total_orders into
            // TOTAL_PAGES.
            jsonObject.put("limit", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the page count left from the previous list, since it is only updated when this
        // response arrives.
        Log.e("TotalPage", String.valueOf(TOTAL_PAGES));
        // The JSON text is appended after q=, so the URL carries location, user, status, the
        // optional dates, page and limit.
        String newURL = Constants.server("https://pos.payments.example/digital_menu/order/report-list?q=") + jsonObject.toString();
        FLog.log("URL" + newURL);
        // Both the list and the no-data layout are hidden while loading; onSuccess or
        // noDataFoundVisible later shows one of them.
        noDataFoundLayout.setVisibility(View.GONE);
        animatedRecyclerView.setVisibility(View.GONE);
        showProgressDialog();
        // All input travels in the URL; this map stays empty.
        final Map<String, String> params = new HashMap<String, String>();
        StringRequest sr = new StringRequest(Request.Method.GET, newURL, response -> {
            try {
                FLog.log("RESPONSE FROM SERVER" + response);
                hideProgressDialog();
                // The null branch reports a failure with an id that onFailure ignores, so only the
                // no-data layout appears.
                if (response != null) {
                    onSuccess(new Gson().fromJson(response, CompleteOrderListDetails.class),
                            RequestID.REQ_DIGITAL_MENU_COMPLETED_LIST, type);
                } else {
                    onFailure("try again", RequestID.REQ_DIGITAL_MENU_COMPLETED_LIST);
                    noDataFoundVisible();
                }
            } catch (Exception e) {
                e.printStackTrace();
                noDataFoundVisible();
            }

        }, error -> {
            error.printStackTrace();
            hideProgressDialog();
            noDataFoundVisible();
        }) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            // Each request carries the headers supplied by AuthHeader.
            @Override
            public Map<String, String> getHeaders() {
                AuthHeader authHeader = AuthHeader.getInstance(DigitalMenuActivity.this);
                return authHeader.PASS_HEADERS();
            }

        };
        // Applies the inherited retry policy, then queues the request under the tag shared by
        // every list request on this screen.
        setRetryPolicy(sr);
        MyApplication.getInstance().addToRequestQueue(sr, "tag_digital_menu_req");
    }

    /**
     * Fetches currentPage of the current tab. retryPageLoad also lands here and repeats the same
     * page, since loadMoreItems has already advanced it.
     */
    private void loadNextPage() {
        nextPendingOrderListDetails(checkedType, locationID, listFromDate, listToDate);
    }

    /**
     * Fetches one further page for the current tab without resetting currentPage and without a
     * progress dialog, choosing report-list for completed and list otherwise. The parsed page goes
     * to onNextSuccess, routed by checkedType as it is when the response arrives.
     */
    private void nextPendingOrderListDetails(String type, String locationID, String fromDate, String toDate) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location_id", locationID);
            jsonObject.put("user_id", userID);
            jsonObject.put("status", type);
            if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                jsonObject.put("from_date", fromDate);
                jsonObject.put("to_date", toDate);
            }
            jsonObject.put("page", String.valueOf(currentPage));
            jsonObject.put("limit", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String newURL;
        if(!TextUtils.isEmpty(checkedType)){
            if(checkedType.equals("completed")){
                newURL = Constants.server("https://pos.payments.example/digital_menu/order/report-list?q=") + jsonObject.toString();
            }else {
                newURL = Constants.server("https://pos.payments.example/digital_menu/order/list?q=") + jsonObject.toString();
            }
        }else {
            newURL = Constants.server("https://pos.payments.example/digital_menu/order/list?q=") + jsonObject.toString();
        }

        FLog.log("URL" + newURL);
        final Map<String, String> params = new HashMap<String, String>();
        StringRequest sr = new StringRequest(Request.Method.GET, newURL, response -> {
            try {
                FLog.log("RESPONSE FROM SERVER" + response);
                if (response != null) {
                    if(checkedType.equals("completed")){
                        onNextSuccess(new Gson().fromJson(response, CompleteOrderListDetails.class), RequestID.REQ_DIGITAL_MENU_COMPLETED_LIST, type);
                    }else {
                        onNextSuccess(new Gson().fromJson(response, DigitalMenuPendingList.class),
                                RequestID.REQ_DIGITAL_MENU_LIST, type);
                    }

                } else {
                    if(checkedType.equals("completed")){
                        onFailure("try again", RequestID.REQ_DIGITAL_MENU_COMPLETED_LIST);
                    }else {
                        onFailure("try again", RequestID.REQ_DIGITAL_MENU_LIST);
                    }
                    noDataFoundVisible();
                }
            } catch (Exception e) {
                e.printStackTrace();
                noDataFoundVisible();
            }

        }, error -> {
            error.printStackTrace();
            // A failed next page shows a retry footer in the current tab's adapter. Tapping it
            // comes back through retryPageLoad.
            if (checkedType.equals("completed")) completedOrderListAdapter.showRetry(true, fetchErrorMessage(error));
            else adapter.showRetry(true, fetchErrorMessage(error));
        }) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                AuthHeader authHeader = AuthHeader.getInstance(DigitalMenuActivity.this);
                return authHeader.PASS_HEADERS();
            }

        };
        setRetryPolicy(sr);
        MyApplication.getInstance().addToRequestQueue(sr, "tag_digital_menu_req");
    }

    /**
     * Chooses the message for a failed load: no connection takes precedence, then a Volley
     * timeout, otherwise the generic message.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = getResources().getString(R.string.error_msg_unknown);
        if (!isConnectingToInternet()) {
            errorMsg = getResources().getString(R.string.error_msg_no_internet);
        } else if (throwable instanceof TimeoutError) {
            errorMsg = getResources().getString(R.string.error_msg_timeout);
        }
        return errorMsg;
    }

    /**
     * Hides the error layout and shows the progress dialog, acting only while the layout is
     * visible, so repeated calls do nothing.
     */
    private void hideErrorView() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            showProgressDialog();
        }
    }

    /**
     * Shows the error layout with the message from fetchErrorMessage and hides the progress
     * dialog, acting only while the layout is hidden.
     */
    private void showErrorView(Throwable throwable) {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            hideProgressDialog();
            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    /**
     * Appends a next page to the adapter matching the request id. The loading footer is removed
     * before the rows are added and put back unless this was the final page: with TOTAL_PAGES 3,
     * page 2 keeps a footer and page 3 sets isLastPage. A null or empty page, or a failed cast,
     * hides the whole list and shows the no-data layout.
     */
    private void onNextSuccess(Object object, RequestID requestID, String type) {
         if (requestID == RequestID.REQ_DIGITAL_MENU_LIST) {
            try {
                DigitalMenuPendingList pendingListDetails = (DigitalMenuPendingList) object;
                data = pendingListDetails.getData();

                if (data != null && data.size() != 0) {
                    FLog.log("ArraySize: " + data.size());
                    adapter.removeLoadingFooter();
                    // Clearing isLoading lets the scroll listener ask for the following page.
                    isLoading = false;
                    animatedRecyclerView.setVisibility(View.VISIBLE);
                    noDataFoundLayout.setVisibility(View.GONE);
                    adapter.addAll(data);
                    // Compares against TOTAL_PAGES taken from the first page; the footer stays
                    // while more pages remain.
                    if (currentPage != TOTAL_PAGES) adapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    noDataFoundVisible();
                }

            } catch (Exception e) {
                e.printStackTrace();
                noDataFoundVisible();
            }
        } else if (requestID == RequestID.REQ_DIGITAL_MENU_COMPLETED_LIST) {
            try {
                CompleteOrderListDetails completeOrderListDetails = (CompleteOrderListDetails) object;
                completedDataList = completeOrderListDetails.getData();

                if (completedDataList != null && completedDataList.size() != 0) {
                    FLog.log("ArraySize: " + completedDataList.size());
                    completedOrderListAdapter.removeLoadingFooter();
                    isLoading = false;
                    animatedRecyclerView.setVisibility(View.VISIBLE);
                    noDataFoundLayout.setVisibility(View.GONE);
                    completedOrderListAdapter.addAll(completedDataList);
                    if (currentPage != TOTAL_PAGES)
                        completedOrderListAdapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    noDataFoundVisible();
                }

            } catch (Exception e) {
                e.printStackTrace();
                noDataFoundVisible();
            }
        }
    }

    /**
     * Starts a fresh pending or ongoing list. It mirrors completedOrderListDetails but uses the
     * list endpoint and parses into DigitalMenuPendingList; type is the tab's status string.
     */
    private void pendingOrderListDetails(String type, String locationID, String fromDate, String toDate) {
        currentPage = PAGE_START;
        listFromDate = fromDate;
        listToDate = toDate;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location_id", locationID);
            jsonObject.put("user_id", userID);
            jsonObject.put("status", type);
            if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate)) {
                jsonObject.put("from_date", fromDate);
                jsonObject.put("to_date", toDate);
            }
            jsonObject.put("page", String.valueOf(currentPage));
            jsonObject.put("limit", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TotalPage", String.valueOf(TOTAL_PAGES));
        String newURL = Constants.server("https://pos.payments.example/digital_menu/order/list?q=") + jsonObject.toString();
        FLog.log("URL" + newURL);
        noDataFoundLayout.setVisibility(View.GONE);
        animatedRecyclerView.setVisibility(View.GONE);
        showProgressDialog();
        final Map<String, String> params = new HashMap<String, String>();
        StringRequest sr = new StringRequest(Request.Method.GET, newURL, response -> {
            try {
                FLog.log("RESPONSE FROM SERVER" + response);
                hideProgressDialog();
                if (response != null) {
                    onSuccess(new Gson().fromJson(response, DigitalMenuPendingList.class),
                            RequestID.REQ_DIGITAL_MENU_LIST, type);
                } else {
                    onFailure("try again", RequestID.REQ_DIGITAL_MENU_LIST);
                    noDataFoundVisible();
                }
            } catch (Exception e) {
                e.printStackTrace();
                noDataFoundVisible();
            }

        }, error -> {
            error.printStackTrace();
            hideProgressDialog();
            noDataFoundVisible();
        }) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                AuthHeader authHeader = AuthHeader.getInstance(DigitalMenuActivity.this);
                return authHeader.PASS_HEADERS();
            }

        };
        setRetryPolicy(sr);
        MyApplication.getInstance().addToRequestQueue(sr, "tag_digital_menu_req");
    }

    /**
     * Handles the first page of either list by setting TOTAL_PAGES, filling the matching adapter,
     * and attaching that adapter to the RecyclerView when the page has rows.
     */
    public void onSuccess(Object object, RequestID requestID, String type) {
        if (requestID == RequestID.REQ_DIGITAL_MENU_LIST) {
            try {

                DigitalMenuPendingList pendingListDetails = (DigitalMenuPendingList) object;
                String TotalPage = pendingListDetails.getTotal_orders();
                if (!TextUtils.isEmpty(TotalPage)) {
                    // Rounds up: total_orders "23" gives 23 / 10 = 2.3, so 3 pages, while "10"
                    // gives exactly 1. A non-numeric value throws and ends in the no-data layout.
                    TOTAL_PAGES = (int) Math.ceil(Double.parseDouble(TotalPage) / 10);
                }
                List<DigitalMenuPendingList.Data> data = pendingListDetails.getData();

                if (data != null && data.size() != 0) {
                    FLog.log("ArraySize: " + data.size());
                    adapter.addAll(data);
                    // currentPage is 1 here, because the first-page methods reset it. With more
                    // than one page a loading footer is added so scrolling can fetch the rest;
                    // otherwise paging is marked finished and the adapter's footer flag is
                    // cleared.
                    if (currentPage <= TOTAL_PAGES) {
                        if (TOTAL_PAGES > 1) {
                            adapter.addLoadingFooter();
                        } else {
                            adapter.isLoadingAdded = false;
                            isLoading = false;
                            isLastPage = true;
                        }
                    } else {
                        adapter.isLoadingAdded = false;
                        isLoading = false;
                        isLastPage = true;
                    }
                    animatedRecyclerView.setVisibility(View.VISIBLE);
                    noDataFoundLayout.setVisibility(View.GONE);
                    // Setting the adapter here is what moves the list between the shared adapter
                    // and the completed one after a tab change.
                    animatedRecyclerView.setAdapter(adapter);
                } else {
                    noDataFoundVisible();
                }
            } catch (Exception e) {
                e.printStackTrace();
                noDataFoundVisible();
            }

        } else if (requestID == RequestID.REQ_DIGITAL_MENU_COMPLETED_LIST) {
            try {
                CompleteOrderListDetails completeOrderListDetails = (CompleteOrderListDetails) object;
                // The completed total is turned into text, then the same ceil(total / 10) rule is
                // applied.
                String TotalPage = String.valueOf(completeOrderListDetails.getTotal_orders());
                if (!TextUtils.isEmpty(TotalPage)) {
                    TOTAL_PAGES = (int) Math.ceil(Double.parseDouble(TotalPage) / 10);
                }
                List<CompleteOrderListDetails.Data> data = completeOrderListDetails.getData();

                if (data != null && data.size() != 0) {
                    FLog.log("ArraySize: " + data.size());
                    completedOrderListAdapter.addAll(data);
                    if (currentPage <= TOTAL_PAGES) {
                        if (TOTAL_PAGES > 1) {
                            completedOrderListAdapter.addLoadingFooter();
                        } else {
                            completedOrderListAdapter.isLoadingAdded = false;
                            isLoading = false;
                            isLastPage = true;
                        }
                    } else {
                        completedOrderListAdapter.isLoadingAdded = false;
                        isLoading = false;
                        isLastPage = true;
                    }
                    animatedRecyclerView.setVisibility(View.VISIBLE);
                    noDataFoundLayout.setVisibility(View.GONE);
                    animatedRecyclerView.setAdapter(completedOrderListAdapter);
                } else {
                    noDataFoundVisible();
                }
            } catch (Exception e) {
                e.printStackTrace();
                noDataFoundVisible();
            }

        }

    }

    /**
     * Replaces the current tab's rows with page 1 from that tab's endpoint (report-list for
     * completed orders, list otherwise), optionally limited to a dd-MM-yyyy date range.
     */
    private void reloadOrders(String fromDate, String toDate) {
        // Clearing the flags first keeps the scroll listener from acting on the previous list's
        // paging state.
        isLastPage = false;
        isLoading = false;
        if (checkedType.equals("completed")) {
            completedOrderListAdapter.getOrders().clear();
            completedOrderListAdapter.notifyDataSetChanged();
            completedOrderListDetails(checkedType, locationID, fromDate, toDate);
        } else {
            adapter.getOrders().clear();
            adapter.notifyDataSetChanged();
            pendingOrderListDetails(checkedType, locationID, fromDate, toDate);
        }
    }

    /**
     * Reached by the list loads on empty data, parse errors and failed first pages.
     */
    private void noDataFoundVisible() {
        animatedRecyclerView.setVisibility(View.GONE);
        noDataFoundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Result of the accept or cancel POST. After an accept, checking the ongoing tab fires the tab
     * listener, which loads that list when the tab actually changes. For any other status the
     * server message is toasted and the pending list reloaded.
     */
    @Override
    public void onSuccess(Object object, RequestID requestID) {
        try {
            if (requestID == RequestID.REQ_DIGITAL_MENU_ACCEPT_CANCEL) {
                if (type.equalsIgnoreCase("accept")) {
                    ongoingButton.setChecked(true);
                } else {
                    DigitalMenuAcceptCancelDetails digitalMenuAcceptCancelDetails = (DigitalMenuAcceptCancelDetails) object;
                    toast(digitalMenuAcceptCancelDetails.getMessage());
                    newOrdersButton.setChecked(true);
                    checkedType = "pending";
                    reloadOrders("", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
         // Failures of the order list and of accept or cancel show a message. Other request ids
         // are ignored here.
         if (requestID == RequestID.REQ_DIGITAL_MENU_LIST) {
            toast(message);
            noDataFoundVisible();
        } else if (requestID == RequestID.REQ_DIGITAL_MENU_ACCEPT_CANCEL) {
            hideProgressDialog();
            toast(message);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the back, calendar and location icons; the location popup opens only when
        // locations were supplied.
        int id = view.getId();
        if (id == R.id.backIconImageView) {
            backHandle();
        } else if (id == R.id.calendarImageView) {
            showCalendarDialog();
        } else if (id == R.id.locationImageView) {
            if (locationList != null && locationList.size() != 0) {
                showLocationPopup(locationList, widthSpace);
            }
        }
    }

    /**
     * After the default back handling, opens BaseScreen and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, BaseScreen.class));
        finish();
    }

    /**
     * Back icon: opens BaseScreen and finishes this activity.
     */
    private void backHandle() {
        startActivity(new Intent(this, BaseScreen.class));
        finish();
    }

    /**
     * For ORDER_ACCEPT_CANCEL, data is a String array of status, order id and user id. For
     * LOCATION_NAME it is name then id, and for COMPLETE_ORDER_NO it is the order number as a
     * String.
     */
    @Override
    public void updateAction(int actionType, Object data) {
        if (actionType == ORDER_ACCEPT_CANCEL) {
            String[] values = (String[]) data;
            // Kept in the field so the POST result handler knows whether it was an accept.
            type = values[0];
            String OrderID = values[1];
            String userId = values[2];
            acceptCancelClick(type, OrderID, userId);
        } else if (actionType == LOCATION_NAME) {
            String[] values = (String[]) data;
            locationName = values[0];
            locationID = values[1];
            // An empty name keeps the label unchanged, but the new id is still used for the
            // reload, which drops any date range.
            if (!TextUtils.isEmpty(locationName)) {
                locationNameTextView.setText(locationName);
                locationNameTextView.setTextColor(getResources().getColor(R.color.black));
            }
            // Closes the popup when the pick came from it, then reloads page 1 of the current tab
            // for the new location.
            if (locationAlertDialog != null) locationAlertDialog.dismiss();
            reloadOrders("", "");
        } else if (actionType == COMPLETE_ORDER_NO) {
            // Opens the detail screen for the tapped completed order, passing its number as the
            // "orderNo" extra.
            String orderNo = (String) data;
            startActivity(new Intent(this, OrderCompletedDetailsActivity.class)
                    .putExtra("orderNo",orderNo ));
        }
    }

    /**
     * Parses a dd-MM-yyyy string in the default locale and returns the start of that day as epoch
     * milliseconds, so two dialog dates can be compared as numbers.
     */
    public long Convert_Timestamp(String date_string) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date d = null;
        try {
            d = f.parse(date_string);
            if (d != null) Log.e("String timestamp value", d.getTime() + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * Builds a fresh date-range dialog each time. The from picker fills the from field and enables
     * the to field, and the to picker opens only after a from date and cannot go before it. OK
     * validates the range and reloads the current tab with it.
     */
    public void showCalendarDialog() {
        dialog = new Dialog(DigitalMenuActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        from = dialog.findViewById(R.id.from_date);
        to = dialog.findViewById(R.id.to_date);

        cancel.setOnClickListener(view -> dialog.cancel());
        from.setOnClickListener(view -> {
            // The US locale keeps the field text in Latin-digit dd-MM-yyyy form.
            dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            DatePickerDialog mDatePicker = new DatePickerDialog(DigitalMenuActivity.this, (datepicker, selectedyear, selectedmonth, selectedday) -> {
                fromDate = Calendar.getInstance();
                fromDate.set(selectedyear, selectedmonth, selectedday);

                // from shows the date, and FromDate keeps it for the to picker's check.
                from.setText(dateFormatter.format(fromDate.getTime()));
                FromDate = dateFormatter.format(fromDate.getTime());
                to.setClickable(true);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            mDatePicker.setTitle("");
            // Caps the picker at the current time, so no future day can be chosen.
            mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            mDatePicker.show();
        });
        to.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(FromDate)) {
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                DatePickerDialog mDatePicker = new DatePickerDialog(DigitalMenuActivity.this, (datepicker, selectedyear, selectedmonth, selectedday) -> {
                    Calendar toDate = Calendar.getInstance();
                    toDate.set(selectedyear, selectedmonth, selectedday);
                    to.setText(dateFormatter.format(toDate.getTime()));
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                mDatePicker.setTitle("");
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                // Uses the from date as the floor, so the range cannot run backwards inside the
                // picker; OK still checks the order.
                mDatePicker.getDatePicker().setMinDate(fromDate.getTimeInMillis());
                mDatePicker.show();
            } else {
                to.setClickable(false);
                Toast.makeText(DigitalMenuActivity.this, "Please select from date", Toast.LENGTH_SHORT).show();
            }
        });
        ok.setOnClickListener(view -> {
            From_Date = from.getText().toString().trim();
            To_Date = to.getText().toString().trim();
            // Checks connectivity first, then that both fields are filled, then the order of the
            // dates.
            if (isConnectingToInternet()) {
                if (!From_Date.equals("")) {
                    if (!To_Date.equals("")) {
                        // Equal dates pass, so a single day can be queried. The filtered load
                        // uses the current tab's endpoint and status.
                        if (Convert_Timestamp(From_Date) <= Convert_Timestamp(To_Date)) {
                            dialog.dismiss();
                            reloadOrders(From_Date, To_Date);
                        } else {
                            toast(getResources().getString(R.string.Todateisinvalid));
                        }
                    } else {
                        toast(getResources().getString(R.string.EnterTodate));
                    }
                } else {
                    toast(getResources().getString(R.string.EnterFromdate));
                }
            } else {
                noInternetAlertDialog();
            }

        });
    }

    /**
     * Sends the status change as a POST through ServerRequestwithHeader, passing this activity in.
     * Its ServerListener methods handle REQ_DIGITAL_MENU_ACCEPT_CANCEL, and onFailure hides the
     * progress dialog. The userID parameter shadows the field, so the id from the adapter row is
     * sent.
     */
    private void acceptCancelClick(String type, String OrderID, String userID) {

        try {
            final Map<String, String> params = new HashMap<String, String>();
            // Offline, nothing is sent and the no-internet dialog is shown.
            if (isConnectingToInternet()) {
                params.put("user_id", userID);
                params.put("order_status", type);
                params.put("order_id", OrderID);
                showProgressDialog();
                serverRequestwithHeader.createRequest(this, params,
                        RequestID.REQ_DIGITAL_MENU_ACCEPT_CANCEL, "POST", "", "");
            } else {
                noInternetAlertDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the location chooser, sizing the title, close icon and card from widthSpace and then
     * listing locationList. A pick returns through updateAction with LOCATION_NAME, which
     * dismisses this dialog through locationAlertDialog.
     */
    private void showLocationPopup(List<DigitalMenuDigitalStoresDetails.Locations> locationList, int widthSpace) {
        try {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.show_location_popup, null);
            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
            alertDialogBuilderUserInput.setView(view);
            locationAlertDialog = alertDialogBuilderUserInput.create();
            CardView kycPopupCardView = (CardView) view.findViewById(R.id.kycPopupCardView);
            ImageView closeImageView = (ImageView) view.findViewById(R.id.closeImageView);
            TextView kycStatusTitleTextView = (TextView) view.findViewById(R.id.kycStatusTitleTextView);
            RecyclerView detailsRecyclerView = (RecyclerView) view.findViewById(R.id.detailsRecyclerView);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) kycStatusTitleTextView.getLayoutParams();
            layoutParams.setMargins(widthSpace * 2, widthSpace * 2,
                    widthSpace * 2, (int) (widthSpace * 1.5));
            kycStatusTitleTextView.setLayoutParams(layoutParams);
            kycStatusTitleTextView.setText(getResources().getString(R.string.select_location));

            RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeImageView.getLayoutParams();
            closeLayoutParams.width = widthSpace * 8;
            closeLayoutParams.height = widthSpace * 8;
            closeLayoutParams.setMargins(0, 0,
                    0, 0);
            closeImageView.setLayoutParams(closeLayoutParams);
            closeImageView.setPadding(widthSpace * 2, widthSpace *
                            2, widthSpace * 2,
                    widthSpace * 2);

            LinearLayout.LayoutParams popupCardLayoutParams = (LinearLayout.LayoutParams) kycPopupCardView.getLayoutParams();
            popupCardLayoutParams.setMargins(widthSpace * 5, (int) (widthSpace * 1.5),
                    widthSpace * 5, (int) (widthSpace * 1.5));
            kycPopupCardView.setLayoutParams(popupCardLayoutParams);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            detailsRecyclerView.setLayoutManager(mLayoutManager);
            detailsRecyclerView.setHasFixedSize(true);

            DigitalMenuLocationTitleAdapter locationTitleAdapter = new DigitalMenuLocationTitleAdapter
                    (this, locationList, this, "digitalMenu");
            detailsRecyclerView.setAdapter(locationTitleAdapter);

            closeImageView.setOnClickListener(view1 -> locationAlertDialog.dismiss());
            // A transparent window background lets only the card show; the dialog is shown only
            // when it has a window.
            locationAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (locationAlertDialog.getWindow() != null) {
                locationAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                        (Color.TRANSPARENT));
                locationAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void retryPageLoad() {
        loadNextPage();
    }

}
