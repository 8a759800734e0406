/*
 * Shows the details of one ticket booking. onCreate reads a booking id and an origin tag from the
 * launching intent and, when online, sends a GET booking-details request. onSuccess receives the
 * parsed TicketBookingDetails and fills the event, customer, date, time, total and booking number
 * views, a QR image of that number, and a list of booked tickets. onFailure only hides the
 * progress dialog and shows the server message. ButterKnife sets the bound views in onCreate, and
 * both callbacks use them later.
 */
package com.jaltavio.merchant.tabevent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.base.Utility;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.TicketBookingDetails;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import net.glxn.qrgen.android.QRCode;

/**
 * Acts as its own ServerListener, so the request started in onCreate reports back to onSuccess or
 * onFailure of this same instance.
 */
public class EventBookingSuccessScreen extends BaseActivity implements ServerListener {
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.eventErrorImage)
    RelativeLayout eventErrorImage;
    @BindView(R.id.eventImageView)
    ImageView eventImageView;
    @BindView(R.id.eventNameTextView)
    TextView eventNameTextView;
    @BindView(R.id.customerNameTextView)
    TextView customerNameTextView;
    @BindView(R.id.customerPhoneTextView)
    TextView customerPhoneTextView;
    @BindView(R.id.customerEmailTextView)
    TextView customerEmailTextView;
    @BindView(R.id.eventPlaceNameTextView)
    TextView eventPlaceNameTextView;
    @BindView(R.id.eventAddressNameTextView)
    TextView eventAddressNameTextView;
    @BindView(R.id.eventDateTextView)
    TextView eventDateTextView;
    @BindView(R.id.eventTimeTextView)
    TextView eventTimeTextView;
    @BindView(R.id.grandTotalTextView)
    TextView grandTotalTextView;
    @BindView(R.id.bookingIdTextView)
    TextView bookingIdTextView;
    @BindView(R.id.qrImageView)
    ImageView qrImageView;
    @BindView(R.id.ticketListView)
    ListView ticketListView;
    /**
     * Booking to load, taken from the "EventID" extra and passed to createRequest after the
     * request type.
     */
    String bookingID = "";
    /**
     * Origin tag from the "Screen" extra; the value "QR" makes onSuccess close the screen.
     */
    String fromScreen = "";
    ServerRequestwithHeader serverRequestwithHeader;
    TicketAdapter ticketAdapter;
    Utility utility;
    LoginSession loginSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_success_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.eventdetails));
        // Binding must follow setContentView, because the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        utility=Utility.getInstance(this);
        loginSession=LoginSession.getInstance(this);
        serverRequestwithHeader=ServerRequestwithHeader.getInstance(this);
        Intent intent=getIntent();
        if(intent!=null){
            bookingID=intent.getStringExtra("EventID");
            fromScreen=intent.getStringExtra("Screen");

            // Without a connection no request is sent, so onSuccess never runs and the views are
            // never filled.
            if(isConnectingToInternet()){
                HashMap<String, String> params = new HashMap<String, String>();
                showProgressDialog();
                // The parameter map is empty: the booking is identified only by bookingID.
                serverRequestwithHeader.createRequest(this,params, RequestID.REQ_BOOKING_DETAILS,"GET",bookingID,"");
            }else {
                noInternetAlertDialog();
            }
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        hideProgressDialog();
        // The cast assumes the request layer parsed REQ_BOOKING_DETAILS into a
        // TicketBookingDetails.
        TicketBookingDetails ticketBookingDetails=(TicketBookingDetails) result;
        // Content is revealed as soon as a result arrives, before any field is filled.
        contentLayout.setVisibility(View.VISIBLE);
        FLog.log("event_image"+ticketBookingDetails.data.booking_details.event_image);

        // An empty image string shows the placeholder layout instead of the image view; otherwise
        // Picasso loads the image asynchronously into eventImageView.
        if (ticketBookingDetails.data.booking_details.event_image != null){
            if(ticketBookingDetails.data.booking_details.event_image.isEmpty() && ticketBookingDetails.data.booking_details.event_image.equals("")){
                eventErrorImage.setVisibility(View.VISIBLE);
                eventImageView.setVisibility(View.GONE);
            }else {
                eventErrorImage.setVisibility(View.GONE);
                eventImageView.setVisibility(View.VISIBLE);
                try{
                Picasso.get().load(Utility.clearNull(ticketBookingDetails.data.booking_details.event_image)).into(eventImageView);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        String createDate="";
        try{
            String dtStart = ticketBookingDetails.data.booking_details.booking_date;

            // The "+00:00" is a literal, so any other offset fails the parse. The catch then
            // leaves the date empty. The time is read as UTC and shown in the device zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat tf=new SimpleDateFormat("MMM dd, yyyy h:mm a");
            Date date =format.parse(dtStart);
            FLog.log("dateintial"+date.toString());
            FLog.log("date"+tf.format(date));
            // Date.toString formats in the device's default zone with fixed English names, so the
            // split below relies on its six-token layout; if parsing or splitting fails,
            // createDate stays empty and the date view is blanked.
            createDate=date.toString();
            // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy"; keep day, month, day of month and year
            String[] createStr=createDate.split("\\s");
            // Tokens 0, 1, 2 and 5 give "EEE, MMM dd, yyyy"; index 5 is the year only because the
            // zone name in token 4 is a single word.
            createDate=createStr[0]+", "+createStr[1]+" "+createStr[2]+", "+createStr[5];
        }catch (Exception e){
            e.printStackTrace();
        }
        eventDateTextView.setText(createDate);

        String createTime="";
        try{
            String dtStart = ticketBookingDetails.data.booking_details.event_time;

            // Locale.ENGLISH fixes the month names and the AM/PM marker that the token indexes
            // below depend on.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat tf=new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.ENGLISH);
            Date date =format.parse(dtStart);
            FLog.log("dateintial"+date.toString());
            FLog.log("date"+tf.format(date));
            // tf has no zone set, so the time is shown in the device's default zone.
            createTime=tf.format(date).toString();
            // keep only the "h:mm" and AM/PM parts
            String[] createTimeStr=createTime.split("\\s");
            // Splitting "MMM dd, yyyy h:mm a" on whitespace gives five tokens, so index 3 is the
            // clock time and index 4 the marker, with any dots removed; a parse or split failure
            // leaves the time empty.
            createTime=createTimeStr[3]+" "+createTimeStr[4].replace(".","");
        }catch (Exception e){
            e.printStackTrace();
        }
        FLog.log("createTime"+createTime);
        eventTimeTextView.setText(createTime);

        customerNameTextView.setText(ticketBookingDetails.data.booking_details.user.name);
        customerPhoneTextView.setText(ticketBookingDetails.data.booking_details.user.phone_number);
        customerEmailTextView.setText(ticketBookingDetails.data.booking_details.user.email);
        eventNameTextView.setText(ticketBookingDetails.data.booking_details.event_name);
        eventPlaceNameTextView.setText(ticketBookingDetails.data.booking_details.event_place);
        eventAddressNameTextView.setText(ticketBookingDetails.data.booking_details.event_address);
        // grand_total must be numeric text, since parseDouble runs outside any try; for example
        // "12.5" shows the currency code followed by "12.50", while zero or a negative value shows
        // "Free".
        if (Double.parseDouble(ticketBookingDetails.data.booking_details.grand_total) > 0) {
            grandTotalTextView.setText(loginSession.getCurrencyCode()+" "+String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(ticketBookingDetails.data.booking_details.grand_total)));
        } else {
            grandTotalTextView.setText("Free");
        }

        bookingIdTextView.setText(ticketBookingDetails.data.booking_details.booking_no);
        try{

            if(ticketBookingDetails.data.booking_details!=null) {
                String bookingNo=Utility.clearNull(ticketBookingDetails.data.booking_details.booking_no);
                if (!bookingNo.equalsIgnoreCase("")) {
                    // Draws a 120 by 120 pixel QR code of the booking number in the two resource
                    // colours; an empty number skips it and leaves qrImageView as laid out.
                    Bitmap qrbitmap = QRCode.from(bookingNo).withSize(120, 120).withColor(getResources().getColor(R.color.QRCodeBlackColor), getResources().getColor(R.color.QRCodeWhiteColor)).bitmap();
                    qrImageView.setImageBitmap(qrbitmap);
                }
            }
        }catch ( Resources.NotFoundException e){
            e.printStackTrace();
        }
        // The adapter keeps the list it is given, so getCount needs booking_carts to be non-null.
        ticketAdapter=new TicketAdapter(EventBookingSuccessScreen.this,ticketBookingDetails.data.booking_details.booking_carts);
        ticketListView.setAdapter(ticketAdapter);
        ticketAdapter.notifyDataSetChanged();
        Utility.setTotalHeightofListView(ticketListView);

        // opened from a QR scan: close the screen after a short delay
        if(fromScreen.equalsIgnoreCase("QR")){
            // The Handler is bound to the looper of the thread running onSuccess and calls finish
            // once, after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onFailure(String failureResponse, RequestID requestID) {
        // Only the dialog and a toast change here; the views stay unfilled and the screen stays
        // open, even when it was opened from a QR scan.
        hideProgressDialog();
        toast(failureResponse);
    }

    /**
     * Feeds one booked_ticketlist row per cart entry, showing that entry's ticket title and
     * quantity.
     */
    private class TicketAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        Activity activity;
        ArrayList<TicketBookingDetails.Booking_carts> bookingCartses;

        public TicketAdapter(Activity activity, ArrayList<TicketBookingDetails.Booking_carts> bookingCartses) {
            this.activity = activity;
            this.bookingCartses=bookingCartses;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return bookingCartses.size();
        }

        @Override
        public Object getItem(int i) {
            return bookingCartses.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so row ids cannot tell entries apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            inflater = activity.getLayoutInflater();
            // A recycled row view is reused and only its two texts are reset; a new one is
            // inflated without a parent.
            if (view == null) {
                view = inflater.inflate(R.layout.booked_ticketlist, null);
            }
            TextView ticketNameTextView=(TextView)view.findViewById(R.id.ticketNameTextView);
            TextView ticketCountTextView=(TextView)view.findViewById(R.id.ticketCountTextView);

            ticketNameTextView.setText(bookingCartses.get(i).ticket_title);
            ticketCountTextView.setText(bookingCartses.get(i).ticket_quantity);

            return view;
        }
    }
}
