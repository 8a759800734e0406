/*
 * Connects PaymentDetailScreen's annotated view fields to the views in its layout and releases
 * them again. The constructors look up each view by id and cast it to the field's type. unbind
 * sets every field back to null and can run only once.
 */
package com.jaltavio.merchant.tabhome;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class PaymentDetailScreen_ViewBinding implements Unbinder {
  private PaymentDetailScreen target;

  /**
   * Searches from the activity window's decor view, so it must run after setContentView has
   * installed the layout, as onCreate does.
   */
  public PaymentDetailScreen_ViewBinding(PaymentDetailScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws an exception naming the field when an id is absent from source
   * or has the wrong type, so all ten ids must exist in the layout.
   */
  public PaymentDetailScreen_ViewBinding(PaymentDetailScreen target, View source) {
    this.target = target;

    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", EditText.class);
    target.offerText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'offerText'", TextView.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", EditText.class);
    target.voucherCodeEditText = Utils.findRequiredViewAsType(source, R.id.voucherCodeEditText, "field 'voucherCodeEditText'", EditText.class);
    target.generateQrButton = Utils.findRequiredViewAsType(source, R.id.generateQrButton, "field 'generateQrButton'", Button.class);
    target.multiScanCheckBox = Utils.findRequiredViewAsType(source, R.id.multiScanCheckBox, "field 'multiScanCheckBox'", CheckBox.class);
    target.voucherCheckButton = Utils.findRequiredViewAsType(source, R.id.voucherCheckButton, "field 'voucherCheckButton'", CheckBox.class);
    target.offerListView = Utils.findRequiredViewAsType(source, R.id.offerListView, "field 'offerListView'", ListView.class);
    target.singleRadioButton = Utils.findRequiredViewAsType(source, R.id.singleRadioButton, "field 'singleRadioButton'", RadioButton.class);
    target.multipleRadioButton = Utils.findRequiredViewAsType(source, R.id.multipleRadioButton, "field 'multipleRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PaymentDetailScreen target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.offerText = null;
    target.descriptionEditText = null;
    target.voucherCodeEditText = null;
    target.generateQrButton = null;
    target.multiScanCheckBox = null;
    target.voucherCheckButton = null;
    target.offerListView = null;
    target.singleRadioButton = null;
    target.multipleRadioButton = null;
  }
}
