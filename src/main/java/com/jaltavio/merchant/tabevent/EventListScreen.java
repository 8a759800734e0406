/*
 * Lists events in a fragment. onCreateView inflates and binds the layout, then, if a connection is
 * available, requests the event list through the shared ServerRequestwithHeader with this fragment
 * as listener. onSuccess wraps the returned events in the inner adapter, and onFailure only shows
 * a toast. Each row shows the start date split into month, day and weekday or an "onwards" label,
 * plus the event name and place. Tapping a row opens EventDetailsScreen for that event.
 */
package com.jaltavio.merchant.tabevent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseFragment;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.model.EventList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class EventListScreen extends BaseFragment implements ServerListener {
    @BindView(R.id.eventListView)
    ListView eventListView;
    @BindView(R.id.errorImageView)
    TextView errorImageView;
    ServerRequestwithHeader serverRequestwithHeader;
    EventListAdapter eventListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.event_list_screen, container, false);
        // Views are bound before any request is sent, since both callbacks use eventListView and
        // errorImageView.
        ButterKnife.bind(this, view);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(getActivity());
        if (isConnectingToInternet()) {
            HashMap<String, String> param = new HashMap<>();
            showProgressDialog();
            // This list needs no event id, so both trailing arguments are empty strings.
            serverRequestwithHeader.createRequest(EventListScreen.this, param, RequestID.REQ_EVENT_LIST, "GET", "", "");
        } else {
            noInternetAlertDialog();
        }
        return view;
    }

    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();
        // Any error while reading the response, such as a failed cast or missing data, reaches the
        // catch block, which shows the error view instead of the list.
        try {
            eventListView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.GONE);
            EventList eventList = (EventList) object;
            eventListAdapter = new EventListAdapter(getActivity(), eventList.data.event);
            eventListView.setAdapter(eventListAdapter);
            eventListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            eventListView.setVisibility(View.GONE);
            errorImageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        // A failed request leaves the current views as they are and only shows the error text as a
        // toast.
        hideProgressDialog();
        toast(error);
    }


    /**
     * Reads the received event list directly. There is no filtering, so the list is never changed
     * here.
     */
    private class EventListAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<EventList.Event> eventList;
        private LayoutInflater inflater;


        public EventListAdapter(Activity activity, ArrayList<EventList.Event> eventList) {
            this.activity = activity;
            this.eventList = eventList;
            // The inflater is created once here, not on each getView call.
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return eventList.size();
        }

        @Override
        public Object getItem(int position) {
            return eventList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no view is recycled, and the holder kept in the tag
            // skips the lookups on reuse.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.custom_event_list, null);
                holder.monthTextView = (TextView) view.findViewById(R.id.monthTextView);
                holder.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
                holder.dayTextView = (TextView) view.findViewById(R.id.dayTextView);
                holder.eventNameTextView = (TextView) view.findViewById(R.id.eventNameTextView);
                holder.placeNameTextView = (TextView) view.findViewById(R.id.placeNameTextView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (!eventList.get(position).start_date.isEmpty()) {
                String date_ = "";
                String inputPattern = "yyyy-MM-dd'T'HH:mm:ss'+00:00'";
                String outputPattern = "MMM dd, yyyy h:mm a";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                Date date;
                try {
                    date = inputFormat.parse(eventList.get(position).start_date);
                    FLog.log("dateintial" + date.toString());
                    FLog.log("date" + outputFormat.format(date));
                    date_ = date.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Indexes 1 and 2 of the Date.toString() split are the month abbreviation and day
                // of month. If parsing fails, date_ stays empty and three blank strings keep the
                // reads in range.
                String dateTimeValue[] = date_.isEmpty() ? new String[]{"", "", ""} : date_.split("\\s");
                holder.monthTextView.setText(dateTimeValue[1]);
                holder.dateTextView.setText(dateTimeValue[2]);
                // The date parts (before "T") of the raw start and end strings are compared. A
                // single-day event shows its weekday; otherwise the "onwards" text is shown.
                if (eventList.get(position).start_date.split("T")[0].equals(String.valueOf(eventList.get(position).end_date).split("T")[0])) {
                    // Index 0 of the same split is the weekday.
                    holder.dayTextView.setText(dateTimeValue[0]);
                } else {
                    holder.dayTextView.setText(R.string.onwards);
                }
            } else {
                holder.monthTextView.setText("");
                holder.dateTextView.setText("");
                holder.dayTextView.setText("");
            }
            holder.eventNameTextView.setText(eventList.get(position).event_name);
            holder.placeNameTextView.setText(eventList.get(position).event_place);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), EventDetailsScreen.class);
                    // "EventId" is the extra EventDetailsScreen.onCreate reads to request this
                    // event's bookings. The event is read from the list at tap time.
                    intent.putExtra("EventId", eventList.get(position).id);
                    getActivity().startActivity(intent);
                }
            });
            return view;
        }

        private class ViewHolder {
            private TextView monthTextView, dateTextView, dayTextView, eventNameTextView, placeNameTextView;
        }
    }
}
