/*
 * Shows the merchant's customers in a list fetched from the server. onCreateView binds the views
 * and, when a connection is available, shows a progress dialog and sends one GET request with this
 * fragment as the listener. The reply arrives in onSuccess or onFailure. Each callback hides the
 * dialog and shows either the list or the error view, never both. On success a new
 * CustomerListAdapter wraps the returned customers, and its getView fills one row per customer
 * from that customer's sender name, email and phone number, reusing row views through a ViewHolder
 * kept in each row's tag.
 */
package com.jaltavio.merchant.tabhome;

import android.app.Activity;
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
import com.jaltavio.merchant.model.CustomerList;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerListScreen extends BaseFragment implements ServerListener {

    /**
     * Set in onCreateView from the activity-scoped instance before any request is made, so it is
     * non-null whenever a callback runs.
     */
    ServerRequestwithHeader serverRequestwithHeader;
    @BindView(R.id.customerListView)
    ListView customerListView;
    /**
     * Shown instead of the list when the response has no data or the request fails.
     */
    @BindView(R.id.errorImageView)
    TextView errorImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.customer_list_screen, container, false);
        ButterKnife.bind(this, v);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(getActivity());
        // When this check fails no request is sent, so neither callback runs and the list and
        // error view keep whatever visibility the layout gives them.
        if (isConnectingToInternet()) {
            HashMap<String, String> params = new HashMap<>();
            // Shown before the request; each callback path for this request hides it again.
            showProgressDialog();
            // Sends an empty parameter map; the reply comes back to this fragment's onSuccess or
            // onFailure tagged with REQ_CUSTOMER_LIST.
            serverRequestwithHeader.createRequest(CustomerListScreen.this, params, RequestID.REQ_CUSTOMER_LIST, "GET", "", "");
        } else {
            noInternetAlertDialog();
        }
        return v;
    }


    @Override
    public void onSuccess(Object result, RequestID id) {
        // Only REQ_CUSTOMER_LIST is handled; a success for any other id changes nothing, not even
        // the progress dialog.
        switch (id) {
            case REQ_CUSTOMER_LIST:
                hideProgressDialog();
                // The cast relies on the listener delivering a CustomerList object for this
                // request id.
                CustomerList customerList = (CustomerList) result;
                // A null data block counts as "no customers", so the error view replaces the list.
                if (customerList.data == null) {
                    customerListView.setVisibility(View.GONE);
                    errorImageView.setVisibility(View.VISIBLE);
                } else {
                    customerListView.setVisibility(View.VISIBLE);
                    errorImageView.setVisibility(View.GONE);
                    // A new adapter is built on every success, and it keeps a reference to the
                    // response's customers list rather than a copy.
                    customerListAdapter = new CustomerListAdapter(getActivity(), customerList.data.customers);
                    customerListView.setAdapter(customerListAdapter);
                    customerListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void onFailure(String error, RequestID id) {
        // Runs for any request id, so every failure ends with the list hidden and the error view
        // shown.
        hideProgressDialog();
        customerListView.setVisibility(View.GONE);
        errorImageView.setVisibility(View.VISIBLE);

    }

    /**
     * Backs the ListView with the customers of the latest successful response; row count and row
     * content both come from that list.
     */
    private class CustomerListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        ArrayList<CustomerList.Customers> customerList;
        Activity activity;

        public CustomerListAdapter(Activity activity, ArrayList<CustomerList.Customers> customerList) {
            super();
            this.activity = activity;
            this.customerList = customerList;
            this.inflater = LayoutInflater.from(activity);
        }


        public int getCount() {
            return customerList.size();
        }

        public Object getItem(int position) {
            return customerList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a row only when ListView offers no recycled view; otherwise it reuses the
         * holder stored in the recycled view's tag, so findViewById runs once per inflated row.
         */
        public View getView(int position, View v, ViewGroup parent) {

            ViewHolder holder;


            if (v == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.custom_customer_list, null);
                holder.customerNameTextView = (TextView) v.findViewById(R.id.customerNameTextView);
                holder.customerEmailTextView = (TextView) v.findViewById(R.id.customerEmailTextView);
                holder.customerPhoneNumberTextView = (TextView) v.findViewById(R.id.customerPhoneNumberTextView);
                // Storing the holder in the tag is what lets the else branch recover the same
                // three TextViews from a recycled row.
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Every bind overwrites all three texts, so a recycled row never keeps values from the
            // customer it showed before.
            holder.customerNameTextView.setText(customerList.get(position).sender.name);
            holder.customerEmailTextView.setText(customerList.get(position).sender.email);
            holder.customerPhoneNumberTextView.setText(customerList.get(position).sender.phone_number);
            holder.customerNameTextView.setTag(position);
            holder.customerEmailTextView.setTag(position);
            holder.customerPhoneNumberTextView.setTag(position);


            return v;
        }

        private class ViewHolder {
            private TextView customerNameTextView;
            private TextView customerEmailTextView;
            private TextView customerPhoneNumberTextView;

        }
    }

    /**
     * Assigned only in onSuccess, so it stays null until the first successful response.
     */
    CustomerListAdapter customerListAdapter;

}
