/*
 * Connects nineteen fields of HomeScreen to views inside a root view that the caller supplies,
 * since this class has no constructor that finds a root by itself. Each field is found by id and
 * cast to its declared widget type, and Utils.findRequiredViewAsType throws if a view is missing.
 * The fields cover text for the wallet, balance and sales figures, RelativeLayout buttons, three
 * LinearLayout containers, a digital menu layout and an ImageView. unbind sets every one of the
 * nineteen fields back to null in one call and refuses a second call.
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

public class HomeScreen_ViewBinding implements Unbinder {
  private HomeScreen target;

  /**
   * Lookups run in field order; a failure partway leaves the fields bound so far assigned and the
   * rest untouched.
   */
  public HomeScreen_ViewBinding(HomeScreen target, View source) {
    this.target = target;

    target.walletText = Utils.findRequiredViewAsType(source, R.id.walletText, "field 'walletText'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.balanceTextView, "field 'balanceTextView'", TextView.class);
    // Looked up as a RelativeLayout, so the view with this id in the layout must be a
    // RelativeLayout or a subclass of it.
    target.bottomTextView = Utils.findRequiredViewAsType(source, R.id.bottomTextView, "field 'bottomTextView'", RelativeLayout.class);
    target.salesReportTextView = Utils.findRequiredViewAsType(source, R.id.salesReportTextView, "field 'salesReportTextView'", TextView.class);
    // receivePaymentButton2 and receivePaymentButton are separate ids, and both must exist in the
    // layout.
    target.receivePaymentButton2 = Utils.findRequiredViewAsType(source, R.id.receivePaymentButton2, "field 'receivePaymentButton2'", RelativeLayout.class);
    target.receivePaymentButton = Utils.findRequiredViewAsType(source, R.id.receivePaymentButton, "field 'receivePaymentButton'", RelativeLayout.class);
    target.marketPlaceButton = Utils.findRequiredViewAsType(source, R.id.marketPlaceButton, "field 'marketPlaceButton'", RelativeLayout.class);
    target.sendPopcoinButton = Utils.findRequiredViewAsType(source, R.id.sendPopcoinButton, "field 'sendPopcoinButton'", RelativeLayout.class);
    target.salesReportButton = Utils.findRequiredViewAsType(source, R.id.salesReportButton, "field 'salesReportButton'", RelativeLayout.class);
    target.productButton = Utils.findRequiredViewAsType(source, R.id.productButton, "field 'productButton'", RelativeLayout.class);
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.orderButton, "field 'orderButton'", RelativeLayout.class);
    // The three LinearLayout containers are bound like any other view and are required in the same
    // way.
    target.buttonsTopLayout = Utils.findRequiredViewAsType(source, R.id.buttonsTopLayout, "field 'buttonsTopLayout'", LinearLayout.class);
    target.buttonsBottomLayout = Utils.findRequiredViewAsType(source, R.id.buttonsBottomLayout, "field 'buttonsBottomLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.digitalMenuLayout = Utils.findRequiredViewAsType(source, R.id.digitalMenuLayout, "field 'digitalMenuLayout'", RelativeLayout.class);
    // The week, month and last-three-month amount views are separate TextViews that need no
    // particular order in the layout.
    target.thisWeekAmount = Utils.findRequiredViewAsType(source, R.id.thisWeekAmount, "field 'thisWeekAmount'", TextView.class);
    target.thisMonthAmount = Utils.findRequiredViewAsType(source, R.id.thisMonthAmount, "field 'thisMonthAmount'", TextView.class);
    target.lastThreeMonthAmount = Utils.findRequiredViewAsType(source, R.id.lastThreeMonthAmount, "field 'lastThreeMonthAmount'", TextView.class);
    // The last lookup; only if it succeeds does every field hold a view.
    target.card_reader = Utils.findRequiredViewAsType(source, R.id.card_reader, "field 'card_reader'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeScreen target = this.target;
    // The target is stored only once, so clearing it below makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops HomeScreen's references to views from the root that was bound.
    target.walletText = null;
    target.balanceTextView = null;
    target.bottomTextView = null;
    target.salesReportTextView = null;
    target.receivePaymentButton2 = null;
    target.receivePaymentButton = null;
    target.marketPlaceButton = null;
    target.sendPopcoinButton = null;
    target.salesReportButton = null;
    target.productButton = null;
    target.orderButton = null;
    target.buttonsTopLayout = null;
    target.buttonsBottomLayout = null;
    target.contentLayout = null;
    target.digitalMenuLayout = null;
    target.thisWeekAmount = null;
    target.thisMonthAmount = null;
    target.lastThreeMonthAmount = null;
    target.card_reader = null;
  }
}
