/*
 * Shows a paged list of received transactions for one of five period tabs, for a picked date
 * range, or for a single payment link when the intent's screen extra is PaymentLinkScreen. Each
 * new selection calls setListView to install a fresh empty list and adapter, then
 * getResponseMethod to fetch page 1. Scrolling to the bottom fetches the next page into that same
 * list. Replies arrive through onSuccess or onFailure, but only while the list they were asked for
 * is still installed. The fields currentTab, fromDate, toDate, page, initialLoading and
 * responseGet carry the selection and paging state between these callbacks, and responseGet keeps
 * load-more shut until a page has been applied.
 */
package com.jaltavio.merchant.tabhome.tranaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.TransactionHistoryList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.jaltavio.merchant.tabhome.TransactionDetailsScreen;
import com.jaltavio.merchant.url.Constants;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesReportScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.errorImageView)
    TextView errorImageView;
    @BindView(R.id.salesReportListView)
    RecyclerView salesReportListView;
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.calendarImageView)
    ImageView calendarImageView;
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
    @BindView(R.id.horizontalLayout)
    HorizontalScrollView horizontalLayout;
    @BindView(R.id.dateRangeLayout)
    RelativeLayout dateRangeLayout;
    @BindView(R.id.dateRangeTextView)
    TextView dateRangeTextView;
    @BindView(R.id.dateClearImageView)
    ImageView dateClearImageView;

    /**
     * Adapter and datas are replaced together by setListView; the adapter holds the same list
     * object, so what onSuccess appends to datas is what the adapter counts and binds.
     */
    TransactionHistoryAdapeter transactionHistoryAdapeter;
    TransactionHistoryList transactionHistoryList;
    ServerRequestwithHeader serverRequestwithHeader;
    LoginSession loginSession;
    boolean b1 = false;
    /**
     * Last page requested, written by getResponseMethod when the request is built rather than when
     * it succeeds; load-more asks for page + 1, so after page 1 the next request is page 2.
     */
    private int page = 1;
    /**
     * Layout manager state saved right after a fresh list is installed, and restored after each
     * page that is applied.
     */
    private Parcelable recyclerViewState;
    ArrayList<TransactionHistoryList.Transactions> datas;

    /**
     * True only after a page has been appended. The scroll listener clears it before asking for
     * the next page, so reaching the bottom repeatedly sends at most one request until that reply
     * is applied.
     */
    boolean responseGet = false;
    /**
     * True for a first-page load, so the progress dialog is shown and then hidden in onSuccess;
     * load-more sets it false so paging runs without a dialog.
     */
    boolean initialLoading  = true;
    /**
     * "1" to "5" name the radio tabs and are sent as the options value; "dateRange" means fromDate
     * and toDate are sent instead.
     */
    String currentTab ="1";
    /**
     * Built by the date picker as day-month-year without zero padding, for example day 7 of month
     * index 0 gives "7-1-" followed by the year.
     */
    String fromDate ="";
    String toDate ="";
    /**
     * Both come from the launching intent; a screen of PaymentLinkScreen makes every request
     * filter by payment_link_id.
     */
    String screen ="";
    String payment_link_id ="";

    /**
     * Binds views, reads the intent, shows the first tab's first page and wires the tab, scroll,
     * back, clear and calendar controls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_report_screen);
        hideActionBar();
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(SalesReportScreen.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(SalesReportScreen.this);


        Intent intent = getIntent();
        if(intent !=null){
            screen = intent.getStringExtra("screen");
            payment_link_id = intent.getStringExtra("payment_link_id");
            // On the payment-link screen the period tabs and calendar are hidden, because
            // getResponseMethod then ignores tab and dates and sends only payment_link_id.
            if(screen.equalsIgnoreCase("PaymentLinkScreen")){
                horizontalLayout.setVisibility(View.GONE);
                calendarImageView.setVisibility(View.GONE);
            }else {
                horizontalLayout.setVisibility(View.VISIBLE);
                calendarImageView.setVisibility(View.VISIBLE);
            }
        }

        // A list must be installed before the first request, since the reply is matched against
        // the datas object captured when the request is made.
        setListView();
        getResponseMethod(1,currentTab, "","");

        // Each case acts only when the checked tab differs from currentTab. It resets
        // initialLoading so the dialog shows, installs a fresh list, which drops any reply still
        // due for the old one, and fetches page 1 of that tab.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.todayButton:
                        if(!currentTab.equalsIgnoreCase("1")){
                            initialLoading = true;
                            currentTab = "1";
                            setListView();
                            getResponseMethod(1,currentTab, "","");
                        }
                        break;
                    case R.id.thisWeekButton:
                        if(!currentTab.equalsIgnoreCase("2")){
                            initialLoading = true;
                            currentTab = "2";
                            setListView();
                            getResponseMethod(1,currentTab, "","");
                        }
                        break;
                    case R.id.thisMonthButton:
                        if(!currentTab.equalsIgnoreCase("3")){
                            initialLoading = true;
                            currentTab = "3";
                            setListView();
                            getResponseMethod(1,currentTab, "","");
                        }
                        break;
                    case R.id.lastThreeMonths:
                        if(!currentTab.equalsIgnoreCase("4")){
                            initialLoading = true;
                            currentTab = "4";
                            setListView();
                            getResponseMethod(1,currentTab, "","");
                        }
                        break;
                    case R.id.lastSixmonths:
                        if(!currentTab.equalsIgnoreCase("5")){
                            initialLoading = true;
                            currentTab = "5";
                            setListView();
                            getResponseMethod(1,currentTab, "","");
                        }
                        break;

                }
            }
        });

        // canScrollVertically(1) is false once the list cannot move further down, that is, when
        // the bottom is reached.
        salesReportListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    // load more data
                    if(responseGet){
                        responseGet = false;
                        initialLoading = false;
                        // In date-range mode the stored fromDate and toDate are resent with the
                        // next page so paging stays within the same range.
                        if(currentTab.equalsIgnoreCase("dateRange")){
                            getResponseMethod(page + 1,currentTab, fromDate,toDate);
                        }else {
                            getResponseMethod(page + 1,currentTab, "","");
                        }
                    }

                }
            }
        });


        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Leaves date-range mode. currentTab becomes "1" before todayButton is checked, so the tab
        // listener sees no change and the only request sent is the page-1 call below.
        dateClearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateRangeLayout.setVisibility(View.GONE);
                horizontalLayout.setVisibility(View.VISIBLE);
                currentTab = "1";
                setListView();
                todayButton.setChecked(true);
                getResponseMethod(1,currentTab, "","");
            }
        });


        // Opens a range picker whose latest selectable day is the current date, taken from
        // Calendar.getInstance.
        calendarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                final SmoothDateRangePickerFragment smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(
                        new SmoothDateRangePickerFragment.OnDateRangeSetListener() {
                            @Override
                            public void onDateRangeSet(SmoothDateRangePickerFragment view,
                                                       int yearStart, int monthStart,
                                                       int dayStart, int yearEnd,
                                                       int monthEnd, int dayEnd) {
                                // The picker's month is treated as zero-based, so 1 is added: a
                                // start of day 3, month 4 reads "3-5-" and then the year.
                                fromDate = dayStart+"-"+(monthStart+1)+"-"+yearStart;
                                toDate = dayEnd+"-"+(monthEnd+1)+"-"+yearEnd;
                                horizontalLayout.setVisibility(View.GONE);
                                dateRangeLayout.setVisibility(View.VISIBLE);
                                dateRangeTextView.setText(fromDate+"  To  "+toDate);
                                // Switching to "dateRange" and installing a fresh list before the
                                // request means load-more and later replies both refer to this
                                // range.
                                currentTab ="dateRange";
                                setListView();
                                getResponseMethod(1,currentTab, fromDate,toDate);
                            }
                        });
                smoothDateRangePickerFragment.show(SalesReportScreen.this.getFragmentManager(), "Datepickerdialog");
                smoothDateRangePickerFragment.setMaxDate(calendar);
                smoothDateRangePickerFragment.setAccentColor(getResources().getColor(R.color.colorPrimary));
            }
        });
    }



    /**
     * Installs a new layout manager and a new empty datas list with its own adapter. Because datas
     * is a new object, any reply still pending for the previous list fails the identity check in
     * getResponseMethod and is dropped.
     */
    private void setListView() {
        LinearLayoutManager llm = new LinearLayoutManager(SalesReportScreen.this, LinearLayoutManager.VERTICAL, false);
        salesReportListView.setHasFixedSize(true);
        salesReportListView.setLayoutManager(llm);
        // The state is saved while the list is still empty, so each restore in onSuccess returns
        // to this initial layout state.
        recyclerViewState = salesReportListView.getLayoutManager().onSaveInstanceState();
        datas = new ArrayList<>();
        transactionHistoryAdapeter = new TransactionHistoryAdapeter(SalesReportScreen.this, datas);
        salesReportListView.setAdapter(transactionHistoryAdapeter);
        transactionHistoryAdapeter.notifyDataSetChanged();

    }


    /**
     * Builds a JSON query with page, a limit of "15" and one filter, then sends it as a GET to
     * TRANSACTION_LIST with the JSON appended as q. The filter is payment_link_id on the
     * payment-link screen, else fromDate and toDate with an empty options for "dateRange", else
     * options set to tab. For example, page 2 of tab "3" carries page 2, limit "15" and options
     * "3".
     */
    private  void getResponseMethod(final int pages, String tab,String fromDate, String endDate) {

        if(isConnectingToInternet()){
            try {
                if (isConnectingToInternet()) {
                    HashMap<String, String> sendHeaderParams = new HashMap<>();
                    JSONObject sendParams = new JSONObject();
                    // page is updated here, before any reply, so load-more counts from the last
                    // page requested.
                    page =pages;
                    sendParams.put("page",pages);
                    sendParams.put("limit","15");

                    // The payment-link check comes first, so on that screen tab and dates have no
                    // effect on the request.
                    if(screen.equalsIgnoreCase("PaymentLinkScreen")){

                        sendParams.put("payment_link_id",payment_link_id);

                    }else if(tab.equalsIgnoreCase("dateRange")){
                        sendParams.put("fromDate",fromDate);
                        sendParams.put("toDate",endDate);
                        sendParams.put("options","");
                    }else {
                        sendParams.put("options",tab);
                    }
                    String url = Constants.TRANSACTION_LIST+"?q="+sendParams.toString();
                    // The dialog is shown only for first-page loads; onSuccess hides it under the
                    // same flag.
                    if(initialLoading){
                        showProgressDialog();
                    }
                    // The reply is handled only while the list it was asked for is shown: a later
                    // tab or range installs a new list, and a reply for the old one is dropped.
                    final ArrayList<TransactionHistoryList.Transactions> forList = datas;
                    serverRequestwithHeader.createRequest(new ServerListener() {
                        @Override
                        public void onSuccess(Object response, RequestID requestID) {
                            if (forList == datas) SalesReportScreen.this.onSuccess(response, requestID);
                        }

                        @Override
                        public void onFailure(String message, RequestID requestID) {
                            if (forList == datas) SalesReportScreen.this.onFailure(message, requestID);
                        }
                    }, sendHeaderParams, RequestID.REQ_TRANSACTION_LIST,"GET" ,url,"");
                } else {
                    noInternetAlertDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Without a connection no request is sent and an alert is shown instead.
            noInternetAlertDialog();
        }


    }

    /**
     * For the transaction list reply: hides the dialog on first-page loads, then casts the
     * response to TransactionHistoryList. A null data shows the error view and detaches the
     * adapter. Otherwise the page's transactions are appended to datas, the saved layout state is
     * restored and responseGet is set so load-more can run again. Any exception, including a
     * failed cast, ends with the error view shown.
     */
    @Override
    public void onSuccess(Object response, RequestID requestID) {

        switch (requestID){
            case REQ_TRANSACTION_LIST:
                try{
                    if(initialLoading){
                        hideProgressDialog();
                    }
                    transactionHistoryList =(TransactionHistoryList) response;
                    if(transactionHistoryList.data == null){
                        errorImageView.setVisibility(View.VISIBLE);
                        salesReportListView.setVisibility(View.GONE);
                        salesReportListView.setAdapter(null);

                    }else {
                        errorImageView.setVisibility(View.GONE);
                        salesReportListView.setVisibility(View.VISIBLE);
                        // Appends rather than replaces, so later pages add below rows already
                        // shown.
                        datas.addAll(transactionHistoryList.data.transactions);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                salesReportListView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                                responseGet = true;
                            }
                        });
                        // The count reaches zero here only when the first page of a fresh list
                        // brings no transactions, and the empty list then gives way to the error
                        // view.
                        if(salesReportListView.getAdapter().getItemCount() == 0){
                            errorImageView.setVisibility(View.VISIBLE);
                            salesReportListView.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    salesReportListView.setVisibility(View.GONE);
                    errorImageView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        // The dialog is hidden for any request here. responseGet stays false, which halts
        // load-more. Rows already loaded stay; only an empty list gives way to the error view.
        hideProgressDialog();
        toast(message);
        if (datas.isEmpty()) {
            errorImageView.setVisibility(View.VISIBLE);
            salesReportListView.setVisibility(View.GONE);
        }


    }

    /**
     * Binds each transaction in the list it was given as a received-payment row; it keeps that
     * list by reference, so rows appended by onSuccess appear here.
     */
    private class TransactionHistoryAdapeter extends RecyclerView.Adapter<TransactionHistoryAdapeter.MyViewHolder> {

        Context activity;
        ArrayList<TransactionHistoryList.Transactions> recentTransactionLists;

        public TransactionHistoryAdapeter(Context activity, ArrayList<TransactionHistoryList.Transactions> recentTransactionLists) {
            this.activity = activity;
            this.recentTransactionLists = recentTransactionLists;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_recenttranaction_list, viewGroup, false);
            return new TransactionHistoryAdapeter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Every row uses the received icon and label, whatever the transaction.
            holder.typeImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.received));
            holder.typeTextView.setText(R.string.received_from);
            // Net amount is sender_amount minus customer_jaltavio_fee. The offer amount is added
            // when special_offer_applied is "Yes" in any case. Example: 105 - 5 + 10 = 110, shown
            // as "110.00". "%,.2f" with Locale.ENGLISH turns 1234.5 into "1,234.50".
            double amounts = Double.parseDouble(recentTransactionLists.get(position).sender_amount) - Double.parseDouble(recentTransactionLists.get(position).customer_jaltavio_fee);
            if(recentTransactionLists.get(position).special_offer_applied.equalsIgnoreCase("Yes")){
                amounts =Double.parseDouble(recentTransactionLists.get(position).offer_amount)+amounts;
                holder.amountTextView.setText("+ "+recentTransactionLists.get(position).receive_currency+" " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH,"%,.2f",amounts));
            } else {

                holder.amountTextView.setText("+ "+recentTransactionLists.get(position).receive_currency+" " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH,"%,.2f",amounts));
            }
            // A missing sender leaves the name blank instead of failing the bind.
            if(recentTransactionLists.get(position).sender != null){
                holder.shopNameTextView.setText(recentTransactionLists.get(position).sender.name);
            } else {
                holder.shopNameTextView.setText("");
            }

            // The created time is converted with timeZoneConverter, using the time zone held in
            // the login session.
            holder.timeTextView.setText(timeZoneConverter(recentTransactionLists.get(position).created,loginSession.getTimeZone()));
            // A missing payment_link or an unparsable transaction_amount throws. The catch clears
            // the original-amount text instead of failing the bind.
            try{
                holder.originalAmountTextView.setText("("+recentTransactionLists.get(position).payment_link.currency_code +" "+ String.format(Locale.ENGLISH,"%,.2f",
                        Double.parseDouble(recentTransactionLists.get(position).payment_link.transaction_amount))+")");
            }catch (Exception e){
                e.printStackTrace();
                holder.originalAmountTextView.setText("");
            }



            // Opens the details screen with the transaction number, the row's type label and the
            // amount text exactly as shown, trimmed, for example "+ " followed by currency, symbol
            // and the formatted amount.
            holder.viewContentlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent =  new Intent(SalesReportScreen.this, TransactionDetailsScreen.class);
                    intent.putExtra("ID",recentTransactionLists.get(position).transaction_no);
                    intent.putExtra("type",holder.typeTextView.getText().toString());
                    intent.putExtra("totalamount",holder.amountTextView.getText().toString().trim());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return recentTransactionLists.size();

        }

        /**
         * The id is the row position itself.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Looks up the row's views once per inflated row so binding only sets their content.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView originalAmountTextView;
            private TextView typeTextView;
            private TextView amountTextView;
            private TextView shopNameTextView;
            private TextView timeTextView;
            private ImageView typeImageView;
            private RelativeLayout viewContentlayout;

            public MyViewHolder(View view) {
                super(view);
                originalAmountTextView = view.findViewById(R.id.originalAmountTextView);
                typeTextView = view.findViewById(R.id.typeTextView);
                amountTextView = view.findViewById(R.id.amountTextView);
                shopNameTextView = view.findViewById(R.id.shopNameTextView);
                timeTextView = view.findViewById(R.id.timeTextView);
                amountTextView = view.findViewById(R.id.amountTextView);
                typeImageView = view.findViewById(R.id.typeImageView);
                viewContentlayout = view.findViewById(R.id.viewContentlayout);

            }
        }
    }
}
