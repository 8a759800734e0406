/*
 * Connects GenerateQrcodeScreen's seven @BindView fields to views found by id under a root view.
 * The one-argument constructor uses the activity's window decor view as that root, and the
 * activity calls ButterKnife.bind(this) after setContentView so the views already exist. Each
 * lookup checks the view's type and throws if the view is missing. unbind then sets all seven
 * fields back to null and throws if called a second time.
 */
package com.jaltavio.merchant.tabhome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class GenerateQrcodeScreen_ViewBinding implements Unbinder {
  private GenerateQrcodeScreen target;

  public GenerateQrcodeScreen_ViewBinding(GenerateQrcodeScreen target) {
    // The decor view contains the content set by setContentView, so every id in qrcode_screen can
    // be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public GenerateQrcodeScreen_ViewBinding(GenerateQrcodeScreen target, View source) {
    this.target = target;

    // Fields are assigned in this order; if one lookup throws, fields assigned before it keep
    // their views.
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.offerTextView = Utils.findRequiredViewAsType(source, R.id.offerTextView, "field 'offerTextView'", TextView.class);
    target.totalamountTextView = Utils.findRequiredViewAsType(source, R.id.totalamountTextView, "field 'totalamountTextView'", TextView.class);
    target.shopnameTextView = Utils.findRequiredViewAsType(source, R.id.shopnameTextView, "field 'shopnameTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.voucherTextView = Utils.findRequiredViewAsType(source, R.id.voucherTextView, "field 'voucherTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenerateQrcodeScreen target = this.target;
    // The first unbind nulls the target reference, so this check makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.offerTextView = null;
    target.totalamountTextView = null;
    target.shopnameTextView = null;
    target.descriptionTextView = null;
    target.voucherTextView = null;
    // After this the activity holds no reference to the bound views.
    target.imageView = null;
  }
}
