/*
 * Shows the receipt of one completed product order, fetched by the transaction id passed in the
 * launching intent. onCreate binds the annotated views, then asks for the transaction details.
 * onSuccess fills the sender's contact block, a list of cart products, optional VAT, shipping,
 * tax, reward, offer, fee and tip rows, and the amount paid. onFailure only closes the progress
 * dialog and shows the message. Each optional amount row is shown only when its amount is above
 * zero, and every amount is formatted with two decimals in English format.
 */
package com.jaltavio.merchant.tabhome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;
import com.jaltavio.merchant.common.CircleTransform;
import com.jaltavio.merchant.common.LoginSession;
import com.jaltavio.merchant.model.TransactionDetails;
import com.jaltavio.merchant.service.RequestID;
import com.jaltavio.merchant.service.ServerListener;
import com.jaltavio.merchant.service.ServerRequestwithHeader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ProductSuccessScreen extends BaseActivity implements ServerListener {
    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;
    @BindView(R.id.merchantImageView)
    ImageView merchantImageView;
    @BindView(R.id.shopNameTextView)
    TextView shopNameTextView;
    @BindView(R.id.shopNumberTextView)
    TextView shopNumberTextView;
    @BindView(R.id.shopEmailTextView)
    TextView shopEmailTextView;
    @BindView(R.id.productRecyclerView)
    RecyclerView productRecyclerView;
    @BindView(R.id.vatLayout)
    RelativeLayout vatLayout;
    @BindView(R.id.vatPriceText)
    TextView vatPriceText;
    @BindView(R.id.amountEditText)
    TextView amountEditText;
    @BindView(R.id.rewardText)
    TextView rewardText;
    @BindView(R.id.redeemRewardPointsEditText)
    TextView redeemRewardPointsEditText;
    /**
     * Container that receives one inflated row per item tax, each inserted just before its last
     * child.
     */
    @BindView(R.id.tax_view_layout)
    LinearLayout tax_view_layout;
    @BindView(R.id.cashbackText)
    TextView cashbackText;
    @BindView(R.id.CashbackRewardTextView)
    TextView CashbackRewardTextView;
    @BindView(R.id.feeText)
    TextView feeText;
    @BindView(R.id.oyopayFeeEditText)
    TextView oyopayFeeEditText;
    @BindView(R.id.tipEditText)
    TextView tipEditText;
    @BindView(R.id.OfferLayout)
    RelativeLayout OfferLayout;
    @BindView(R.id.cashBackRewardLayout)
    RelativeLayout cashBackRewardLayout;
    @BindView(R.id.jaltavioFeeLayout)
    RelativeLayout jaltavioFeeLayout;
    @BindView(R.id.redeemPointLayout)
    RelativeLayout redeemPointLayout;
    @BindView(R.id.tipLayout)
    RelativeLayout tipLayout;
    @BindView(R.id.amountPayEditText2)
    TextView amountPayEditText2;
    @BindView(R.id.successlayout)
    LinearLayout successlayout;
    @BindView(R.id.actualCostLayout)
    RelativeLayout actualCostLayout;
    @BindView(R.id.trophylayout)
    RelativeLayout trophylayout;
    @BindView(R.id.coupontext)
    TextView coupontext;
    @BindView(R.id.voucherEditText)
    TextView voucherEditText;
    @BindView(R.id.payableText)
    TextView payableText;
    @BindView(R.id.offerEditText)
    TextView offerEditText;
    @BindView(R.id.offerText)
    TextView offerText;
    @BindView(R.id.couponLayout)
    RelativeLayout couponLayout;
    @BindView(R.id.billingTag)
    RelativeLayout billingTag;
    @BindView(R.id.shippingtag)
    RelativeLayout shippingtag;
    /**
     * Made visible once the transaction details arrive.
     */
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.orderTypeTextView)
    TextView orderTypeTextView;
    @BindView(R.id.shippingFeeText)
    TextView shippingFeeText;
    @BindView(R.id.shippingFeeLayout)
    RelativeLayout shippingFeeLayout;
    @BindView(R.id.billingAddressTextView)
    TextView billingAddressTextView;
    @BindView(R.id.shippingAddressTextView)
    TextView shippingAddressTextView;
    @BindView(R.id.pointsEarnedTextView)
    TextView pointsEarnedTextView;
    @BindView(R.id.animationtrophy)
    ImageView animationtrophy;
    @BindView(R.id.backToHomeTextView)
    TextView backToHomeTextView;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_success_screen);
        showBackArrow();
        setActionBarTitle("");
        // Binding must come after setContentView because ButterKnife looks up the annotated views
        // in the layout just set; every @BindView field is null before this call.
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(ProductSuccessScreen.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(ProductSuccessScreen.this);
        if (isConnectingToInternet()) {
            final HashMap<String, String> param = new HashMap<>();
            showProgressDialog();
            // The transaction id comes from the intent's "ID" extra and is passed to the request
            // with an empty parameter map; the reply is routed back under REQ_TRANSACTION_DEATILS.
            serverRequestwithHeader.createRequest(ProductSuccessScreen.this, param, RequestID.REQ_TRANSACTION_DEATILS, "GET", getIntent().getStringExtra("ID"), "");
        } else {
            noInternetAlertDialog();
        }

        backToHomeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-to-home text returns the same way the back button does.
                onBackPressed();
            }
        });

    }

    @Override
    public void onSuccess(final Object result, final RequestID id) {
        hideProgressDialog();
        // data and sender are used without null checks, so both must be present for the fields
        // below to be filled.
        TransactionDetails transactionDetails = (TransactionDetails) result;
        nestedScrollView.setVisibility(View.VISIBLE);
        if (transactionDetails.data.sender.profile_image != null && !transactionDetails.data.sender.profile_image.isEmpty()) {
            // Both cache policies are NO_CACHE, so the image is fetched again each time. A failed
            // load shows the user drawable, and the loaded image passes through CircleTransform.
            // When no image URL is sent, the view is left untouched.
            Picasso.get().load(transactionDetails.data.sender.profile_image).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).error(getResources().getDrawable(R.drawable.user)).transform(new CircleTransform()).into(merchantImageView);

        }

        shopNameTextView.setText(transactionDetails.data.sender.name);
        shopNumberTextView.setText(transactionDetails.data.sender.phone_number);
        shopEmailTextView.setText(transactionDetails.data.sender.email);
        productRecyclerView.setHasFixedSize(true);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(ProductSuccessScreen.this, RecyclerView.VERTICAL, false));
        // Cart products feed both this list and the subtotal below.
        ProductAdapter productAdapter = new ProductAdapter(ProductSuccessScreen.this, transactionDetails.data.cart_products);
        productRecyclerView.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();
        productRecyclerView.setVisibility(View.VISIBLE);

        // The VAT row needs order_detail and a total_vat above zero. "1234.5" is shown as
        // "1,234.50", while "0" hides the row; total_vat must parse as a number whenever
        // order_detail exists.
        if (transactionDetails.data.order_detail != null && Double.parseDouble(transactionDetails.data.order_detail.total_vat) > 0) {
            vatLayout.setVisibility(View.VISIBLE);
            vatPriceText.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(transactionDetails.data.order_detail.total_vat)));
        } else {
            vatLayout.setVisibility(View.GONE);
        }

        // Shipping follows the same rule as VAT, using shipping_total.
        if (transactionDetails.data.order_detail != null && Double.parseDouble(transactionDetails.data.order_detail.shipping_total) > 0) {
            shippingFeeLayout.setVisibility(View.VISIBLE);
            shippingFeeText.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(transactionDetails.data.order_detail.shipping_total)));
        } else {
            shippingFeeLayout.setVisibility(View.GONE);
        }

        // The match ignores case, so "delivery" and "DELIVERY" both show the delivery label; any
        // other type, or a missing order_detail, shows pickup.
        if (transactionDetails.data.order_detail != null && transactionDetails.data.order_detail.order_type.equalsIgnoreCase("Delivery")) {
            orderTypeTextView.setText(getString(R.string.delivery));
        } else {
            orderTypeTextView.setText(R.string.pickup);
        }

        // Addresses are filled only for delivery orders that carry an address. The billing tag
        // stays hidden in both branches, and outside this branch the address texts are not set.
        if (transactionDetails.data.order_addres != null && transactionDetails.data.order_detail != null && transactionDetails.data.order_detail.order_type.equalsIgnoreCase("delivery")) {
            shippingtag.setVisibility(View.VISIBLE);
            billingTag.setVisibility(View.GONE);
            billingAddressTextView.setText(transactionDetails.data.order_addres.full_address);
            shippingAddressTextView.setText(transactionDetails.data.order_addres.ship_full_address);
        } else {
            shippingtag.setVisibility(View.GONE);
            billingTag.setVisibility(View.GONE);

        }

        for (TransactionDetails.Item_taxes item_taxes : transactionDetails.data.item_taxes) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row's root layout_ attributes from its XML are not
            // applied when it is added.
            View addView = inflater.inflate(R.layout.productsuccess_tax_view, null);
            // Index getChildCount() - 1 puts each new row just before the container's last child.
            // With two children, the first tax goes to index 1 and the next to index 2, so taxes
            // keep their response order above that last child.
            tax_view_layout.addView(addView, tax_view_layout.getChildCount() - 1);
            TextView taxNameEditText = (TextView) addView.findViewById(R.id.taxNameEditText);
            TextView taxAmountEditText = (TextView) addView.findViewById(R.id.taxAmountEditText);
            taxNameEditText.setText(item_taxes.tax_name);
            // tax_total must parse as a number; "0.5" is shown as "0.50".
            taxAmountEditText.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(item_taxes.tax_total)));


        }


        // The subtotal is summed on the device from each cart line's total: "10" and "2.5" give
        // 12.5, shown as "12.50". An empty cart shows "0.00".
        double amount = 0.0;
        for (TransactionDetails.Cart_products cart_products : transactionDetails.data.cart_products) {
            amount = amount+Double.parseDouble(cart_products.product_total_price);
        }
        amountEditText.setText(String.format(Locale.ENGLISH, "%,.2f", amount));
        // The percentage is inserted as sent, so "5" gives "Reward ( 5% )".
        rewardText.setText("Reward ( " +transactionDetails.data.reward_offer_percentage + "% )");
        // The row and its text are shown only when the reward amount is above zero.
        if (transactionDetails.data.reward_offer_amount != null && Double.parseDouble(transactionDetails.data.reward_offer_amount) > 0) {
            // The leading minus marks the reward as a deduction: "3" is shown as "-3.00".
            redeemRewardPointsEditText.setText("-" + String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(transactionDetails.data.reward_offer_amount)));
            redeemPointLayout.setVisibility(View.VISIBLE);
        } else {
            redeemPointLayout.setVisibility(View.GONE);
        }
        cashbackText.setText("Offer( " + transactionDetails.data.offer_percentage + "% )");
        // The empty check runs before parsing, since parsing an empty string would throw. "0.00"
        // is rejected by its text, and any other value must still parse above zero, so "0" also
        // hides the row.
        if (!transactionDetails.data.offer_amount.isEmpty() && !transactionDetails.data.offer_amount.equals("0.00") && Double.parseDouble(transactionDetails.data.offer_amount) > 0) {
            CashbackRewardTextView.setText("-" + String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(transactionDetails.data.offer_amount)));
            cashBackRewardLayout.setVisibility(View.VISIBLE);
        } else {
            cashBackRewardLayout.setVisibility(View.GONE);
        }
        feeText.setText("Fee");
        // The fee row and its amount show only when the fee is above zero.
        if (transactionDetails.data.customer_jaltavio_fee != null && Double.parseDouble(transactionDetails.data.customer_jaltavio_fee) > 0) {
            oyopayFeeEditText.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(transactionDetails.data.customer_jaltavio_fee)));
            jaltavioFeeLayout.setVisibility(View.VISIBLE);
        } else {
            jaltavioFeeLayout.setVisibility(View.GONE);
        }
        // The tip uses the same three checks as the offer amount; a tip of "5" shows "5.00".
        if (!transactionDetails.data.tip_amount.isEmpty() && !transactionDetails.data.tip_amount.equals("0.00") && Double.parseDouble(transactionDetails.data.tip_amount) > 0) {
            tipLayout.setVisibility(View.VISIBLE);
            tipEditText.setText(String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(transactionDetails.data.tip_amount)));
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        // The paid total comes from sender_amount, not from the subtotal computed above, and is
        // prefixed with the session's currency code: "1050" with "AED" shows "AED 1,050.00".
        amountPayEditText2.setText(loginSession.getCurrencyCode() + " " + String.format(Locale.ENGLISH, "%,.2f", Double.parseDouble(transactionDetails.data.sender_amount)));


    }

    @Override
    public void onFailure(final String message, final RequestID id) {
        hideProgressDialog();
        // The scroll view is not made visible here, so the receipt stays in its initial state.
        toast(message);
    }

    /**
     * Shows one receipt row per cart product, reading the currency code from the activity's
     * session.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ItemViewHolder> {

        private Activity activity;
        private ArrayList<TransactionDetails.Cart_products> dataArrayList;
        private LayoutInflater inflater;

        public ProductAdapter(Activity activity, ArrayList<TransactionDetails.Cart_products> dataArrayList) {
            this.activity = activity;
            this.dataArrayList = dataArrayList;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public ProductAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_success_product, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductAdapter.ItemViewHolder holder, final int i) {
            // An image is loaded only when a URL is sent; otherwise the row's image view is left
            // as it is.
            if (dataArrayList.get(i).product_image != null && !dataArrayList.get(i).product_image.isEmpty()) {
                Glide.with(activity).load(dataArrayList.get(i).product_image).into(holder.menuType);

            }
            holder.menuNameTextView.setText(dataArrayList.get(i).product_name);    
           // Quantity and line total share one text, so quantity "2" and total "12.5" give "x2
           // AED 12.50"; this format has no grouping commas, unlike the other amounts.
           holder.menuPriceTextView.setText("x" + dataArrayList.get(i).product_quantity + "    " + loginSession.getCurrencyCode() + " " + String.format(Locale.ENGLISH,"%.2f",Double.parseDouble(dataArrayList.get(i).product_total_price)));
            // The tax label is hidden for every row.
            holder.taxTextView.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return dataArrayList.size();
        }

        /**
         * Ids are positions, so an id follows the slot rather than the product.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView menuType;
            private TextView menuNameTextView;
            private TextView menuPriceTextView;
            private TextView taxTextView;

            public ItemViewHolder(View view) {
                super(view);
                menuType = (ImageView) view.findViewById(R.id.menuType);
                menuNameTextView = (TextView) view.findViewById(R.id.menuNameTextView);
                menuPriceTextView = (TextView) view.findViewById(R.id.menuPriceTextView);
                taxTextView = (TextView) view.findViewById(R.id.taxTextView);
            }
        }
    }
}
