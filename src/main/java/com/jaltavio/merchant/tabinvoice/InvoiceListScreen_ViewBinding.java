/*
 * Looks up the invoice list and error views that InvoiceListScreen needs and stores them in its
 * fields, then sets those fields back to null on unbind.
 */
package com.jaltavio.merchant.tabinvoice;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class InvoiceListScreen_ViewBinding implements Unbinder {
  private InvoiceListScreen target;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView has installed
   * the layout.
   */
  public InvoiceListScreen_ViewBinding(InvoiceListScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceListScreen_ViewBinding(InvoiceListScreen target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type throws, and the quoted field name appears in the
    // error message.
    target.invoiceListView = Utils.findRequiredViewAsType(source, R.id.invoiceListView, "field 'invoiceListView'", ListView.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceListScreen target = this.target;
    // A second unbind throws because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceListView = null;
    target.errorImageView = null;
  }
}
