/*
 * Copies views found by id under a root into RefundDetailsScreen's fields, checking each view's
 * type, and unbind later sets the same fields back to null. The one-argument constructor searches
 * the activity's window; the two-argument one takes any root that holds all the ids. The fields
 * are assigned directly, so they must not be private in the target. One binding object serves one
 * bind and one unbind.
 */
package com.jaltavio.merchant.tabhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

/**
 * Binds the 26 views of RefundDetailsScreen. Each lookup fails, naming the field, if the id
 * is missing from the layout or the view has another type.
 */
public class RefundDetailsScreen_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private RefundDetailsScreen target;

  /**
   * Uses the window's decor view as the search root, so setContentView must run before binding, as
   * it does in onCreate.
   */
  public RefundDetailsScreen_ViewBinding(RefundDetailsScreen target) {
    // Delegates with the decor view so both constructors share one set of lookups.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains every id below, e.g. an inflated layout.
   */
  public RefundDetailsScreen_ViewBinding(RefundDetailsScreen target, View source) {
    // Stored before the lookups so unbind has the screen to clear.
    this.target = target;

    // Lookups run in order and stop at the first failure, so a missing id leaves the fields before
    // it assigned and the rest unset.
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.shopNameTextView = Utils.findRequiredViewAsType(source, R.id.shopNameTextView, "field 'shopNameTextView'", TextView.class);
    target.redeemAmountTextView = Utils.findRequiredViewAsType(source, R.id.redeemAmountTextView, "field 'redeemAmountTextView'", TextView.class);
    // tipLayout, redeemAmountLayout, offerLayout and taxLayout are RelativeLayout and
    // contentLayout is LinearLayout; changing a view's type in the layout makes its lookup here
    // fail.
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.refundamountTextView = Utils.findRequiredViewAsType(source, R.id.refundamountTextView, "field 'refundamountTextView'", TextView.class);
    target.refundTypeTextView = Utils.findRequiredViewAsType(source, R.id.refundTypeTextView, "field 'refundTypeTextView'", TextView.class);
    target.transactedDateTextView = Utils.findRequiredViewAsType(source, R.id.transactedDateTextView, "field 'transactedDateTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.samountTextView = Utils.findRequiredViewAsType(source, R.id.samountTextView, "field 'samountTextView'", TextView.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.redeemAmountLayout = Utils.findRequiredViewAsType(source, R.id.redeemAmountLayout, "field 'redeemAmountLayout'", RelativeLayout.class);
    target.redeemAmountText = Utils.findRequiredViewAsType(source, R.id.redeemAmountText, "field 'redeemAmountText'", TextView.class);
    target.tipAmountTextView = Utils.findRequiredViewAsType(source, R.id.tipAmountTextView, "field 'tipAmountTextView'", TextView.class);
    target.totalPayableTextView = Utils.findRequiredViewAsType(source, R.id.totalPayableTextView, "field 'totalPayableTextView'", TextView.class);
    target.orderidTextView = Utils.findRequiredViewAsType(source, R.id.orderidTextView, "field 'orderidTextView'", TextView.class);
    target.offerLayout = Utils.findRequiredViewAsType(source, R.id.offerLayout, "field 'offerLayout'", RelativeLayout.class);
    target.offerText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'offerText'", TextView.class);
    target.offerTextView = Utils.findRequiredViewAsType(source, R.id.offerTextView, "field 'offerTextView'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.descriptionText, "field 'descriptionText'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    // descriptionLine is looked up as a TextView, so the layout view with that id must be a
    // TextView or a subclass of it.
    target.descriptionLine = Utils.findRequiredViewAsType(source, R.id.descriptionLine, "field 'descriptionLine'", TextView.class);
    target.taxAmountTextView = Utils.findRequiredViewAsType(source, R.id.taxAmountTextView, "field 'taxAmountTextView'", TextView.class);
    target.taxLayout = Utils.findRequiredViewAsType(source, R.id.taxLayout, "field 'taxLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the field can be cleared before the views are.
    RefundDetailsScreen target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind sees null and throws above.
    this.target = null;

    // Nulls the same 26 fields the constructor set; a field added to one list needs the matching
    // line in the other.
    target.amountTextView = null;
    target.typeImageView = null;
    target.shopNameTextView = null;
    target.redeemAmountTextView = null;
    target.tipLayout = null;
    target.contentLayout = null;
    target.refundamountTextView = null;
    target.refundTypeTextView = null;
    target.transactedDateTextView = null;
    target.statusTextView = null;
    target.typeTextView = null;
    target.samountTextView = null;
    target.totalAmountTextView = null;
    target.redeemAmountLayout = null;
    target.redeemAmountText = null;
    target.tipAmountTextView = null;
    target.totalPayableTextView = null;
    target.orderidTextView = null;
    target.offerLayout = null;
    target.offerText = null;
    target.offerTextView = null;
    target.descriptionText = null;
    target.descriptionTextView = null;
    target.descriptionLine = null;
    target.taxAmountTextView = null;
    target.taxLayout = null;
  }
}
