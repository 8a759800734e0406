/*
 * Shows a paged list of completed orders in a RecyclerView. Each order becomes a card with the
 * customer, table, time, totals and order number, and controls that do not apply to completed
 * orders are hidden. The caller appends pages with addAll. While a page is loading it keeps a
 * placeholder entry at the end of the same list, flagged by isLoadingAdded, so getItemViewType
 * draws that slot as a progress/retry footer. The footer's retry control clears the error state
 * and asks the hosting context, which must be a PaginationAdapterCallback, to reload the page.
 * Tapping a card reports that order's number through the ActivityListener.
 */
package com.jaltavio.merchant.digital_menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.listener.ActivityListener;
import com.jaltavio.merchant.pagination.PaginationAdapterCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CompletedOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds both real orders and, while isLoadingAdded is true, one trailing placeholder Data for
     * the footer, so getItemCount includes the footer slot.
     */
    private final List<CompleteOrderListDetails.Data> yourOrderDetailsList;
    /**
     * Base width in pixels; every margin, padding and icon size in both holders is a fraction of
     * it.
     */
    private final int width;
    private final Context context;
    private final String tabType;
    private final ActivityListener activityListener;
    private final static int LOADING = 1;
    private final static int ITEM = 0;
    private PaginationAdapterCallback mCallback;
    /**
     * Last non-null message passed to showRetry; it is kept across later calls that pass null.
     */
    private String errorMsg;
    /**
     * True while the list's last entry is the loading placeholder; getItemViewType and
     * removeLoadingFooter both depend on it.
     */
    public boolean isLoadingAdded = false;
    /**
     * When true the footer shows the error layout instead of the spinner.
     */
    private boolean retryPageLoad = false;
    private LoginSession loginSession;

    CompletedOrderListAdapter(Context context, int width, String tabType, LoginSession loginSession, ActivityListener activityListener) {
        this.context = context;
        // The context must implement PaginationAdapterCallback, or this cast throws
        // ClassCastException when the adapter is built.
        mCallback = (PaginationAdapterCallback) context;
        this.yourOrderDetailsList = new ArrayList<>();
        this.loginSession = loginSession;
        this.width = width;
        this.tabType = tabType;
        this.activityListener = activityListener;
    }

    /**
     * Returns the live backing list, placeholder included, not a copy, so changes made through it
     * bypass the notify calls.
     */
    public List<CompleteOrderListDetails.Data> getOrders() {
        return yourOrderDetailsList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only ITEM and LOADING are ever produced by getItemViewType, so the switch covers every
        // type this adapter reports.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case ITEM:
                v = inflater.inflate(R.layout.news_orders_adapter, parent, false);
                viewHolder = new OrderDetailsViewHolder(v);
                // Order holders are marked non-recyclable, so each bound position gets a fresh
                // holder rather than a reused one with stale visibility or text.
                viewHolder.setIsRecyclable(false);
                break;
            case LOADING:
                v = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer and order rows share one list, so the view type decides whether the slot is
        // the placeholder or a real order.
        switch (getItemViewType(position)) {
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // In retry mode the spinner is hidden and the error text falls back to the generic
                // unknown-error string when no message was ever supplied.
                if (retryPageLoad) {
                    loadingVH.loadMoreErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                    loadingVH.mErrorTxt.setText(errorMsg != null ? errorMsg : context.getString(R.string.error_msg_unknown));
                } else {
                    loadingVH.loadMoreErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            case ITEM:
                OrderDetailsViewHolder orderViewHolder = (OrderDetailsViewHolder) holder;
                // Any exception while binding, such as a non-numeric amount string, is caught and
                // printed; fields after the failing step keep whatever the layout had.
                try {
                    final String TXT_STRING = " ";
                    // Each text field is set only when its value is non-empty, so an empty value
                    // leaves the layout's default text in place.
                    CompleteOrderListDetails.Data data = yourOrderDetailsList.get(position);
                    if (data != null) {

                        String customer_info = data.getCustomer_info();
                        if (!TextUtils.isEmpty(customer_info)) {
                            orderViewHolder.customerNameTextView.setText(customer_info);
                        }

                        String tableNo = String.valueOf(data.getTable_no());
                        if (!TextUtils.isEmpty(tableNo)) {
                            tableNo = "Table No: " + tableNo;
                            orderViewHolder.tableNoTextView.setText(tableNo);
                        }

                        String created = data.getCreated();
                        if (!TextUtils.isEmpty(created)) {

                            // The raw server time is converted to the merchant's zone from the
                            // login session before display.
                            String dateTime = dayDateMonthConversion(created, loginSession.getTimeZone());
                            orderViewHolder.orderDateTimeTextView.setText(dateTime);
                        }

                        String total_amount = data.getTotal_amount();
                        String currency_code = data.getCurrency_code();
                        if (!TextUtils.isEmpty(total_amount)) {
                            // The amount is parsed as a double and printed with two decimals in
                            // the device locale, after the currency code and a space. For example,
                            // code USD with amount 12.5 gives "USD 12.50". A non-numeric amount
                            // throws NumberFormatException into the catch.
                            total_amount = currency_code + TXT_STRING + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(total_amount));
                            orderViewHolder.totalValueTextView.setText(total_amount);
                        }

                        String tax_total = data.getTax_total();
                        if (!TextUtils.isEmpty(tax_total)) {
                            tax_total = currency_code + TXT_STRING + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(tax_total));
                            orderViewHolder.totalTaxValueTextView.setText(tax_total);
                        }

                        String order_no = data.getOrder_no();
                        if (!TextUtils.isEmpty(order_no)) {
                            orderViewHolder.orderIDTextView.setText(order_no);
                        }

                        // Completed orders show no tax row, item list, cancel/accept buttons,
                        // share/copy bar or status label, so these sections are hidden on every
                        // bind.
                        orderViewHolder.totalTaxAmountLayout.setVisibility(View.GONE);
                        orderViewHolder.orderDetailsListLayout.setVisibility(View.GONE);
                        orderViewHolder.cancelAcceptLayout.setVisibility(View.GONE);
                        orderViewHolder.shareCopyLayout.setVisibility(View.GONE);
                        orderViewHolder.orderStatusTextView.setVisibility(View.GONE);

                        // The bound position is stored as a tag; the click listener finds the order
                        // by the holder's current adapter position instead.
                        orderViewHolder.ordersCardView.setTag(position);
                        orderViewHolder.viewOrdersImageView.setVisibility(View.GONE);
                        orderViewHolder.copyImageView.setTag(position);
                        orderViewHolder.shareImageView.setTag(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Turns a UTC server timestamp into the display form "MMM dd, yyyy hh:mm aa" in the given
     * zone. On any parse or format failure it returns an empty string.
     */
    public String dayDateMonthConversion(String time, String timeZone) {

        String timeValue = "";
        try {
            SimpleDateFormat formatterFrom;
            // Two input shapes are accepted: an ISO-like form with a 'T' separator and a literal
            // "+00:00" suffix, or a space-separated form. The suffix is matched as fixed text, not
            // read as an offset.
            if (time.contains("T")) {
                formatterFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
            } else {
                formatterFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            }
            // Both input forms are read as UTC, so the result only shifts by the target zone.
            formatterFrom.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = formatterFrom.parse(time);
            SimpleDateFormat formatterTo = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an
            // unknown zone shows UTC time rather than failing.
            formatterTo.setTimeZone(TimeZone.getTimeZone(timeZone));
            if (date != null) {
                timeValue = formatterTo.format(date);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeValue;
    }

    @Override
    public int getItemCount() {
        return yourOrderDetailsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is a footer, and only while isLoadingAdded is set. With three orders
        // plus a footer, positions 0 to 2 are ITEM and position 3 is LOADING.
        return (position == yourOrderDetailsList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends at the end and notifies that single inserted position.
     */
    public void add(CompleteOrderListDetails.Data order) {
        yourOrderDetailsList.add(order);
        notifyItemInserted(yourOrderDetailsList.size() - 1);
    }

    /**
     * Adds one order at a time, so each insertion gets its own notification.
     */
    public void addAll(List<CompleteOrderListDetails.Data> orders) {
        for (CompleteOrderListDetails.Data order : orders) {
            add(order);
        }
    }

    /**
     * Finds the first element equal to the argument and removes it with a removal notice; an
     * absent element is ignored.
     */
    public void remove(CompleteOrderListDetails.Data complateOrder) {
        int position = yourOrderDetailsList.indexOf(complateOrder);
        if (position > -1) {
            yourOrderDetailsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The footer flag is cleared first so that no slot is treated as a footer while the list
     * empties. Then index 0 is removed one item at a time, with one removal notice each.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The footer is a blank Data appended like an order; its slot is told apart only by
     * isLoadingAdded and its last position.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new CompleteOrderListDetails.Data());
    }

    /**
     * Removes the last entry, expected to be the placeholder, and clears the flag even when
     * nothing is removed. It must only be called after addLoadingFooter, since an empty list makes
     * getItem throw.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = yourOrderDetailsList.size() - 1;
        CompleteOrderListDetails.Data item = getItem(position);
        if (item != null) {
            yourOrderDetailsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public CompleteOrderListDetails.Data getItem(int position) {
        return yourOrderDetailsList.get(position);
    }

    /**
     * Toggles the footer between spinner and error state and rebinds the last slot, which is where
     * the footer sits.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(yourOrderDetailsList.size() - 1);
        // A null message keeps the previous one instead of clearing it.
        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Holds the views of one order card and sizes them from width in the constructor, so sizes are
     * applied once per holder and not on every bind.
     */
    public class OrderDetailsViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView linkImageView; // order link url image view
        private final LinearLayout shareCopyLayout;
        private final LinearLayout orderDetailsListLayout;
        private final LinearLayout cancelAcceptLayout;
        private final LinearLayout totalAmountLayout;
        private final LinearLayout totalTaxAmountLayout;
        private final CardView ordersCardView;
        private final View viewOrderView;
        private final AppCompatTextView viewOrdersTextView;
        private final AppCompatImageView viewOrdersImageView;

        private final AppCompatTextView customerNameTextView;
        private final AppCompatTextView orderIDTextView;
        private final AppCompatTextView orderDateTimeTextView;
        private final AppCompatTextView totalValueTextView;
        private final AppCompatTextView totalTaxValueTextView;
        private final AppCompatTextView cancelTextView;
        private final AppCompatTextView acceptTextView;
        private final AppCompatTextView tableNoTextView;

        private final AppCompatTextView orderStatusTextView; // orders status
        private final AppCompatImageView copyImageView;
        private final AppCompatImageView shareImageView;
        private AppCompatEditText orderLinkUrlEditText;

        public OrderDetailsViewHolder(View itemView) {
            super(itemView);

            LinearLayout customerNameLayout, customerDateTimeLayout, customerOrderLayout;
            AppCompatImageView customerProfileImageView, customerDateTimeImageView, customerOrderImageView, tableNoImageView;

            linkImageView = itemView.findViewById(R.id.linkImageView);
            copyImageView = itemView.findViewById(R.id.copyImageView);
            shareImageView = itemView.findViewById(R.id.shareImageView);
            shareCopyLayout = itemView.findViewById(R.id.shareCopyLayout);

            viewOrdersImageView = itemView.findViewById(R.id.viewOrdersImageView);
            viewOrderView = itemView.findViewById(R.id.viewOrderView);
            ordersCardView = itemView.findViewById(R.id.ordersCardView);
            viewOrdersTextView = itemView.findViewById(R.id.viewOrdersTextView);

            customerNameTextView = itemView.findViewById(R.id.customerNameTextView);
            orderIDTextView = itemView.findViewById(R.id.orderIDTextView);
            orderDateTimeTextView = itemView.findViewById(R.id.orderDateTimeTextView);
            orderDetailsListLayout = itemView.findViewById(R.id.orderDetailsListLayout);
            totalValueTextView = itemView.findViewById(R.id.totalValueTextView);
            totalTaxValueTextView = itemView.findViewById(R.id.totalTaxValueTextView);
            cancelAcceptLayout = itemView.findViewById(R.id.cancelAcceptLayout);
            cancelTextView = itemView.findViewById(R.id.cancelTextView);
            acceptTextView = itemView.findViewById(R.id.acceptTextView);
            orderStatusTextView = itemView.findViewById(R.id.orderStatusTextView);

            customerProfileImageView = itemView.findViewById(R.id.customerProfileImageView);
            customerOrderImageView = itemView.findViewById(R.id.customerOrderImageView);
            customerDateTimeImageView = itemView.findViewById(R.id.customerDateTimeImageView);
            customerNameLayout = itemView.findViewById(R.id.customerNameLayout);
            customerOrderLayout = itemView.findViewById(R.id.customerOrderLayout);
            customerDateTimeLayout = itemView.findViewById(R.id.customerDateTimeLayout);

            totalAmountLayout = itemView.findViewById(R.id.totalAmountLayout);
            totalTaxAmountLayout = itemView.findViewById(R.id.totalTaxAmountLayout);
            orderLinkUrlEditText = itemView.findViewById(R.id.orderLinkUrlEditText);

            LinearLayout tableNoLayout = itemView.findViewById(R.id.tableNoLayout);
            tableNoImageView = itemView.findViewById(R.id.tableNoImageView);
            tableNoTextView = itemView.findViewById(R.id.tableNoTextView);

            // Sub items values sizes
            int margin1X = (int) (width * 0.015);
            // Sizes are multiples of margin1X, which is 1.5% of width truncated to an int. For
            // width 1080: margin1X is 16, margin2X 32, margin3X 48 and height3_5X 56.
            int margin2X = 2 * margin1X;
            int margin3X = 3 * margin1X;
            int height3_5X = (int) (margin1X * 3.5);

            // ----------------------- sub layout --------------------

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tableNoLayout.getLayoutParams();
            // Each getLayoutParams result is cast to LinearLayout.LayoutParams, so every view
            // sized here must sit directly inside a LinearLayout in the layout file, or the cast
            // throws.
            layoutParams.setMargins(margin2X, margin1X, margin2X, margin1X);
            tableNoLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) tableNoImageView.getLayoutParams();
            layoutParams.width = height3_5X;
            layoutParams.height = height3_5X;
            tableNoImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) tableNoTextView.getLayoutParams();
            layoutParams.setMargins(margin2X, 0, margin2X, 0);
            tableNoTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) orderLinkUrlEditText.getLayoutParams();
            layoutParams.setMargins(margin2X, 0, margin1X, 0);
            orderLinkUrlEditText.setLayoutParams(layoutParams);

            // common margins
            int margin1_5X = (int) (margin1X * 1.5);
            // With margin1X 16, margin1_5X is 24, used as even padding inside the link field.
            orderLinkUrlEditText.setPadding(margin1_5X, margin1_5X, margin1_5X, margin1_5X);

            layoutParams = (LinearLayout.LayoutParams) shareCopyLayout.getLayoutParams();
            layoutParams.setMargins(margin2X, margin1X, margin1X, margin2X);
            shareCopyLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) shareImageView.getLayoutParams();
            // The share and copy buttons are larger than the other icons; for margin1X 16 they are
            // 88 pixels square.
            int height5_5X = (int) (margin1X * 5.5);
            layoutParams.width = height5_5X;
            layoutParams.height = height5_5X;
            shareImageView.setLayoutParams(layoutParams);
            shareImageView.setPadding(margin1X, margin1X, margin1X, margin1X);

            layoutParams = (LinearLayout.LayoutParams) copyImageView.getLayoutParams();
            layoutParams.width = height5_5X;
            layoutParams.height = height5_5X;
            copyImageView.setLayoutParams(layoutParams);
            copyImageView.setPadding(margin1X, margin1X, margin1X, margin1X);

            layoutParams = (LinearLayout.LayoutParams) linkImageView.getLayoutParams();
            layoutParams.width = height3_5X;
            layoutParams.height = height3_5X;
            linkImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerDateTimeLayout.getLayoutParams();
            layoutParams.setMargins(margin2X, margin1X, margin2X, 0);
            customerDateTimeLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerDateTimeImageView.getLayoutParams();
            layoutParams.width = height3_5X;
            layoutParams.height = height3_5X;
            customerDateTimeImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerOrderLayout.getLayoutParams();
            layoutParams.setMargins(margin2X, 0, margin2X, 0);
            customerOrderLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerOrderImageView.getLayoutParams();
            layoutParams.width = height3_5X;
            layoutParams.height = height3_5X;
            customerOrderImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerProfileImageView.getLayoutParams();
            layoutParams.width = height3_5X;
            layoutParams.height = height3_5X;
            customerProfileImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerNameLayout.getLayoutParams();
            layoutParams.setMargins(margin2X, margin2X, margin2X, margin1X);
            customerNameLayout.setLayoutParams(layoutParams);

            // --------------------------------------- cards View ---------------------------

            layoutParams = (LinearLayout.LayoutParams) ordersCardView.getLayoutParams();
            layoutParams.setMargins(margin2X, margin2X, margin2X, margin2X);
            ordersCardView.setLayoutParams(layoutParams);
            ordersCardView.setPadding(margin1X, margin1X, margin1X, margin1X);

            layoutParams = (LinearLayout.LayoutParams) viewOrdersImageView.getLayoutParams();
            // The view-orders icon is square at five units, 80 pixels when margin1X is 16.
            layoutParams.width = layoutParams.height = margin1X * 5;
            layoutParams.setMargins(margin1X, margin1X, margin1X, 0);
            viewOrdersImageView.setLayoutParams(layoutParams);
            viewOrdersImageView.setPadding(margin1X, margin1X, margin1X, margin1X);

            layoutParams = (LinearLayout.LayoutParams) viewOrdersTextView.getLayoutParams();
            layoutParams.setMargins(margin2X, margin2X, margin2X, 0);
            viewOrdersTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) viewOrderView.getLayoutParams();
            // The underline view's width is fixed at fourteen units, 224 pixels for margin1X 16,
            // and its top margin is half a unit.
            layoutParams.width = margin1X * 14;
            layoutParams.setMargins(margin2X, margin1X / 2, margin2X, 0);
            viewOrderView.setLayoutParams(layoutParams);

            // ------------------------- Text Views margins -------------------------

            layoutParams = (LinearLayout.LayoutParams) customerNameTextView.getLayoutParams();
            layoutParams.setMargins(margin2X, 0, margin2X, 0);
            customerNameTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) orderIDTextView.getLayoutParams();
            layoutParams.setMargins(margin2X, 0, margin2X, 0);
            orderIDTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) orderDateTimeTextView.getLayoutParams();
            layoutParams.setMargins(margin2X, 0, margin2X, 0);
            orderDateTimeTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) totalValueTextView.getLayoutParams();
            layoutParams.setMargins(margin3X, 0, margin2X, 0);
            totalValueTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) totalAmountLayout.getLayoutParams();
            layoutParams.setMargins(0, margin2X, 0, margin2X);
            totalAmountLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) totalTaxValueTextView.getLayoutParams();
            layoutParams.setMargins(margin3X, 0, margin2X, 0);
            totalTaxValueTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) cancelAcceptLayout.getLayoutParams();
            layoutParams.setMargins(margin2X, margin2X, margin2X, margin2X);
            cancelAcceptLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) cancelTextView.getLayoutParams();
            // Half a unit on the inner side of each button gives a one-unit gap between cancel and
            // accept.
            layoutParams.setMargins(0, 0, margin1X / 2, 0);
            cancelTextView.setLayoutParams(layoutParams);
            cancelTextView.setPadding(margin2X, margin2X, margin2X, margin2X);

            layoutParams = (LinearLayout.LayoutParams) acceptTextView.getLayoutParams();
            layoutParams.setMargins(margin1X / 2, 0, 0, 0);
            acceptTextView.setLayoutParams(layoutParams);
            acceptTextView.setPadding(margin2X, margin2X, margin2X, margin2X);

            layoutParams = (LinearLayout.LayoutParams) orderStatusTextView.getLayoutParams();
            layoutParams.setMargins(margin2X, margin1X, margin2X, margin3X);
            orderStatusTextView.setLayoutParams(layoutParams);

            // set on item Click Listener
            ordersCardView.setOnClickListener(new View.OnClickListener() {
                // The listener is set once per holder, in the constructor, and reads the order at
                // click time, so it always reports the order currently shown.
                @Override
                public void onClick(View view) {
                    // The holder's current adapter position indexes the current list; it follows
                    // removals, unlike the position tag stored at bind time.
                    int position = getAdapterPosition();
                    String orderNo = yourOrderDetailsList.get(position).getOrder_no();
                    // The order number is passed under the COMPLETE_ORDER_NO key; with no listener
                    // the tap does nothing.
                    if (activityListener != null) {
                        activityListener.updateAction(DigitalMenuActivity.COMPLETE_ORDER_NO, orderNo);
                    }
                }
            });

        }
    }

    /**
     * Footer holder showing either a progress bar or an error row with a retry button; its own
     * clicks trigger the reload.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressBar mProgressBar;
        private final ImageButton loadMoreImageView;
        private final TextView mErrorTxt;
        private final LinearLayout loadMoreErrorLayout;
        private final FrameLayout noInternetConnectionLayout;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            loadMoreImageView = itemView.findViewById(R.id.loadMoreImageView);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            loadMoreErrorLayout = itemView.findViewById(R.id.loadMoreErrorLayout);
            noInternetConnectionLayout = itemView.findViewById(R.id.noInternetConnectionLayout);

            // margins
            int margin1X = (int) (width * 0.015);
            // Uses the same 1.5%-of-width unit as the order card, so footer spacing matches the
            // rows above.
            int margin2X = 2 * margin1X;

            // set paddings and margins
            noInternetConnectionLayout.setPadding(0, 0, 0, margin2X);
            loadMoreErrorLayout.setPadding(0, margin2X, 0, margin2X);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadMoreImageView.getLayoutParams();
            // The retry button is square at five units, e.g. 80 pixels for width 1080.
            layoutParams.height = layoutParams.width = 5 * margin1X;
            layoutParams.setMargins(margin2X, 0, margin2X, 0);
            loadMoreImageView.setLayoutParams(layoutParams);

            loadMoreImageView.setOnClickListener(this);
            loadMoreErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both the retry icon and the whole error row start a retry.
            switch (v.getId()) {
                case R.id.loadMoreImageView:
                case R.id.loadMoreErrorLayout:
                    // The footer goes back to the spinner before the reload request, so the user
                    // sees progress while the callback fetches the page again.
                    showRetry(false, null);
                    mCallback.retryPageLoad();
                    break;
            }
        }
    }

    /**
     * Item IDs are simply list positions, so an ID follows the slot, not the order in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
