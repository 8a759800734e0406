/*
 * Binds the views of SalesReportScreen by id and releases them again. Each constructor looks up
 * every bound view under a root view and assigns it to the matching field of the activity. unbind
 * sets those same fields back to null and can run only once per binding.
 */
package com.jaltavio.merchant.tabhome.tranaction;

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

public class SalesReportScreen_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which clears it and uses it to mark the binding as released.
   */
  private SalesReportScreen target;

  /**
   * Uses the activity window's decor view as the root, so every id is searched through the whole
   * window.
   */
  public SalesReportScreen_ViewBinding(SalesReportScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SalesReportScreen_ViewBinding(SalesReportScreen target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when a view is missing or has
    // the wrong type, so a layout change breaks binding at once instead of leaving a null field.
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

  /**
   * Nulls each bound field so the activity stops referring to its views. The target is cleared
   * first, so a second call finds it null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SalesReportScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
