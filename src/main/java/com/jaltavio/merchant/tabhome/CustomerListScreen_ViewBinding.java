/*
 * Connects CustomerListScreen's two @BindView fields to views inside a given root view. The
 * constructor looks up each id, checks its type and assigns the field. unbind sets both fields
 * back to null and works only once.
 */
package com.jaltavio.merchant.tabhome;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class CustomerListScreen_ViewBinding implements Unbinder {
  private CustomerListScreen target;

  public CustomerListScreen_ViewBinding(CustomerListScreen target, View source) {
    this.target = target;

    // Both lookups go through the root passed in, which for the fragment is the view it has just
    // inflated.
    target.customerListView = Utils.findRequiredViewAsType(source, R.id.customerListView, "field 'customerListView'", ListView.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerListScreen target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerListView = null;
    target.errorImageView = null;
  }
}
