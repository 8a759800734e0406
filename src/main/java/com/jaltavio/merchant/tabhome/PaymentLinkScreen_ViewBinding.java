/*
 * Binds the view fields of PaymentLinkScreen to its layout by id and clears them on unbind. The
 * fields cover a bottom sheet with its close icon, the amount, payment-for, mobile, email and
 * receipt inputs, SMS and email check boxes, currency and country-code pickers, a single or
 * multiple link-type group, and a RecyclerView for the link list. Construction must come after the
 * layout is set, and unbind nulls all twenty-six fields and may be called only once.
 */
package com.jaltavio.merchant.tabhome;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;
import com.hbb20.CountryCodePicker;

public class PaymentLinkScreen_ViewBinding implements Unbinder {
  private PaymentLinkScreen target;

  /**
   * Uses the window's decor view as the search root, so the screen's layout must already be set.
   */
  public PaymentLinkScreen_ViewBinding(PaymentLinkScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires its view, and a missing id or a view of another type throws an exception
   * naming the field.
   */
  public PaymentLinkScreen_ViewBinding(PaymentLinkScreen target, View source) {
    this.target = target;

    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", RelativeLayout.class);
    target.actionBarLayout = Utils.findRequiredViewAsType(source, R.id.actionBarLayout, "field 'actionBarLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    target.backIconImageView = Utils.findRequiredViewAsType(source, R.id.backIconImageView, "field 'backIconImageView'", ImageView.class);
    target.sheetCloseImageView = Utils.findRequiredViewAsType(source, R.id.sheetCloseImageView, "field 'sheetCloseImageView'", ImageView.class);
    target.createLinkButton = Utils.findRequiredViewAsType(source, R.id.createLinkButton, "field 'createLinkButton'", Button.class);
    // The link list is bound as an androidx RecyclerView, so the layout must use that class under
    // this id.
    target.paymentLinkListView = Utils.findRequiredViewAsType(source, R.id.paymentLinkListView, "field 'paymentLinkListView'", RecyclerView.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountEditText'", EditText.class);
    target.paymentForEditText = Utils.findRequiredViewAsType(source, R.id.paymentForEditText, "field 'paymentForEditText'", EditText.class);
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobileEditText, "field 'mobileEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.receiptNoEditText = Utils.findRequiredViewAsType(source, R.id.receiptNoEditText, "field 'receiptNoEditText'", EditText.class);
    target.smsCheckBox = Utils.findRequiredViewAsType(source, R.id.smsCheckBox, "field 'smsCheckBox'", CheckBox.class);
    target.emailCheckbox = Utils.findRequiredViewAsType(source, R.id.emailCheckbox, "field 'emailCheckbox'", CheckBox.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.doneButton, "field 'doneButton'", Button.class);
    // errorImageView and currencyCodeSpinner are bound as TextView, so the views under those ids
    // must be TextViews or subclasses of it.
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
    target.currencyCodeTextView = Utils.findRequiredViewAsType(source, R.id.currencyCodeTextView, "field 'currencyCodeTextView'", TextView.class);
    target.currencyCodeLayout = Utils.findRequiredViewAsType(source, R.id.currencyCodeLayout, "field 'currencyCodeLayout'", RelativeLayout.class);
    target.currencyCodeSpinner = Utils.findRequiredViewAsType(source, R.id.currencyCodeSpinner, "field 'currencyCodeSpinner'", TextView.class);
    // ccpPicker must be the com.hbb20 CountryCodePicker widget in the layout.
    target.ccpPicker = Utils.findRequiredViewAsType(source, R.id.ccpPicker, "field 'ccpPicker'", CountryCodePicker.class);
    // The group and its two buttons are bound as separate fields, and these lookups do not check
    // that the buttons sit inside the group.
    target.linkTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.linkTypeRadioGroup, "field 'linkTypeRadioGroup'", RadioGroup.class);
    target.singleRadioButton = Utils.findRequiredViewAsType(source, R.id.singleRadioButton, "field 'singleRadioButton'", RadioButton.class);
    target.multipleButton = Utils.findRequiredViewAsType(source, R.id.multipleButton, "field 'multipleButton'", RadioButton.class);
    target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.notifyLayout, "field 'notifyLayout'", RelativeLayout.class);
    target.customerInfolayout = Utils.findRequiredViewAsType(source, R.id.customerInfolayout, "field 'customerInfolayout'", RelativeLayout.class);
    target.reciptNoLayout = Utils.findRequiredViewAsType(source, R.id.reciptNoLayout, "field 'reciptNoLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentLinkScreen target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the screen holds no references to these views and must not use the fields until
    // it is bound again.
    target.layoutBottomSheet = null;
    target.actionBarLayout = null;
    target.bottomLayout = null;
    target.backIconImageView = null;
    target.sheetCloseImageView = null;
    target.createLinkButton = null;
    target.paymentLinkListView = null;
    target.amountEditText = null;
    target.paymentForEditText = null;
    target.mobileEditText = null;
    target.emailEditText = null;
    target.receiptNoEditText = null;
    target.smsCheckBox = null;
    target.emailCheckbox = null;
    target.doneButton = null;
    target.errorImageView = null;
    target.currencyCodeTextView = null;
    target.currencyCodeLayout = null;
    target.currencyCodeSpinner = null;
    target.ccpPicker = null;
    target.linkTypeRadioGroup = null;
    target.singleRadioButton = null;
    target.multipleButton = null;
    target.notifyLayout = null;
    target.customerInfolayout = null;
    target.reciptNoLayout = null;
  }
}
