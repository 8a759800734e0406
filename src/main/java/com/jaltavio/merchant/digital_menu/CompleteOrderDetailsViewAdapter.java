/*
 * Shows the cart items of a completed order as RecyclerView rows, each with an image, a name, a
 * two-decimal line total and a quantity with its unit price. The constructor stores the width,
 * currency code and item list. onCreateViewHolder inflates a row, and the ViewHolder scales its
 * card and margins from the width. onBindViewHolder then fills that row from the list entry at its
 * position. A failure while binding is printed, and whatever the row already showed stays.
 */
package com.jaltavio.merchant.digital_menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavio.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class CompleteOrderDetailsViewAdapter extends RecyclerView.Adapter<CompleteOrderDetailsViewAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held as passed, not copied, so getItemCount reports the list's current size.
     */
    private final List<CompleteViewOrderDetails.Digital_menu_cart_items> dataList;
    private final String currencyCode;
    /**
     * All row spacing derives from this: the ViewHolder takes 1.5% of it as its base unit.
     */
    private final int width;

    public CompleteOrderDetailsViewAdapter(Context context, int width, List<CompleteViewOrderDetails.Digital_menu_cart_items> dataList, String currencyCode) {
        this.context = context;
        this.width = width;
        this.dataList = dataList;
        this.currencyCode = currencyCode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.customer_purchase_details_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Catches NumberFormatException from parseDouble when a total is not numeric, along with
        // anything else. Fields set before the failure keep their new values.
        try {
            CompleteViewOrderDetails.Digital_menu_cart_items digital_menu_cart_items = dataList.get(position);
            if (digital_menu_cart_items != null) {
                String item_image = digital_menu_cart_items.getItem_image();
                if (!TextUtils.isEmpty(item_image)) {
                    // Picasso loads the image asynchronously into the view. Rows with no image URL
                    // get the bundled cart drawable instead.
                    Picasso.get().load(item_image).into(holder.productImageView);
                } else {
                    Picasso.get().load(R.drawable.ic_cart_image).into(holder.productImageView);
                }

                String item_name = digital_menu_cart_items.getItem_name();
                if (!TextUtils.isEmpty(item_name)) {
                    holder.productNameTextView.setText(item_name);
                }

                String item_total = digital_menu_cart_items.getItem_total();
                if (!TextUtils.isEmpty(item_total)) {
                    // Rounds to two decimals using the device locale, so "12.5" becomes "12.50",
                    // or "12,50" in locales that use a decimal comma. The currency code and a
                    // space are then prefixed.
                    String totalValue = String.format(Locale.getDefault(), "%.2f", Double.parseDouble(item_total));
                    String formattedValue = currencyCode + " " + totalValue;
                    holder.productPriceTextView.setText(formattedValue);
                } else {
                    holder.productPriceTextView.setText("");
                }

                String itemQuantity = String.valueOf(digital_menu_cart_items.getQuantity());
                if (!TextUtils.isEmpty(itemQuantity)) {
                    // The unit price is derived from the line total. For example, a total of "30"
                    // and a quantity of 3 shows "3 x <code> 10.00". Without a total only the
                    // quantity shows.
                    boolean noTotal = TextUtils.isEmpty(item_total);
                    // A quantity of 0 makes this division give Infinity, or NaN when the total is
                    // also 0, and %.2f prints those words as they are.
                    double price = noTotal ? 0 : Double.parseDouble(item_total) / Double.parseDouble(itemQuantity);
                    String strPrice = String.format(Locale.getDefault(), "%.2f", price);
                    String formattedValue = noTotal ? itemQuantity : itemQuantity + " x " + currencyCode + " " + strPrice;
                    holder.productQuantityTextView.setText(formattedValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Each entry in the list becomes exactly one row.
        return dataList.size();
    }

    /**
     * An inner, non-static class, so it can read the adapter's width while sizing each newly
     * inflated row once.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView productNameTextView;
        private final AppCompatTextView productQuantityTextView;
        private final AppCompatTextView productPriceTextView;
        private final AppCompatImageView productImageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            CardView productCardView = itemView.findViewById(R.id.productCardView);
            productImageView = itemView.findViewById(R.id.productImageView);
            productNameTextView = itemView.findViewById(R.id.productNameTextView);
            productQuantityTextView = itemView.findViewById(R.id.productQuantityTextView);
            productPriceTextView = itemView.findViewById(R.id.productPriceTextView);
            View productBottomView = itemView.findViewById(R.id.productBottomView);

            LinearLayout productNameQuantityLayout = itemView.findViewById(R.id.productNameQuantityLayout);
            LinearLayout productDetailsLayout = itemView.findViewById(R.id.productDetailsLayout);

            // The cast truncates, so a width of 1080 gives 16.2, which becomes 16.
            int sp = (int) (width * 0.015); // Spacing

            // This cast succeeds only if productDetailsLayout is the inflated row root, whose
            // params come from the RecyclerView parent.
            RecyclerView.LayoutParams detailsLayoutParams = (RecyclerView.LayoutParams) productDetailsLayout.getLayoutParams();
            detailsLayoutParams.setMargins(0, sp, 0, sp);
            productDetailsLayout.setLayoutParams(detailsLayoutParams);

            // Like the casts below, this requires the view's direct parent in the layout to be a
            // LinearLayout.
            LinearLayout.LayoutParams productCardViewParams = (LinearLayout.LayoutParams) productCardView.getLayoutParams();
            // With sp = 16, the card becomes a 144 square with 32 on each side and 16 above and
            // below.
            int cardSize = (9 * sp);
            productCardViewParams.width = productCardViewParams.height = cardSize;
            productCardViewParams.setMargins((2 * sp), sp, (2 * sp), sp);
            productCardView.setLayoutParams(productCardViewParams);
            // Insets the image inside the card by one spacing unit on every side.
            productCardView.setPadding(sp, sp, sp, sp);

            LinearLayout.LayoutParams productPriceTextViewParams = (LinearLayout.LayoutParams) productPriceTextView.getLayoutParams();
            // Keeps the price three units, 48 when sp = 16, away from the row's right edge.
            productPriceTextViewParams.setMargins(0, 0, (3 * sp), 0);
            productPriceTextView.setLayoutParams(productPriceTextViewParams);

            LinearLayout.LayoutParams productNameQuantityLayoutParams = (LinearLayout.LayoutParams) productNameQuantityLayout.getLayoutParams();
            // Separates the name and quantity column from the card by two units.
            productNameQuantityLayoutParams.setMargins((2 * sp), 0, 0, 0);
            productNameQuantityLayout.setLayoutParams(productNameQuantityLayoutParams);

            LinearLayout.LayoutParams productBottomViewParams = (LinearLayout.LayoutParams) productBottomView.getLayoutParams();
            // Two units on the left, top and right, and none below, so consecutive rows sit flush.
            productBottomViewParams.setMargins((2 * sp), (2 * sp), (2 * sp), 0);
            productBottomView.setLayoutParams(productBottomViewParams);
        }
    }
}
