/*
 * Binds MarketPlaceActivity's fourteen view fields to the views with matching ids and clears them
 * again on unbind. Each lookup uses Butterknife's findRequiredViewAsType, which fails when the id
 * is missing or the view has another type. Binding must therefore run after the activity's layout
 * is set.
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

public class MarketPlaceActivity_ViewBinding implements Unbinder {
  private MarketPlaceActivity target;

  public MarketPlaceActivity_ViewBinding(MarketPlaceActivity target) {
    // With no root given, the window's decor view is used, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MarketPlaceActivity_ViewBinding(MarketPlaceActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
    target.salesReportListView = Utils.findRequiredViewAsType(source, R.id.salesReportListView, "field 'salesReportListView'", RecyclerView.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.calendarImageView = Utils.findRequiredViewAsType(source, R.id.calendarImageView, "field 'calendarImageView'", ImageView.class);
    target.horizontalLayout = Utils.findRequiredViewAsType(source, R.id.horizontalLayout, "field 'horizontalLayout'", HorizontalScrollView.class);
    target.tabRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabRadioGroup, "field 'tabRadioGroup'", RadioGroup.class);
    target.todayButton = Utils.findRequiredViewAsType(source, R.id.todayButton, "field 'todayButton'", RadioButton.class);
    target.thisWeekButton = Utils.findRequiredViewAsType(source, R.id.thisWeekButton, "field 'thisWeekButton'", RadioButton.class);
    target.thisMonthButton = Utils.findRequiredViewAsType(source, R.id.thisMonthButton, "field 'thisMonthButton'", RadioButton.class);
    target.lastThreeMonths = Utils.findRequiredViewAsType(source, R.id.lastThreeMonths, "field 'lastThreeMonths'", RadioButton.class);
    target.lastSixmonths = Utils.findRequiredViewAsType(source, R.id.lastSixmonths, "field 'lastSixmonths'", RadioButton.class);
    target.dateRangeLayout = Utils.findRequiredViewAsType(source, R.id.dateRangeLayout, "field 'dateRangeLayout'", RelativeLayout.class);
    target.dateRangeTextView = Utils.findRequiredViewAsType(source, R.id.dateRangeTextView, "field 'dateRangeTextView'", TextView.class);
    target.dateClearImageView = Utils.findRequiredViewAsType(source, R.id.dateClearImageView, "field 'dateClearImageView'", ImageView.class);
  }

  /**
   * Clears target before nulling the fields, so a second unbind call throws IllegalStateException.
   * Afterward each of the fourteen fields is null, and any later use of them in the activity would
   * fail.
   */
  @Override
  public void unbind() {
    MarketPlaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorImageView = null;
    target.salesReportListView = null;
    target.backIconImageView = null;
    target.calendarImageView = null;
    target.horizontalLayout = null;
    target.tabRadioGroup = null;
    target.todayButton = null;
    target.thisWeekButton = null;
    target.thisMonthButton = null;
    target.lastThreeMonths = null;
    target.lastSixmonths = null;
    target.dateRangeLayout = null;
    target.dateRangeTextView = null;
    target.dateClearImageView = null;
  }
}
