/*
 * Wires the order list screen's view fields to the views in its layout and releases them again.
 * Construction looks up each view by id under a root view and assigns it to the matching field of
 * the screen. Unbind detaches the screen, sets each of those fields back to null, and may succeed
 * only once per binding.
 */
package com.jaltavio.merchant.tabhome;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class ProductOrderListScreen_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  private ProductOrderListScreen target;

  /**
   * Searches from the window's decor view, so any view in the whole activity layout can be found;
   * the window must already hold its content view.
   */
  public ProductOrderListScreen_ViewBinding(ProductOrderListScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife throws, quoting the field description, if the id is not
   * found under the source or the view is not of the requested class, so the layout and these
   * fields must change together.
   */
  public ProductOrderListScreen_ViewBinding(ProductOrderListScreen target, View source) {
    this.target = target;

    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
    target.salesReportListView = Utils.findRequiredViewAsType(source, R.id.salesReportListView, "field 'salesReportListView'", RecyclerView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.calendarImageView = Utils.findRequiredViewAsType(source, R.id.calendarImageView, "field 'calendarImageView'", ImageView.class);
    target.tabRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabRadioGroup, "field 'tabRadioGroup'", RadioGroup.class);
    target.todayButton = Utils.findRequiredViewAsType(source, R.id.todayButton, "field 'todayButton'", RadioButton.class);
    target.thisWeekButton = Utils.findRequiredViewAsType(source, R.id.thisWeekButton, "field 'thisWeekButton'", RadioButton.class);
    target.thisMonthButton = Utils.findRequiredViewAsType(source, R.id.thisMonthButton, "field 'thisMonthButton'", RadioButton.class);
    target.lastThreeMonths = Utils.findRequiredViewAsType(source, R.id.lastThreeMonths, "field 'lastThreeMonths'", RadioButton.class);
    target.lastSixmonths = Utils.findRequiredViewAsType(source, R.id.lastSixmonths, "field 'lastSixmonths'", RadioButton.class);
    target.horizontalLayout = Utils.findRequiredViewAsType(source, R.id.horizontalLayout, "field 'horizontalLayout'", HorizontalScrollView.class);
    target.dateRangeLayout = Utils.findRequiredViewAsType(source, R.id.dateRangeLayout, "field 'dateRangeLayout'", RelativeLayout.class);
    target.dateRangeTextView = Utils.findRequiredViewAsType(source, R.id.dateRangeTextView, "field 'dateRangeTextView'", TextView.class);
    target.dateClearImageView = Utils.findRequiredViewAsType(source, R.id.dateClearImageView, "field 'dateClearImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductOrderListScreen target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before the fields are cleared, and the clearing goes through the
    // local copy.
    this.target = null;

    target.errorImageView = null;
    target.salesReportListView = null;
    target.backIconImageView = null;
    target.calendarImageView = null;
    target.tabRadioGroup = null;
    target.todayButton = null;
    target.thisWeekButton = null;
    target.thisMonthButton = null;
    target.lastThreeMonths = null;
    target.lastSixmonths = null;
    target.horizontalLayout = null;
    target.dateRangeLayout = null;
    target.dateRangeTextView = null;
    target.dateClearImageView = null;
  }
}
