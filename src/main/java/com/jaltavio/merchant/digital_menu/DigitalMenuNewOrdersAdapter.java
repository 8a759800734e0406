/*
 * Shows a paginated list of digital-menu orders as expandable cards, with a loading or retry
 * footer at the end while a further page is fetched. Orders are added through add and addAll, and
 * each is bound into a card that shows customer, order number, date, table, totals and its cart
 * items as rows built at bind time. The footer is a blank order appended by addLoadingFooter;
 * while isLoadingAdded is set, getItemViewType maps the last position to the footer view type.
 * Accept and cancel clicks go to the ActivityListener, copy and share act on the order's pay link,
 * and retry clicks go to the hosting context as a PaginationAdapterCallback. All view sizes come
 * from one margin, 1.5% of the width given to the constructor.
 */
package com.jaltavio.merchant.digital_menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.listener.ActivityListener;
import com.jaltavio.merchant.pagination.PaginationAdapterCallback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One adapter serves two view types, order cards and a single footer, so holders are typed as the
 * RecyclerView base class and cast by view type in onBindViewHolder.
 */
public class DigitalMenuNewOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for an order card; it is returned for every position except the last one while the
     * footer is present.
     */
    private static final int ITEM = 0;
    /**
     * View type for the pagination footer, which shows either a spinner or a retry row.
     */
    private static final int LOADING = 1;
    /**
     * True while the last list element is the blank footer entry rather than a real order, so
     * every caller that sets or clears it must add or remove that entry to match.
     */
    public boolean isLoadingAdded = false;
    private final Context context;
    /**
     * Backing list shared by the list and the footer: real orders come first, then at most one
     * blank footer entry while isLoadingAdded is true.
     */
    private final List<DigitalMenuPendingList.Data> yourOrderDetailsList;
    /**
     * Base width from which each holder derives its margin; for example a width of 1080 gives a
     * margin of (int) 16.2 = 16 pixels.
     */
    private final int width;
    /**
     * Receives retryPageLoad when the footer's retry controls are tapped.
     */
    private PaginationAdapterCallback mCallback;
    /**
     * Last non-null error text passed to showRetry; the footer falls back to a string resource
     * while this is still null.
     */
    private String errorMsg;

    private final String tabType;
    private final ActivityListener activityListener;

    /**
     * When true the footer binds as an error row with a retry control; when false it binds as a
     * spinner.
     */
    private boolean retryPageLoad = false;

    /**
     * Supplies the time zone in which order creation times are shown.
     */
    private LoginSession loginSession;

    /**
     * The context must implement PaginationAdapterCallback, since the cast below throws
     * ClassCastException otherwise; the list starts empty with no footer.
     */
    DigitalMenuNewOrdersAdapter(Context context, int width, String tabType, LoginSession loginSession, ActivityListener activityListener) {
        this.context = context;
        mCallback = (PaginationAdapterCallback) context;
        this.yourOrderDetailsList = new ArrayList<>();
        this.loginSession = loginSession;
        this.width = width;
        this.tabType = tabType;
        this.activityListener = activityListener;
    }

    /**
     * Returns the backing list itself, so changes made through it skip the notify calls that add
     * and remove send.
     */
    public List<DigitalMenuPendingList.Data> getOrders() {
        return yourOrderDetailsList;
    }


    /**
     * Inflates the card or the footer layout for the view type chosen by getItemViewType; a view
     * type other than these two leaves the holder null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View orderView = inflater.inflate(R.layout.news_orders_adapter, parent, false);
                viewHolder = new OrderDetailsViewHolder(orderView);
                // Marking order holders non-recyclable keeps them from being reused for another
                // order's data, which matters because bind leaves a field untouched when its value
                // is empty instead of clearing it.
                viewHolder.setIsRecyclable(false);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }

    /**
     * Binds a card from the order at this position, or sets the footer to spinner or retry mode.
     * Any exception while binding a card, such as a non-numeric amount, is caught and printed; the
     * fields, item rows and tags after the failing step then keep whatever they held before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                OrderDetailsViewHolder newOrdersViewHolder = (OrderDetailsViewHolder) holder;
                try {
                    // A null order at this position binds nothing and leaves the card as inflated.
                    DigitalMenuPendingList.Data order = yourOrderDetailsList.get(position);
                    if (order != null) {
                        String customerName = order.getCustomer_info();
                        if (!TextUtils.isEmpty(customerName)) {
                            newOrdersViewHolder.customerNameTextView.setText(customerName);
                        }
                        String orderID = order.getTemp_order_no();
                        if (!TextUtils.isEmpty(orderID)) {
                            newOrdersViewHolder.orderIDTextView.setText(orderID);
                        }

                        String dateTime = order.getCreated();
                        if (!TextUtils.isEmpty(dateTime)) {
                            // The server time is read as UTC and printed in the session's time
                            // zone; if parsing fails the converter returns an empty string, and
                            // that empty text is still set.
                            String createdDate = dayDateMonthConversion(dateTime, loginSession.getTimeZone());
                            newOrdersViewHolder.orderDateTimeTextView.setText(createdDate);
                        }

                        // The table number is turned into text before the emptiness check, then
                        // shown with a fixed label prefix.
                        String tableNo = String.valueOf(order.getTable_no());
                        if (!TextUtils.isEmpty(tableNo)) {
                            tableNo = "Table No: " + tableNo;
                            newOrdersViewHolder.tableNoTextView.setText(tableNo);
                        }

                        String totalValue = order.getOrder_total_amount();
                        if (!TextUtils.isEmpty(totalValue)) {
                            // Double.parseDouble always expects a dot, but the output uses the
                            // device locale, so "12.5" prints as "AED 12.50" in most locales and
                            // with a comma as the separator in some.
                            totalValue = "AED " + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(totalValue));
                            newOrdersViewHolder.totalValueTextView.setText(totalValue);
                        }

                        String taxValue = order.getOrder_total_tax();
                        if (!TextUtils.isEmpty(taxValue)) {
                            taxValue = "AED " + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(taxValue));
                            newOrdersViewHolder.totalTaxValueTextView.setText(taxValue);
                        }

                        // The status decides which actions show: completed hides accept and cancel
                        // and shows share and copy only for link payments, ongoing hides every
                        // action, and any other or empty status shows accept and cancel. Every
                        // branch hides orderStatusTextView.
                        String orderStatus = order.getOrder_status();
                        if (!TextUtils.isEmpty(orderStatus)) {
                            // The status comparisons ignore case, so "Completed" and "COMPLETED"
                            // both take this branch.
                            if (orderStatus.equalsIgnoreCase("completed")) {
                                String paymentType = order.getPayment_mode();
                                if (!TextUtils.isEmpty(paymentType)) {
                                    // Unlike the status check, this comparison is case-sensitive,
                                    // so only the exact text pay_by_link shows the share and copy
                                    // row.
                                    if (paymentType.equals("pay_by_link")) {
                                        newOrdersViewHolder.shareCopyLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        newOrdersViewHolder.shareCopyLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    newOrdersViewHolder.shareCopyLayout.setVisibility(View.GONE);
                                }
                                newOrdersViewHolder.cancelAcceptLayout.setVisibility(View.GONE);
                                newOrdersViewHolder.orderStatusTextView.setVisibility(View.GONE);
                            } else if (orderStatus.equalsIgnoreCase("ongoing")) {
                                newOrdersViewHolder.cancelAcceptLayout.setVisibility(View.GONE);
                                newOrdersViewHolder.orderStatusTextView.setVisibility(View.GONE);
                                newOrdersViewHolder.shareCopyLayout.setVisibility(View.GONE);
                            } else {
                                newOrdersViewHolder.cancelAcceptLayout.setVisibility(View.VISIBLE);
                                newOrdersViewHolder.orderStatusTextView.setVisibility(View.GONE);
                                newOrdersViewHolder.shareCopyLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty or missing status is handled like an unknown one, so accept
                            // and cancel stay available.
                            newOrdersViewHolder.cancelAcceptLayout.setVisibility(View.VISIBLE);
                            newOrdersViewHolder.orderStatusTextView.setVisibility(View.GONE);
                            newOrdersViewHolder.shareCopyLayout.setVisibility(View.GONE);
                        }

                        // Each bind collapses the item list, so a rebound card always starts
                        // closed until the card is tapped.
                        newOrdersViewHolder.orderDetailsListLayout.setVisibility(View.GONE);

                        // Old rows are removed before new ones are added, so binding the same
                        // holder again does not duplicate the item rows.
                        newOrdersViewHolder.orderDetailsListLayout.removeAllViews();

                        // One row is inflated per cart item and attached to the card's item list
                        // container.
                        List<DigitalMenuPendingList.Digital_menu_cart_items> itemsDetailsList = order.getDigital_menu_cart_items();
                        // A null item list adds no rows.
                        for (int i = 0; itemsDetailsList != null && i < itemsDetailsList.size(); i++) {

                            View customerPurchaseDetailsLayout = null;
                            // If this service lookup returns null, no row view is built for this
                            // item.
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            if (inflater != null) {
                                customerPurchaseDetailsLayout = inflater.inflate(R.layout.customer_purchase_details_layout, newOrdersViewHolder.orderDetailsListLayout, false);
                            }
                            if (customerPurchaseDetailsLayout != null) {
                                // Same margin rule as the holders: a width of 1080 gives 16, so
                                // the product image card below becomes a 144-pixel square with
                                // 16-pixel padding.
                                int margin = (int) (width * 0.015);

                                CardView productCardView = customerPurchaseDetailsLayout.findViewById(R.id.productCardView);
                                AppCompatImageView productImageView = customerPurchaseDetailsLayout.findViewById(R.id.productImageView);
                                AppCompatTextView productNameTextView = customerPurchaseDetailsLayout.findViewById(R.id.productNameTextView);
                                AppCompatTextView productQuantityTextView = customerPurchaseDetailsLayout.findViewById(R.id.productQuantityTextView);
                                AppCompatTextView productPriceTextView = customerPurchaseDetailsLayout.findViewById(R.id.productPriceTextView);

                                View productBottomView = customerPurchaseDetailsLayout.findViewById(R.id.productBottomView);

                                LinearLayout productNameQuantityLayout = customerPurchaseDetailsLayout.findViewById(R.id.productNameQuantityLayout);
                                LinearLayout productDetailsLayout = customerPurchaseDetailsLayout.findViewById(R.id.productDetailsLayout);

                                // The casts to LinearLayout.LayoutParams require each of these
                                // views to sit directly inside a LinearLayout in the row layout;
                                // any other parent type throws ClassCastException.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productDetailsLayout.getLayoutParams();
                                layoutParams.setMargins(0, margin, 0, margin);
                                productDetailsLayout.setLayoutParams(layoutParams);

                                layoutParams = (LinearLayout.LayoutParams) productCardView.getLayoutParams();
                                layoutParams.height = layoutParams.width = margin * 9;
                                layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
                                productCardView.setLayoutParams(layoutParams);
                                productCardView.setPadding(margin, margin, margin, margin);


                                layoutParams = (LinearLayout.LayoutParams) productPriceTextView.getLayoutParams();
                                layoutParams.setMargins(0, 0, margin * 3, 0);
                                productPriceTextView.setLayoutParams(layoutParams);

                                layoutParams = (LinearLayout.LayoutParams) productNameQuantityLayout.getLayoutParams();
                                layoutParams.setMargins(margin * 2, 0, 0, 0);
                                productNameQuantityLayout.setLayoutParams(layoutParams);

                                layoutParams = (LinearLayout.LayoutParams) productBottomView.getLayoutParams();
                                layoutParams.setMargins(margin * 2, margin * 2, margin * 2, 0);
                                productBottomView.setLayoutParams(layoutParams);

                                // The divider under a row is hidden only when the order has
                                // exactly one item; with two or more items every row shows it,
                                // including the last.
                                if (itemsDetailsList.size() == 1) {
                                    productBottomView.setVisibility(View.GONE);
                                } else {
                                    productBottomView.setVisibility(View.VISIBLE);
                                }

                                // A null cart item keeps the row as inflated, with no image, name,
                                // quantity or price set.
                                DigitalMenuPendingList.Digital_menu_cart_items digital_menu_cart_items = itemsDetailsList.get(i);
                                if (digital_menu_cart_items != null) {
                                    String itemImage = digital_menu_cart_items.getItem_image();
                                    // Picasso loads the item image from its URL, or the bundled
                                    // cart drawable when no image is given.
                                    if (!TextUtils.isEmpty(itemImage)) {
                                        Picasso.get().load(itemImage).into(productImageView);
                                    } else {
                                        Picasso.get().load(R.drawable.ic_cart_image).into(productImageView);
                                    }

                                    String itemName = digital_menu_cart_items.getItem_name();
                                    if (!TextUtils.isEmpty(itemName)) {
                                        productNameTextView.setText(itemName);
                                    }

                                    // The quantity is turned into text and shown as, for example,
                                    // "Quantity : 3".
                                    String itemQty = String.valueOf(digital_menu_cart_items.getQuantity());
                                    if (!TextUtils.isEmpty(itemQty)) {
                                        itemQty = "Quantity : " + itemQty;
                                        productQuantityTextView.setText(itemQty);
                                    }

                                    String itemPrice = digital_menu_cart_items.getItem_total();
                                    if (!TextUtils.isEmpty(itemPrice)) {
                                        // Formatted like the order totals, so an item total of "7"
                                        // shows as "AED 7.00".
                                        itemPrice = "AED " + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(itemPrice));
                                        productPriceTextView.setText(itemPrice);
                                    }
                                }
                            }

                            newOrdersViewHolder.orderDetailsListLayout.addView(customerPurchaseDetailsLayout);
                        }

                        // These tags hold the position at bind time. The click listeners look the
                        // order up by the holder's current adapter position instead, which follows
                        // removals and is there even when the bind failed.
                        newOrdersViewHolder.ordersCardView.setTag(position);
                        // These tags are set only when the bind reaches this point without
                        // throwing.
                        newOrdersViewHolder.acceptTextView.setTag(position);
                        newOrdersViewHolder.cancelTextView.setTag(position);
                        newOrdersViewHolder.copyImageView.setTag(position);
                        newOrdersViewHolder.shareImageView.setTag(position);
                    }
                } catch (Exception e) {
                    // Errors are printed instead of thrown, so one bad order does not stop the
                    // rest of the list from binding.
                    e.printStackTrace();
                }
                break;

            // The footer reads retryPageLoad and errorMsg at bind time, so showRetry has to
            // trigger a rebind of the last position for a change to appear.
            case LOADING: {
                LoadingVH loadingVH = (LoadingVH) holder;
                if (retryPageLoad) {
                    loadingVH.loadMoreErrorLayout.setVisibility(View.VISIBLE);
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                    // A null errorMsg here means no message has been given yet, so the generic
                    // unknown-error string is shown.
                    loadingVH.mErrorTxt.setText(
                            errorMsg != null ?
                                    errorMsg :
                                    context.getString(R.string.error_msg_unknown));
                } else {
                    // Spinner mode hides the retry row so that only the progress bar shows.
                    loadingVH.loadMoreErrorLayout.setVisibility(View.GONE);
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Converts a server timestamp to text such as "Mar 05, 2024 06:30 PM" in the given zone,
     * returning an empty string when parsing throws. A value containing T must end in the literal
     * +00:00, while other values need the space-separated form; both are read as UTC. For example,
     * 14:30 UTC shown in a zone four hours ahead prints 06:30 PM.
     */
    public String dayDateMonthConversion(String inputDateStr, String timeZoneStr) {
        String outputDateStr = "";
        try {
            SimpleDateFormat inputFormat;
            if (inputDateStr.contains("T")) {
                // The offset is matched as literal text, not parsed as a zone, so a timestamp with
                // any other offset fails to parse and the method returns an empty string.
                inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
            } else {
                inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            }

            // Both input forms are read as UTC regardless of the device's default zone.
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = inputFormat.parse(inputDateStr);

            // TimeZone.getTimeZone falls back to GMT for an unknown id, so an unrecognised session
            // zone shows UTC times instead of failing.
            TimeZone currentTimeZone = TimeZone.getTimeZone(timeZoneStr);
            // The hh and aa fields give a 12-hour clock with an AM or PM marker in English month
            // and marker names.
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
            outputFormat.setTimeZone(currentTimeZone);

            if (date != null) {
                outputDateStr = outputFormat.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty string is returned both for a parse failure and for a null parse result.
        return outputDateStr;
    }


    @Override
    public int getItemCount() {
        // The count includes the footer entry while one is present.
        return yourOrderDetailsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set; for
        // example, with four orders plus a footer, position 4 is LOADING and positions 0 to 3 are
        // ITEM.
        return (position == yourOrderDetailsList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * Appends to the end and notifies that single insertion, so existing cards are not rebound.
     */
    public void add(DigitalMenuPendingList.Data order) {
        yourOrderDetailsList.add(order);
        notifyItemInserted(yourOrderDetailsList.size() - 1);
    }

    /**
     * Adds the orders one at a time, sending one insertion notice each; a null list throws
     * NullPointerException.
     */
    public void addAll(List<DigitalMenuPendingList.Data> orders) {
        for (DigitalMenuPendingList.Data order : orders) {
            add(order);
        }
    }

    /**
     * Removes the first element equal to the given order, using the order class's equals, and
     * ignores an order that is not in the list.
     */
    public void remove(DigitalMenuPendingList.Data order) {
        int position = yourOrderDetailsList.indexOf(order);
        if (position > -1) {
            yourOrderDetailsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The footer flag is cleared first so that, while entries are being removed, no remaining card
     * is treated as the footer.
     */
    public void clear() {
        isLoadingAdded = false;
        // Removes from the front one element at a time, sending a removal notice for each one.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before the blank entry is added, so the new last position is already the
     * footer when it first binds.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new DigitalMenuPendingList.Data());
    }

    /**
     * Takes the last element off the list as the footer, so call it only after addLoadingFooter;
     * on an empty list get(-1) throws IndexOutOfBoundsException.
     */
    public void removeLoadingFooter() {
        // The flag is cleared first, so the order now last is treated as a card again.
        isLoadingAdded = false;

        int position = yourOrderDetailsList.size() - 1;
        DigitalMenuPendingList.Data item = getItem(position);

        if (item != null) {
            yourOrderDetailsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public DigitalMenuPendingList.Data getItem(int position) {
        return yourOrderDetailsList.get(position);
    }


    /**
     * Switches the footer between retry mode and spinner mode and asks for the last position to be
     * rebound. A null errorMsg keeps the previous message.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(yourOrderDetailsList.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its current position, so the id of an order changes when entries
        // before it are added or removed.
        return position;
    }

    /**
     * Footer holder that sizes its views from the adapter's width and sends retry taps back to the
     * host.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressBar mProgressBar;
        private final TextView mErrorTxt;
        private LinearLayout loadMoreErrorLayout;

        /**
         * Sizing here is done once per holder; for example a width of 720 gives a margin of 10 and
         * a 50-pixel square retry button.
         */
        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(R.id.loadmore_progress);
            ImageButton mRetryBtn = itemView.findViewById(R.id.loadMoreImageView);
            mErrorTxt = itemView.findViewById(R.id.loadmore_errortxt);
            loadMoreErrorLayout = itemView.findViewById(R.id.loadMoreErrorLayout);

            FrameLayout noInternetConnectionLayout = itemView.findViewById(R.id.noInternetConnectionLayout);
            int margin = (int) (width * 0.015);

            // Both layouts are padded at the bottom by twice the margin, and the error row also at
            // the top.
            noInternetConnectionLayout.setPadding(0, 0, 0, margin * 2);
            loadMoreErrorLayout.setPadding(0, margin * 2, 0, margin * 2);

            // This cast requires the retry button to sit directly inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRetryBtn.getLayoutParams();
            layoutParams.height = layoutParams.width = margin * 5;
            layoutParams.setMargins(margin * 2, 0, margin * 2, 0);
            mRetryBtn.setLayoutParams(layoutParams);

            // The retry button and the whole error row both start a retry, so a tap anywhere on
            // the row works.
            mRetryBtn.setOnClickListener(this);
            loadMoreErrorLayout.setOnClickListener(this);
        }

        /**
         * Tapping either retry target switches the footer back to a spinner first and then asks
         * the host to load the page again.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loadMoreImageView:
                case R.id.loadMoreErrorLayout:
                    // Passing null leaves the stored error message as it is for the next failure.
                    showRetry(false, null);
                    mCallback.retryPageLoad();
                    break;
            }
        }
    }


    /**
     * This holder caches the card's views and sizes them once from the width. It also installs the
     * click listeners, which resolve their order through the holder's current adapter position.
     */
    public class OrderDetailsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The link, copy and share views form the pay-link row that is shown only for completed
         * link payments.
         */
        private final AppCompatImageView linkImageView, copyImageView, shareImageView;
        private final AppCompatTextView tableNoTextView;
        private final LinearLayout shareCopyLayout;
        private final AppCompatImageView viewOrdersImageView;
        private final View viewOrderView;
        private final CardView ordersCardView;
        private final AppCompatTextView viewOrdersTextView;
        private final AppCompatTextView customerNameTextView;
        private final AppCompatTextView orderIDTextView;
        private final AppCompatTextView orderDateTimeTextView;
        private final LinearLayout orderDetailsListLayout;
        private final AppCompatTextView totalValueTextView;
        private final AppCompatTextView totalTaxValueTextView;
        private final LinearLayout cancelAcceptLayout;
        private final AppCompatTextView cancelTextView;
        private final AppCompatTextView acceptTextView;
        private final AppCompatTextView orderStatusTextView;
        private final LinearLayout totalAmountLayout;
        private final LinearLayout totalTaxAmountLayout;
        /**
         * Text field for the order link; in this class it is only sized, never filled.
         */
        private AppCompatEditText orderLinkUrlEditText;

        /**
         * Caches every card view and sizes them all from the one margin. For example, a width of
         * 1080 gives a margin of 16, 88-pixel share and copy buttons and 56-pixel icons.
         */
        public OrderDetailsViewHolder(View view) {
            super(view);

            linkImageView = view.findViewById(R.id.linkImageView);
            copyImageView = view.findViewById(R.id.copyImageView);
            shareImageView = view.findViewById(R.id.shareImageView);
            tableNoTextView = view.findViewById(R.id.tableNoTextView);
            shareCopyLayout = view.findViewById(R.id.shareCopyLayout);
            viewOrdersImageView = view.findViewById(R.id.viewOrdersImageView);
            viewOrderView = view.findViewById(R.id.viewOrderView);
            ordersCardView = view.findViewById(R.id.ordersCardView);
            viewOrdersTextView = view.findViewById(R.id.viewOrdersTextView);
            customerNameTextView = view.findViewById(R.id.customerNameTextView);
            orderIDTextView = view.findViewById(R.id.orderIDTextView);
            orderDateTimeTextView = view.findViewById(R.id.orderDateTimeTextView);
            orderDetailsListLayout = view.findViewById(R.id.orderDetailsListLayout);
            totalValueTextView = view.findViewById(R.id.totalValueTextView);
            totalTaxValueTextView = view.findViewById(R.id.totalTaxValueTextView);
            cancelAcceptLayout = view.findViewById(R.id.cancelAcceptLayout);
            cancelTextView = view.findViewById(R.id.cancelTextView);
            acceptTextView = view.findViewById(R.id.acceptTextView);
            orderStatusTextView = view.findViewById(R.id.orderStatusTextView);

            // The icons and label layouts below are only sized, so they are kept as locals and not
            // as fields.
            AppCompatImageView customerProfileImageView = view.findViewById(R.id.customerProfileImageView);

            AppCompatImageView customerOrderImageView = view.findViewById(R.id.customerOrderImageView);

            AppCompatImageView customerDateTimeImageView = view.findViewById(R.id.customerDateTimeImageView);
            AppCompatImageView tableNoImageView = view.findViewById(R.id.tableNoImageView);

            LinearLayout customerNameLayout = view.findViewById(R.id.customerNameLayout);

            LinearLayout customerOrderLayout = view.findViewById(R.id.customerOrderLayout);
            LinearLayout customerDateTimeLayout = view.findViewById(R.id.customerDateTimeLayout);
            LinearLayout tableNoLayout = view.findViewById(R.id.tableNoLayout);

            totalAmountLayout = view.findViewById(R.id.totalAmountLayout);
            totalTaxAmountLayout = view.findViewById(R.id.totalTaxAmountLayout);
            orderLinkUrlEditText = view.findViewById(R.id.orderLinkUrlEditText);


            // Same margin rule as the item rows and the footer, so all parts of a card scale
            // together with the width.
            int margin = (int) (width * 0.015);

            // Each cast below requires the view to sit directly inside a LinearLayout in the card
            // layout, or a ClassCastException ends the holder's creation.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) orderLinkUrlEditText.getLayoutParams();
            layoutParams.setMargins(margin * 2, 0, margin, 0);
            orderLinkUrlEditText.setLayoutParams(layoutParams);
            // The 1.5 multiple is cast to int, so a margin of 16 gives 24-pixel padding and a
            // margin of 15 gives 22.
            orderLinkUrlEditText.setPadding((int) (margin * 1.5), (int) (margin * 1.5), (int) (margin * 1.5), (int) (margin * 1.5));

            layoutParams = (LinearLayout.LayoutParams) shareCopyLayout.getLayoutParams();
            layoutParams.setMargins(margin * 2, margin, margin, margin * 2);
            shareCopyLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) shareImageView.getLayoutParams();
            // 5.5 times the margin, cast down: a margin of 16 gives 88 pixels per side.
            layoutParams.width = layoutParams.height = (int) (margin * 5.5);
            shareImageView.setLayoutParams(layoutParams);
            shareImageView.setPadding(margin, margin, margin, margin);

            layoutParams = (LinearLayout.LayoutParams) copyImageView.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) (margin * 5.5);
            copyImageView.setLayoutParams(layoutParams);
            copyImageView.setPadding(margin, margin, margin, margin);

            layoutParams = (LinearLayout.LayoutParams) linkImageView.getLayoutParams();
            // Icons take 3.5 times the margin, so a margin of 16 gives 56-pixel squares.
            layoutParams.width = layoutParams.height = (int) (margin * 3.5);
            linkImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerDateTimeLayout.getLayoutParams();
            layoutParams.setMargins(margin * 2, margin, margin * 2, 0);
            customerDateTimeLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) tableNoLayout.getLayoutParams();
            layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
            tableNoLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerDateTimeImageView.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) (margin * 3.5);
            customerDateTimeImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerOrderLayout.getLayoutParams();
            layoutParams.setMargins(margin * 2, 0, margin * 2, 0);
            customerOrderLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerOrderImageView.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) (margin * 3.5);
            customerOrderImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerProfileImageView.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) (margin * 3.5);
            customerProfileImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) tableNoImageView.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) (margin * 3.5);
            tableNoImageView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerNameLayout.getLayoutParams();
            layoutParams.setMargins(margin * 2, margin, margin * 2, margin);
            customerNameLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) ordersCardView.getLayoutParams();
            // The card itself gets twice the margin on every side and one margin of inner padding.
            layoutParams.setMargins(margin * 2, margin * 2, margin * 2, margin * 2);
            ordersCardView.setLayoutParams(layoutParams);
            ordersCardView.setPadding(margin, margin, margin, margin);

            layoutParams = (LinearLayout.LayoutParams) viewOrdersImageView.getLayoutParams();
            // The expand arrow is a square of five margins, 80 pixels at a margin of 16; its
            // rotation shows whether the card is open.
            layoutParams.height = layoutParams.width = margin * 5;
            layoutParams.setMargins(margin, margin, margin, 0);
            viewOrdersImageView.setLayoutParams(layoutParams);
            viewOrdersImageView.setPadding(margin, margin, margin, margin);

            layoutParams = (LinearLayout.LayoutParams) viewOrdersTextView.getLayoutParams();
            layoutParams.setMargins(margin * 2, margin * 2, margin * 2, 0);
            viewOrdersTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) viewOrderView.getLayoutParams();
            // The view's width is fourteen margins, 224 pixels at a margin of 16.
            layoutParams.width = margin * 14;
            // Integer division rounds this half margin down, so a margin of 15 gives 7.
            layoutParams.setMargins(margin * 2, margin / 2, margin * 2, 0);
            viewOrderView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) customerNameTextView.getLayoutParams();
            layoutParams.setMargins(margin * 2, 0, margin * 2, 0);
            customerNameTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) orderIDTextView.getLayoutParams();
            layoutParams.setMargins(margin * 2, 0, margin * 2, 0);
            orderIDTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) orderDateTimeTextView.getLayoutParams();
            layoutParams.setMargins(margin * 2, 0, margin * 2, 0);
            orderDateTimeTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) tableNoTextView.getLayoutParams();
            layoutParams.setMargins(margin * 2, 0, margin * 2, 0);
            tableNoTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) totalValueTextView.getLayoutParams();
            layoutParams.setMargins(margin * 2, 0, margin * 2, 0);
            totalValueTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) totalAmountLayout.getLayoutParams();
            layoutParams.setMargins(0, margin * 2, 0, margin * 2);
            totalAmountLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) totalTaxValueTextView.getLayoutParams();
            layoutParams.setMargins(margin * 2, 0, margin * 2, 0);
            totalTaxValueTextView.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) cancelAcceptLayout.getLayoutParams();
            layoutParams.setMargins(margin * 2, margin, margin * 2, margin * 2);
            cancelAcceptLayout.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) cancelTextView.getLayoutParams();
            // The half-margin gaps on the cancel and accept buttons' facing sides together make
            // one margin between them.
            layoutParams.setMargins(0, 0, margin / 2, 0);
            cancelTextView.setLayoutParams(layoutParams);
            cancelTextView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

            layoutParams = (LinearLayout.LayoutParams) acceptTextView.getLayoutParams();
            layoutParams.setMargins(margin / 2, 0, 0, 0);
            acceptTextView.setLayoutParams(layoutParams);
            acceptTextView.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

            layoutParams = (LinearLayout.LayoutParams) orderStatusTextView.getLayoutParams();
            layoutParams.setMargins(margin * 2, margin, margin * 2, margin * 3);
            orderStatusTextView.setLayoutParams(layoutParams);


            // Toggles the item list open or closed; the current visibility of the list decides
            // which way the card goes.
            ordersCardView.setOnClickListener(view1 -> {
                int position = getAdapterPosition();
                // Opening turns the arrow 180 degrees and shows the tax row only when the order's
                // tax is not zero, so a tax of "0.00" keeps it hidden.
                if (orderDetailsListLayout.getVisibility() == View.GONE) {
                    viewOrdersImageView.setRotation(180);
                    // An empty or missing tax counts as none. Any other stored tax must be numeric
                    // at this point, as this listener has no catch.
                    String tax = yourOrderDetailsList.get(position).getOrder_total_tax();
                    // Parsed as a double, so "0" and "0.00" both give zero and hide the tax row.
                    double taxValue = TextUtils.isEmpty(tax) ? 0 : Double.parseDouble(tax);
                    if (taxValue == 0) {
                        totalTaxAmountLayout.setVisibility(View.GONE);
                    } else {
                        totalTaxAmountLayout.setVisibility(View.VISIBLE);
                    }
                    orderDetailsListLayout.setVisibility(View.VISIBLE);
                } else {
                    viewOrdersImageView.setRotation(0);
                    // Closing always hides the tax row, whatever the order's tax.
                    totalTaxAmountLayout.setVisibility(View.GONE);
                    orderDetailsListLayout.setVisibility(View.GONE);
                }
            });

            // Accept and cancel send the same action code and differ only in the first argument,
            // so the listener tells them apart by that first element.
            acceptTextView.setOnClickListener(view1 -> {
                int position = getAdapterPosition();
                // The argument order is action, order number, user id. String.valueOf turns a null
                // order number into the text "null" rather than throwing.
                String[] arguments = {"accept", String.valueOf(yourOrderDetailsList.get(position).getTemp_order_no()), String.valueOf(yourOrderDetailsList.get(position).getUser_id())};
                // Without a listener the tap does nothing.
                if (activityListener != null) {
                    activityListener.updateAction(DigitalMenuActivity.ORDER_ACCEPT_CANCEL, arguments);
                }
            });


            // Mirrors the accept handler with "cancel" as the first argument.
            cancelTextView.setOnClickListener(view1 -> {
                int position = getAdapterPosition();
                String[] arguments = {"cancel", String.valueOf(yourOrderDetailsList.get(position).getTemp_order_no()), String.valueOf(yourOrderDetailsList.get(position).getUser_id())};
                if (activityListener != null) {
                    activityListener.updateAction(DigitalMenuActivity.ORDER_ACCEPT_CANCEL, arguments);
                }
            });

            // Copies the order's pay link to the clipboard as plain text and confirms with a
            // toast.
            copyImageView.setOnClickListener(view1 -> {
                int position = getAdapterPosition();
                // The clipboard service is fetched on each tap instead of being cached in the
                // holder.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String orderPayLink = yourOrderDetailsList.get(position).getOrder_pay_link();
                // The label is only a description attached to the clip; the copied text is the pay
                // link.
                ClipData clip = android.content.ClipData.newPlainText("Text Label", orderPayLink);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            });

            // Shares the pay link through a chooser so the user picks the app that receives it.
            shareImageView.setOnClickListener(view1 -> {
                int position = getAdapterPosition();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the receiving activity open as its own document
                // entry in the recent tasks list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                String orderPayLink = yourOrderDetailsList.get(position).getOrder_pay_link();
                intent.putExtra(Intent.EXTRA_TEXT, orderPayLink);
                // The activity is started from the adapter's context, the same context that is
                // cast to the pagination callback in the constructor.
                context.startActivity(Intent.createChooser(intent, "Share link!"));
            });
        }
    }
}
