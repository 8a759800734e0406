/*
 * Shows a single screen by inflating the invoice_details_screen layout in onCreate, with no data
 * loading or other behaviour.
 */
package com.jaltavio.merchant.tabinvoice;

import android.os.Bundle;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.base.BaseActivity;

public class InvoiceDetailsScreen extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_details_screen);
    }
}
