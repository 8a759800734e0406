/*
 * Connects a ProductSuccessScreen to its views. One constructor finds each required view by id
 * under a root view and stores it in the matching field of the screen, and unbind later clears
 * every one of those fields. The shorter constructor uses the window's decor view as that root, so
 * the screen's layout must already be set when binding. After unbind the binding holds no screen
 * and cannot be unbound again.
 */
package com.jaltavio.merchant.tabhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

/**
 * The screen keeps this object as an Unbinder and calls unbind when its views go away. The
 * screen's fields are assigned directly from here, so they must not be private.
 */
public class ProductSuccessScreen_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then treats that null as
   * the already-unbound marker.
   */
  private ProductSuccessScreen target;

  public ProductSuccessScreen_ViewBinding(ProductSuccessScreen target) {
    // Searching from the decor view covers the whole window, including the content set by
    // setContentView. If that layout lacks any id below, the lookup fails and construction throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses findRequiredViewAsType, which throws IllegalStateException when the id is
   * absent under source or the view is not of the given class. The quoted field name goes into
   * that error message. One missing or retyped view therefore aborts the binding, and fields
   * assigned before it stay set.
   */
  public ProductSuccessScreen_ViewBinding(ProductSuccessScreen target, View source) {
    this.target = target;

    target.merchantImageView = Utils.findRequiredViewAsType(source, R.id.merchantImageView, "field 'merchantImageView'", ImageView.class);
    target.shopNameTextView = Utils.findRequiredViewAsType(source, R.id.shopNameTextView, "field 'shopNameTextView'", TextView.class);
    target.shopNumberTextView = Utils.findRequiredViewAsType(source, R.id.shopNumberTextView, "field 'shopNumberTextView'", TextView.class);
    target.shopEmailTextView = Utils.findRequiredViewAsType(source, R.id.shopEmailTextView, "field 'shopEmailTextView'", TextView.class);
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.productRecyclerView, "field 'productRecyclerView'", RecyclerView.class);
    target.actualCostLayout = Utils.findRequiredViewAsType(source, R.id.actualCostLayout, "field 'actualCostLayout'", RelativeLayout.class);
    // The ...EditText fields here are looked up as TextView, so any TextView subclass in the
    // layout satisfies them. Narrowing the class argument tightens what the layout may hold.
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountEditText'", TextView.class);
    target.OfferLayout = Utils.findRequiredViewAsType(source, R.id.OfferLayout, "field 'OfferLayout'", RelativeLayout.class);
    target.offerText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'offerText'", TextView.class);
    target.offerEditText = Utils.findRequiredViewAsType(source, R.id.offerEditText, "field 'offerEditText'", TextView.class);
    target.redeemPointLayout = Utils.findRequiredViewAsType(source, R.id.redeemPointLayout, "field 'redeemPointLayout'", RelativeLayout.class);
    target.rewardText = Utils.findRequiredViewAsType(source, R.id.rewardText, "field 'rewardText'", TextView.class);
    target.redeemRewardPointsEditText = Utils.findRequiredViewAsType(source, R.id.redeemRewardPointsEditText, "field 'redeemRewardPointsEditText'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", RelativeLayout.class);
    target.coupontext = Utils.findRequiredViewAsType(source, R.id.coupontext, "field 'coupontext'", TextView.class);
    target.voucherEditText = Utils.findRequiredViewAsType(source, R.id.voucherEditText, "field 'voucherEditText'", TextView.class);
    target.cashBackRewardLayout = Utils.findRequiredViewAsType(source, R.id.cashBackRewardLayout, "field 'cashBackRewardLayout'", RelativeLayout.class);
    target.cashbackText = Utils.findRequiredViewAsType(source, R.id.cashbackText, "field 'cashbackText'", TextView.class);
    target.CashbackRewardTextView = Utils.findRequiredViewAsType(source, R.id.CashbackRewardTextView, "field 'CashbackRewardTextView'", TextView.class);
    target.jaltavioFeeLayout = Utils.findRequiredViewAsType(source, R.id.jaltavioFeeLayout, "field 'jaltavioFeeLayout'", RelativeLayout.class);
    target.feeText = Utils.findRequiredViewAsType(source, R.id.feeText, "field 'feeText'", TextView.class);
    target.oyopayFeeEditText = Utils.findRequiredViewAsType(source, R.id.oyopayFeeEditText, "field 'oyopayFeeEditText'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", RelativeLayout.class);
    target.tipEditText = Utils.findRequiredViewAsType(source, R.id.tipEditText, "field 'tipEditText'", TextView.class);
    target.payableText = Utils.findRequiredViewAsType(source, R.id.payableText, "field 'payableText'", TextView.class);
    target.amountPayEditText2 = Utils.findRequiredViewAsType(source, R.id.amountPayEditText2, "field 'amountPayEditText2'", TextView.class);
    target.backToHomeTextView = Utils.findRequiredViewAsType(source, R.id.backToHomeTextView, "field 'backToHomeTextView'", TextView.class);
    target.trophylayout = Utils.findRequiredViewAsType(source, R.id.trophylayout, "field 'trophylayout'", RelativeLayout.class);
    target.animationtrophy = Utils.findRequiredViewAsType(source, R.id.animationtrophy, "field 'animationtrophy'", ImageView.class);
    target.pointsEarnedTextView = Utils.findRequiredViewAsType(source, R.id.pointsEarnedTextView, "field 'pointsEarnedTextView'", TextView.class);
    target.successlayout = Utils.findRequiredViewAsType(source, R.id.successlayout, "field 'successlayout'", LinearLayout.class);
    target.tax_view_layout = Utils.findRequiredViewAsType(source, R.id.tax_view_layout, "field 'tax_view_layout'", LinearLayout.class);
    target.vatLayout = Utils.findRequiredViewAsType(source, R.id.vatLayout, "field 'vatLayout'", RelativeLayout.class);
    target.vatPriceText = Utils.findRequiredViewAsType(source, R.id.vatPriceText, "field 'vatPriceText'", TextView.class);
    target.shippingFeeLayout = Utils.findRequiredViewAsType(source, R.id.shippingFeeLayout, "field 'shippingFeeLayout'", RelativeLayout.class);
    target.shippingFeeText = Utils.findRequiredViewAsType(source, R.id.shippingFeeText, "field 'shippingFeeText'", TextView.class);
    target.orderTypeTextView = Utils.findRequiredViewAsType(source, R.id.orderTypeTextView, "field 'orderTypeTextView'", TextView.class);
    target.billingTag = Utils.findRequiredViewAsType(source, R.id.billingTag, "field 'billingTag'", RelativeLayout.class);
    target.billingAddressTextView = Utils.findRequiredViewAsType(source, R.id.billingAddressTextView, "field 'billingAddressTextView'", TextView.class);
    target.shippingtag = Utils.findRequiredViewAsType(source, R.id.shippingtag, "field 'shippingtag'", RelativeLayout.class);
    target.shippingAddressTextView = Utils.findRequiredViewAsType(source, R.id.shippingAddressTextView, "field 'shippingAddressTextView'", TextView.class);
    // Every field set in this constructor has a matching null assignment in unbind, so a view
    // added here needs a line there too.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the screen stays reachable after the field is cleared.
    ProductSuccessScreen target = this.target;
    // A second call finds the field already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the binding counts as used even while the screen's fields
    // below are still being reset.
    this.target = null;

    // Drops the screen's references to its views. Code on the screen that reads these fields after
    // unbind sees null.
    target.merchantImageView = null;
    target.shopNameTextView = null;
    target.shopNumberTextView = null;
    target.shopEmailTextView = null;
    target.productRecyclerView = null;
    target.actualCostLayout = null;
    target.amountEditText = null;
    target.OfferLayout = null;
    target.offerText = null;
    target.offerEditText = null;
    target.redeemPointLayout = null;
    target.rewardText = null;
    target.redeemRewardPointsEditText = null;
    target.couponLayout = null;
    target.coupontext = null;
    target.voucherEditText = null;
    target.cashBackRewardLayout = null;
    target.cashbackText = null;
    target.CashbackRewardTextView = null;
    target.jaltavioFeeLayout = null;
    target.feeText = null;
    target.oyopayFeeEditText = null;
    target.tipLayout = null;
    target.tipEditText = null;
    target.payableText = null;
    target.amountPayEditText2 = null;
    target.backToHomeTextView = null;
    target.trophylayout = null;
    target.animationtrophy = null;
    target.pointsEarnedTextView = null;
    target.successlayout = null;
    target.tax_view_layout = null;
    target.vatLayout = null;
    target.vatPriceText = null;
    target.shippingFeeLayout = null;
    target.shippingFeeText = null;
    target.orderTypeTextView = null;
    target.billingTag = null;
    target.billingAddressTextView = null;
    target.shippingtag = null;
    target.shippingAddressTextView = null;
    target.nestedScrollView = null;
  }
}
