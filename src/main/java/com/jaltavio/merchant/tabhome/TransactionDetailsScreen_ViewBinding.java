/*
 * Connects the view fields of a TransactionDetailsScreen to widgets in an inflated layout, and
 * later detaches them. The constructor walks the source view hierarchy and looks up each resource
 * id through ButterKnife's Utils. It checks each widget's class and writes the widget straight
 * into the matching field of the target. unbind reverses this by nulling the same fields and
 * dropping the held target reference. The layout must already be in place when the binding is
 * built, and unbind may be called only once, since a second call throws.
 */
package com.jaltavio.merchant.tabhome;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

/**
 * Implements ButterKnife's Unbinder so the screen can release all of its bound views through one
 * call. It shares the screen's package because it assigns the screen's fields directly, which only
 * compiles for fields not declared private.
 */
public class TransactionDetailsScreen_ViewBinding implements Unbinder {
  /**
   * The screen whose fields were filled. It is non-null from construction until unbind, and unbind
   * treats null here as proof of a repeated call.
   */
  private TransactionDetailsScreen target;

  /**
   * Convenience form that searches the target window's decor view, the root of the whole window,
   * so every id is found anywhere on the screen. Built before the screen's content is set, the ids
   * would be absent and the first required lookup would throw.
   */
  public TransactionDetailsScreen_ViewBinding(TransactionDetailsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main form, accepting any root view that contains the ids. The target is stored first so unbind
   * can reach it later.
   */
  public TransactionDetailsScreen_ViewBinding(TransactionDetailsScreen target, View source) {
    this.target = target;

    // Every lookup is required: ButterKnife throws IllegalStateException naming the quoted field
    // when the id is absent under source, or when the found view cannot be cast to the given
    // class. The layout must therefore contain each id below with a compatible widget type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.samountTextView = Utils.findRequiredViewAsType(source, R.id.samountTextView, "field 'samountTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.shopNameTextView = Utils.findRequiredViewAsType(source, R.id.shopNameTextView, "field 'shopNameTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.taxAmountTextView = Utils.findRequiredViewAsType(source, R.id.taxAmountTextView, "field 'taxAmountTextView'", TextView.class);
    target.totalPayableTextView = Utils.findRequiredViewAsType(source, R.id.totalPayableTextView, "field 'totalPayableTextView'", TextView.class);
    target.descriptionLine = Utils.findRequiredViewAsType(source, R.id.descriptionLine, "field 'descriptionLine'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.transactedDateTextView = Utils.findRequiredViewAsType(source, R.id.transactedDateTextView, "field 'transactedDateTextView'", TextView.class);
    target.orderidTextView = Utils.findRequiredViewAsType(source, R.id.orderidTextView, "field 'orderidTextView'", TextView.class);
    target.tipAmountTextView = Utils.findRequiredViewAsType(source, R.id.tipAmountTextView, "field 'tipAmountTextView'", TextView.class);
    target.offerTextView = Utils.findRequiredViewAsType(source, R.id.offerTextView, "field 'offerTextView'", TextView.class);
    target.offerText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'offerText'", TextView.class);
    target.redeemAmountTextView = Utils.findRequiredViewAsType(source, R.id.redeemAmountTextView, "field 'redeemAmountTextView'", TextView.class);
    target.redeemAmountText = Utils.findRequiredViewAsType(source, R.id.redeemAmountText, "field 'redeemAmountText'", TextView.class);
    // From here several ids bind as RelativeLayout containers rather than TextView. Changing such
    // a container to an unrelated layout type in the XML makes the cast on its line throw.
    target.taxLayout = Utils.findRequiredViewAsType(source, R.id.taxLayout, "field 'taxLayout'", RelativeLayout.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", RelativeLayout.class);
    target.offerLayout = Utils.findRequiredViewAsType(source, R.id.offerLayout, "field 'offerLayout'", RelativeLayout.class);
    target.redeemAmountLayout = Utils.findRequiredViewAsType(source, R.id.redeemAmountLayout, "field 'redeemAmountLayout'", RelativeLayout.class);
    target.voucherAmountLayout = Utils.findRequiredViewAsType(source, R.id.voucherAmountLayout, "field 'voucherAmountLayout'", RelativeLayout.class);
    target.merchantFeeLayout = Utils.findRequiredViewAsType(source, R.id.merchantFeeLayout, "field 'merchantFeeLayout'", RelativeLayout.class);
    target.voucherAmountText = Utils.findRequiredViewAsType(source, R.id.voucherAmountText, "field 'voucherAmountText'", TextView.class);
    target.voucherAmountTextView = Utils.findRequiredViewAsType(source, R.id.voucherAmountTextView, "field 'voucherAmountTextView'", TextView.class);
    target.merchantFeeTextView = Utils.findRequiredViewAsType(source, R.id.merchantFeeTextView, "field 'merchantFeeTextView'", TextView.class);
    target.finalReveiceAmountLayout = Utils.findRequiredViewAsType(source, R.id.finalReveiceAmountLayout, "field 'finalReveiceAmountLayout'", RelativeLayout.class);
    target.finalReveiceAmountTextView = Utils.findRequiredViewAsType(source, R.id.finalReveiceAmountTextView, "field 'finalReveiceAmountTextView'", TextView.class);
    target.serviceFeeText = Utils.findRequiredViewAsType(source, R.id.serviceFeeText, "field 'serviceFeeText'", TextView.class);
    target.submerchantLine = Utils.findRequiredViewAsType(source, R.id.submerchantLine, "field 'submerchantLine'", TextView.class);
    target.subUserNameTextView = Utils.findRequiredViewAsType(source, R.id.subUserNameTextView, "field 'subUserNameTextView'", TextView.class);
    target.vatFeeText = Utils.findRequiredViewAsType(source, R.id.vatFeeText, "field 'vatFeeText'", TextView.class);
    target.vatTextView = Utils.findRequiredViewAsType(source, R.id.vatTextView, "field 'vatTextView'", TextView.class);
    target.submerchantLayout = Utils.findRequiredViewAsType(source, R.id.submerchantLayout, "field 'submerchantLayout'", RelativeLayout.class);
    target.vatFeeLayout = Utils.findRequiredViewAsType(source, R.id.vatFeeLayout, "field 'vatFeeLayout'", RelativeLayout.class);
    // refundbutton is cast to Button, so the layout widget must be a Button or a subclass of it.
    target.refundbutton = Utils.findRequiredViewAsType(source, R.id.refundbutton, "field 'refundbutton'", Button.class);
    target.transFeeLayout = Utils.findRequiredViewAsType(source, R.id.transFeeLayout, "field 'transFeeLayout'", RelativeLayout.class);
    target.transFeeTextView = Utils.findRequiredViewAsType(source, R.id.transFeeTextView, "field 'transFeeTextView'", TextView.class);
    target.productLine = Utils.findRequiredViewAsType(source, R.id.productLine, "field 'productLine'", TextView.class);
    target.productinfoText = Utils.findRequiredViewAsType(source, R.id.productinfoText, "field 'productinfoText'", TextView.class);
    // These two containers are LinearLayout, unlike the RelativeLayout rows above, so their layout
    // tags must stay LinearLayout-compatible.
    target.product_linear_layout = Utils.findRequiredViewAsType(source, R.id.product_linear_layout, "field 'product_linear_layout'", LinearLayout.class);
    target.tax_view_layout = Utils.findRequiredViewAsType(source, R.id.tax_view_layout, "field 'tax_view_layout'", LinearLayout.class);
    target.productTaxinfoText = Utils.findRequiredViewAsType(source, R.id.productTaxinfoText, "field 'productTaxinfoText'", TextView.class);
    target.productTaxLine = Utils.findRequiredViewAsType(source, R.id.productTaxLine, "field 'productTaxLine'", TextView.class);
    target.contactTextView = Utils.findRequiredViewAsType(source, R.id.contactTextView, "field 'contactTextView'", TextView.class);
    target.shippingAmountLayout = Utils.findRequiredViewAsType(source, R.id.shippingAmountLayout, "field 'shippingAmountLayout'", RelativeLayout.class);
    target.shippingAmountTextView = Utils.findRequiredViewAsType(source, R.id.shippingAmountTextView, "field 'shippingAmountTextView'", TextView.class);
    target.vatAmountTextView = Utils.findRequiredViewAsType(source, R.id.vatAmountTextView, "field 'vatAmountTextView'", TextView.class);
    target.vatAmountLayout = Utils.findRequiredViewAsType(source, R.id.vatAmountLayout, "field 'vatAmountLayout'", RelativeLayout.class);
    // Each tag container and its paired text view are looked up independently. One missing id
    // fails the whole constructor, even if its partner exists.
    target.orderTypeTag = Utils.findRequiredViewAsType(source, R.id.orderTypeTag, "field 'orderTypeTag'", RelativeLayout.class);
    target.orderTypeTextView = Utils.findRequiredViewAsType(source, R.id.orderTypeTextView, "field 'orderTypeTextView'", TextView.class);
    target.billingAddressTag = Utils.findRequiredViewAsType(source, R.id.billingAddressTag, "field 'billingAddressTag'", RelativeLayout.class);
    target.billingAddressTextView = Utils.findRequiredViewAsType(source, R.id.billingAddressTextView, "field 'billingAddressTextView'", TextView.class);
    target.shippingAddressTag = Utils.findRequiredViewAsType(source, R.id.shippingAddressTag, "field 'shippingAddressTag'", RelativeLayout.class);
    // The binding keeps no view references of its own; the views live only in the target's fields,
    // which is why unbind only has to clear those.
    target.shippingAddressTextView = Utils.findRequiredViewAsType(source, R.id.shippingAddressTextView, "field 'shippingAddressTextView'", TextView.class);
  }

  /**
   * Releases the views by clearing the screen's references to them, while the screen object itself
   * stays usable for non-view state.
   */
  @Override
  public void unbind() {
    // Copies the stored reference to a local first, so the fields below can still be reached after
    // the stored reference is cleared.
    TransactionDetailsScreen target = this.target;
    // A second unbind finds the reference already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Each field assigned in the constructor is set back to null here. A field bound above but
    // left out of this list would keep its view after unbind.
    target.contentLayout = null;
    target.typeImageView = null;
    target.typeTextView = null;
    target.totalAmountTextView = null;
    target.samountTextView = null;
    target.statusTextView = null;
    target.shopNameTextView = null;
    target.amountTextView = null;
    target.taxAmountTextView = null;
    target.totalPayableTextView = null;
    target.descriptionLine = null;
    target.descriptionText = null;
    target.descriptionTextView = null;
    target.transactedDateTextView = null;
    target.orderidTextView = null;
    target.tipAmountTextView = null;
    target.offerTextView = null;
    target.offerText = null;
    target.redeemAmountTextView = null;
    target.redeemAmountText = null;
    target.taxLayout = null;
    target.tipLayout = null;
    target.offerLayout = null;
    target.redeemAmountLayout = null;
    target.voucherAmountLayout = null;
    target.merchantFeeLayout = null;
    target.voucherAmountText = null;
    target.voucherAmountTextView = null;
    target.merchantFeeTextView = null;
    target.finalReveiceAmountLayout = null;
    target.finalReveiceAmountTextView = null;
    target.serviceFeeText = null;
    target.submerchantLine = null;
    target.subUserNameTextView = null;
    target.vatFeeText = null;
    target.vatTextView = null;
    target.submerchantLayout = null;
    target.vatFeeLayout = null;
    target.refundbutton = null;
    target.transFeeLayout = null;
    target.transFeeTextView = null;
    target.productLine = null;
    target.productinfoText = null;
    target.product_linear_layout = null;
    target.tax_view_layout = null;
    target.productTaxinfoText = null;
    target.productTaxLine = null;
    target.contactTextView = null;
    target.shippingAmountLayout = null;
    target.shippingAmountTextView = null;
    target.vatAmountTextView = null;
    target.vatAmountLayout = null;
    target.orderTypeTag = null;
    target.orderTypeTextView = null;
    target.billingAddressTag = null;
    target.billingAddressTextView = null;
    target.shippingAddressTag = null;
    // After unbind, reading any of these fields from the screen yields null, so screen code that
    // runs later must not touch them.
    target.shippingAddressTextView = null;
  }
}
