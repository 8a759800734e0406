/*
 * Shows the bookings for one event, with counts of scanned and unscanned bookings and a search box
 * that narrows the list. onCreate reads the event id from the launching intent and sends the
 * request through the shared ServerRequestwithHeader. The response comes back in onSuccess, which
 * builds the inner adapter and fills the counters, or in onFailure, which swaps the content for
 * the error view. Each keystroke calls the adapter's searchFilter, which rebuilds the shown list
 * in place and stores the query that getView uses to highlight matches.
 */
package com.jaltavio.merchant.tabevent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.model.EventBookingList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class EventDetailsScreen extends BaseActivity implements ServerListener {
    @BindView(R.id.searchLayout)
    RelativeLayout searchLayout;
    @BindView(R.id.detailsLayout)
    RelativeLayout detailsLayout;
    @BindView(R.id.eventBookingListView)
    ListView eventBookingListView;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.errorImageView)
    TextView errorImageView;
    @BindView(R.id.scannedTextView)
    TextView scannedTextView;
    @BindView(R.id.notScannedTextView)
    TextView notScannedTextView;
    ServerRequestwithHeader serverRequestwithHeader;
    EventBookingListAdapter eventBookingListAdapter;
    /**
     * Last query given to searchFilter. getView bolds its first match in each customer name.
     * searchFilter sets this and feedDesSearchText to the same text.
     */
    String mSearchText;
    String feedDesSearchText;
    String globalSearchName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_details_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.eventbkn));
        ButterKnife.bind(this);

        // This activity is passed as the listener, so responses arrive through onSuccess or
        // onFailure.
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);


        Intent intent = getIntent();
        if (intent != null) {
            // This key matches the extra that EventListScreen sets when an event row is tapped.
            String eventId = intent.getStringExtra("EventId");


            getFeedResponse(eventId);

        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    globalSearchName = charSequence.toString();
                    // The query is trimmed and lower-cased before filtering. Until a response
                    // arrives the adapter is null, and the exception is caught here, so typing
                    // does nothing before the list loads.
                    eventBookingListAdapter.searchFilter(searchEditText.getText().toString().trim().toLowerCase(Locale.getDefault()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * The progress dialog is shown only when a request is actually sent. onSuccess and onFailure
     * each hide it.
     */
    private void getFeedResponse(String eventId) {

        if (isConnectingToInternet()) {
            HashMap<String, String> param = new HashMap<>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(EventDetailsScreen.this, param, RequestID.REQ_EVENT_BOOKINGLIST, "GET", eventId, "");
        } else {
            noInternetAlertDialog();
        }
    }


    @Override
    public void onSuccess(Object object, RequestID requestID) {
        // This runs before the try block, so an error while reading the response still removes the
        // dialog.
        hideProgressDialog();
        try {
            eventBookingListView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.GONE);
            EventBookingList eventBookingList = (EventBookingList) object;
            // The adapter keeps this same list as its shown list and filters it in place. The
            // counts below are therefore taken now, before any search.
            ArrayList<EventBookingList.Histories> historiesArrayList = eventBookingList.data.histories;
            eventBookingListAdapter = new EventBookingListAdapter(EventDetailsScreen.this, historiesArrayList);
            eventBookingListView.setAdapter(eventBookingListAdapter);
            eventBookingListAdapter.notifyDataSetChanged();

            // Only the list sizes are used. A booking is not scanned only when verified is "0";
            // any other value counts as scanned. Example: values 1, 0, 1 give 2 scanned and 1 not
            // scanned.
            ArrayList<String> verifiedList = new ArrayList<>();
            ArrayList<String> noVerifiedList = new ArrayList<>();
            for (EventBookingList.Histories histories : historiesArrayList) {
                if (histories.verified.equalsIgnoreCase("0")) {
                    noVerifiedList.add(histories.verified);
                } else {
                    verifiedList.add(histories.verified);
                }
            }
            scannedTextView.setText(String.valueOf(verifiedList.size()));
            notScannedTextView.setText(String.valueOf(noVerifiedList.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        // Hides the list, search box and counters together. onSuccess shows each of them again on
        // a later response.
        eventBookingListView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);
        errorImageView.setVisibility(View.VISIBLE);
    }

    /**
     * bookingListOriginal is the list the ListView shows and is the caller's list itself.
     * bookingListDummy is a one-time copy of every booking, the source each filter pass rebuilds
     * from.
     */
    private class EventBookingListAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<EventBookingList.Histories> bookingListOriginal;
        ArrayList<EventBookingList.Histories> bookingListDummy;


        public EventBookingListAdapter(Activity activity, ArrayList<EventBookingList.Histories> eventList) {
            this.activity = activity;
            this.bookingListOriginal = eventList;
            this.bookingListDummy = new ArrayList<>();
            this.bookingListDummy.addAll(bookingListOriginal);

        }

        @Override
        public int getCount() {
            return bookingListOriginal.size();
        }

        @Override
        public Object getItem(int position) {
            return bookingListOriginal.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row carries its ViewHolder in the view tag, so the findViewById lookups
            // run only for newly inflated rows.
            LayoutInflater mInflater = activity.getLayoutInflater();
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.custom_eventbooking_list, null);
                holder.monthTextView = (TextView) view.findViewById(R.id.monthTextView);
                holder.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
                holder.dayTextView = (TextView) view.findViewById(R.id.dayTextView);
                holder.bookingIdNameTextView = (TextView) view.findViewById(R.id.bookingIdNameTextView);
                holder.customerNameTextView = (TextView) view.findViewById(R.id.customerNameTextView);
                holder.eventTimeTextView = (TextView) view.findViewById(R.id.eventTimeTextView);
                holder.verifiedLayout = (RelativeLayout) view.findViewById(R.id.verifiedLayout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The badge shows only for "1". The else branch matters because a recycled row may
            // still show a badge from another position.
            if (bookingListOriginal.get(position).verified.equalsIgnoreCase("1")) {
                holder.verifiedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.verifiedLayout.setVisibility(View.GONE);
            }

            // Weekday, month and day come from Date.toString(), which prints weekday, month
            // abbreviation, day of month, time, zone and year separated by spaces. Index 0 is
            // therefore the weekday, 1 the month and 2 the day. The outputFormat result is only
            // logged.
            if (!bookingListOriginal.get(position).booking_date.isEmpty()) {
                String date_ = "";
                // The offset is matched as literal text, so only strings ending exactly in "+00:00"
                // parse; the time is read as UTC and shown in the device's zone.
                String inputPattern = "yyyy-MM-dd'T'HH:mm:ss'+00:00'";
                String outputPattern = "MMM dd, yyyy h:mm a";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                Date date;
                try {
                    date = inputFormat.parse(bookingListOriginal.get(position).booking_date);
                    FLog.log("dateintial" + date.toString());
                    FLog.log("date" + outputFormat.format(date));
                    date_ = date.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If parsing fails, date_ stays empty, and three blank strings keep the index
                // reads in range and clear the cells.
                String dateTimeValue[] = date_.isEmpty() ? new String[]{"", "", ""} : date_.split("\\s");
                holder.monthTextView.setText(dateTimeValue[1]);
                holder.dateTextView.setText(dateTimeValue[2]);
                holder.dayTextView.setText(dateTimeValue[0]);
            } else {
                holder.monthTextView.setText("");
                holder.dateTextView.setText("");
                holder.dayTextView.setText("");
            }
            holder.bookingIdNameTextView.setText(bookingListOriginal.get(position).booking_no);
            holder.customerNameTextView.setText(bookingListOriginal.get(position).user.name);

            String formattedDate = "";
            try {
                String eventTime = bookingListOriginal.get(position).event_time;
                // The English output pattern gives text like "<Mon> <dd>, <yyyy> 9:30 PM".
                // Whitespace tokens 3 and 4 are "9:30" and "PM", and the dot removal strips any
                // periods from the AM/PM marker.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String outputPattern = "MMM dd, yyyy h:mm a";
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
                Date date = sdf.parse(eventTime);
                FLog.log("dateintial" + date.toString());
                FLog.log("date" + outputFormat.format(date));
                formattedDate = outputFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When parsing fails, formattedDate is empty, and the ternary below never indexes the
            // split.
            String dateTimeValue[] = formattedDate.split("\\s");
            holder.eventTimeTextView.setText(formattedDate.isEmpty() ? "" : dateTimeValue[3] + " " + dateTimeValue[4].replace(".", ""));
            // Highlights the first case-insensitive match of the query in the customer name.
            // Example: name "abcdef" with query "cd" gives startPos 2 and endPos 4, so characters
            // 2 and 3 turn bold in the accent colour. With no query or no match, the plain name is
            // set, which also drops a span left on a recycled row.
            if (mSearchText != null && !mSearchText.isEmpty()) {
                int startPos = bookingListOriginal.get(position).user.name.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                int endPos = startPos + mSearchText.length();
                if (startPos != -1) {
                    Spannable spannable = new SpannableString(bookingListOriginal.get(position).user.name);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{activity.getResources().getColor(R.color.colorAccent)});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.customerNameTextView.setText(spannable);
                } else {
                    holder.customerNameTextView.setText(bookingListOriginal.get(position).user.name);
                }

            } else {
                holder.customerNameTextView.setText(bookingListOriginal.get(position).user.name);
            }

            // Same highlighting for the booking number, using the second copy of the query.
            if (feedDesSearchText != null && !feedDesSearchText.isEmpty()) {
                int startPos = bookingListOriginal.get(position).booking_no.toLowerCase(Locale.US).indexOf(feedDesSearchText.toLowerCase(Locale.US));
                int endPos = startPos + feedDesSearchText.length();
                if (startPos != -1) {
                    Spannable spannable = new SpannableString(bookingListOriginal.get(position).booking_no);
                    ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{activity.getResources().getColor(R.color.colorAccent)});
                    TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                    spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.bookingIdNameTextView.setText(spannable);
                } else {
                    holder.bookingIdNameTextView.setText(bookingListOriginal.get(position).booking_no);
                }
            } else {
                holder.bookingIdNameTextView.setText(bookingListOriginal.get(position).booking_no);
            }

            // The listener is set on every bind, and the list is read at tap time. A recycled or
            // filtered row therefore opens the booking now at its position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EventDetailsScreen.this, EventBookingSuccessScreen.class);
                    intent.putExtra("EventID", bookingListOriginal.get(position).id);
                    intent.putExtra("Screen", "Event");
                    startActivity(intent);
                }
            });
            return view;
        }

        // Filter Class
        public void searchFilter(String charText) {
            mSearchText = charText;
            feedDesSearchText = charText;
            charText = charText.toLowerCase(Locale.getDefault());
            // Refilling from the full copy means each query filters all bookings, not the previous
            // result. Empty text restores every booking. Otherwise a booking stays when its
            // customer name or booking number contains the text; for example, "12" keeps booking
            // number "A123".
            bookingListOriginal.clear();
            if (charText.length() == 0) {
                bookingListOriginal.addAll(bookingListDummy);
            } else {
                for (EventBookingList.Histories booking : bookingListDummy) {
                    if (booking.user.name.toLowerCase(Locale.getDefault()).contains(charText) || booking.booking_no.toLowerCase(Locale.getDefault()).contains(charText)) {
                        bookingListOriginal.add(booking);
                    }
                }
                if (bookingListOriginal.size() == 0) {
                    // The toast reports an empty result, and the emptied list is still redrawn
                    // below.
                    toast("No event found");
                }
            }
            notifyDataSetChanged();
        }

        private class ViewHolder {
            private TextView monthTextView, dateTextView, dayTextView, customerNameTextView, bookingIdNameTextView, eventTimeTextView;
            RelativeLayout verifiedLayout;
        }
    }
}
