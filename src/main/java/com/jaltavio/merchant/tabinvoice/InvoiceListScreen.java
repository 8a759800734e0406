/*
 * Asks the server for the merchant's invoices when the screen opens and shows them in a ListView.
 * onCreate binds the views, then sends a GET tagged REQ_INVOICE_LIST through the shared request
 * object, with this activity as listener. The server layer answers through onSuccess or onFailure,
 * and both hide the progress dialog. onSuccess wraps the returned rows in the inner adapter, which
 * turns each row into an invoice number, a date moved from UTC into the device's zone, and an
 * HTML-styled line with the sale count and payable amount.
 */
package com.jaltavio.merchant.tabinvoice;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.FLog;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.InvoiceList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Lists the merchant's invoices, requested when the screen opens. The list stays hidden and the
 * error view shown until onSuccess delivers data.
 */
public class InvoiceListScreen extends BaseActivity implements ServerListener {

    /**
     * Both bound fields are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.invoiceListView)
    ListView invoiceListView;
    /**
     * The adapter reads this session for the currency symbol, so it must be set before any row is
     * drawn.
     */
    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;
    @BindView(R.id.errorImageView)
    TextView errorImageView;
    /**
     * A new adapter replaces this one on every successful response.
     */
    InVoiceListAdapter inVoiceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_list_screen);
        showBackArrow();
        setActionBarTitle("Invoice History");

        // Binding must follow setContentView and come before the visibility calls below, which
        // would otherwise act on null fields.
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        invoiceListView.setVisibility(View.GONE);
        errorImageView.setVisibility(View.VISIBLE);
        // Without a connection no request is sent and no progress dialog is shown, so the error
        // view set above stays in place.
        if (isConnectingToInternet()) {
            HashMap<String, String> params = new HashMap<>();
            // The dialog is shown before the request is sent because the callbacks that hide it
            // can run only after that.
            showProgressDialog();
            serverRequestwithHeader.createRequest(InvoiceListScreen.this, params, RequestID.REQ_INVOICE_LIST, "GET", "", "");
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();
        invoiceListView.setVisibility(View.VISIBLE);
        errorImageView.setVisibility(View.GONE);
        // The requestID is not checked, so this cast relies on the response for this screen being
        // an InvoiceList; a null data list would make getCount throw once the adapter is set.
        InvoiceList invoiceList = (InvoiceList) object;
        inVoiceListAdapter = new InVoiceListAdapter(InvoiceListScreen.this,invoiceList.data);
        invoiceListView.setAdapter(inVoiceListAdapter);
        inVoiceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        invoiceListView.setVisibility(View.GONE);
        errorImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the list it is given rather than a copy, so changes to that list show after the next
     * notify.
     */
    private class InVoiceListAdapter extends BaseAdapter {

        Activity activity;
        ArrayList<InvoiceList.Data> invoiceData;
        private LayoutInflater inflater;

        public InVoiceListAdapter(Activity activity, ArrayList<InvoiceList.Data> invoiceData) {
            this.activity = activity;
            this.invoiceData = invoiceData;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return invoiceData.size();
        }

        @Override
        public Object getItem(int i) {
            return invoiceData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder as a tag, so the three view lookups
            // run only when a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.custom_invoice_list, null);
                holder.invoiceIDTextView = (TextView) view.findViewById(R.id.invoiceIDTextView);
                holder.invoiceDateTextView = (TextView) view.findViewById(R.id.invoiceDateTextView);
                holder.numberofSaleTextView = (TextView) view.findViewById(R.id.numberofSaleTextView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.invoiceIDTextView.setText(invoiceData.get(i).invoice_no);
            String invoiceDate = invoiceData.get(i).created;
            // The offset is matched as the literal text "+00:00". A created value with any other
            // offset, or none, fails to parse. The time is read as UTC and shown in the device's
            // zone.
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'");
            spf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Both formatters are built again for each row and use the default locale, so month
            // names follow the device language; a time of 14:30 UTC on a device at UTC+2 shows as
            // 4:30 PM.
            SimpleDateFormat spfSecond = new SimpleDateFormat("MMM dd, yyyy h:mm a");
            // Stays empty when parsing throws, so the row then shows a blank date rather than
            // failing.
            String newDateString = "";
            try {
                Date newDate = spf.parse(invoiceDate);
                FLog.log("dateintial" + newDate.toString());
                FLog.log("date" + spfSecond.format(newDate));
                newDateString = spfSecond.format(newDate);
            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.invoiceDateTextView.setText(newDateString);


            final String strNoofSales = invoiceData.get(i).total_order;
            final String strPayableCode = invoiceData.get(i).currency_code;
            // The code and this string are joined with no separator, so code "USD", symbol "$" and
            // amount "10" render as "USD$ 10".
            final String strPayableAmount = loginSession.getCurrencySymbol() + " " + invoiceData.get(i).payable_amount;

            // The values are inserted without escaping, so any markup characters in them are read
            // as HTML along with the gray label tags.
            holder.numberofSaleTextView.setText(Html.fromHtml("<font color='#959595'>" + "No. of Sales" + "</font>" + " " + strNoofSales + " <font color='#959595'>" + "Payable Amount" + "</font> " + strPayableCode + strPayableAmount));

            holder.invoiceIDTextView.setTag(i);
            holder.invoiceDateTextView.setTag(i);
            holder.numberofSaleTextView.setTag(i);

            return view;
        }

        /**
         * Caches the row's three TextViews so that getView does not look them up again when a row
         * is recycled.
         */
        private class ViewHolder {
            private TextView invoiceIDTextView, invoiceDateTextView, numberofSaleTextView;

        }
    }
}
