/*
 * Tests the invoice list reached from the home tab's bottom button: each row's number, period end
 * date, sale count and payable amount, dates shown in the phone's zone, and the error view when
 * the server has no invoices. The seeded invoices are dated relative to now, so shown computes
 * each expected date from today instead of a fixed value.
 */
package com.jaltavio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.JsonArray;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.tabinvoice.InvoiceListScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/** Invoice history, opened from the home dashboard's Invoices button. */
public class InvoiceTest extends AppTest {

    private InvoiceListScreen openInvoices() {
        BaseScreen base = logIn();
        // The profile is waited for before the button is pressed, as the other test classes do.
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        base.findViewById(R.id.bottomTextView).performClick();
        InvoiceListScreen invoices = phone.waitForScreen(InvoiceListScreen.class, 20000);
        assertNotNull("invoice screen", invoices);
        return invoices;
    }

    /** Midnight UTC days ago, as the row shows it (in the phone's zone). */
    private static String shown(int daysAgo) {
        // Works in UTC so that midnight is UTC midnight; the milliseconds are not cleared, but the
        // format below does not show them.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // No zone is set on this format, so it uses the JVM default, which is the phone's zone in
        // these tests; in Asia/Dubai it ends in "4:00 AM".
        return new SimpleDateFormat("MMM dd, yyyy h:mm a").format(day.getTime());
    }

    @Test
    public void invoicesListTheirPeriodsSalesAndPayableAmount() {
        InvoiceListScreen invoices = openInvoices();
        // Both are waited for, since the list can become visible before its rows are filled.
        assertTrue(await(() -> invoices.findViewById(R.id.invoiceListView).getVisibility() == View.VISIBLE
                && texts(invoices).contains("INV-0002")));
        assertEquals(View.GONE, invoices.findViewById(R.id.errorImageView).getVisibility());
        // sales of 180..45 days ago: 200.00 + 40.00 less 2.5 %; of 45..10 days ago: 75.50 less 2.5 % (1.89)
        assertTrue(texts(invoices), texts(invoices).contains("INV-0001|" + shown(45) + "|No. of Sales 2 Payable Amount AEDDh 234.0|"
                + "INV-0002|" + shown(10) + "|No. of Sales 1 Payable Amount AEDDh 73.61"));
    }

    @Test
    public void invoiceTimesAreTheServersUtcShownInThePhonesZone() {
        TimeZone phoneZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai")); // UTC+4: midnight UTC shows as 4:00 AM
        try {
            InvoiceListScreen invoices = openInvoices();
            assertTrue(await(() -> texts(invoices).contains("INV-0002")));
            // Also checks that the expected date itself was formatted in Dubai time, so the match
            // does not hold merely because both sides used another zone.
            assertTrue(texts(invoices), texts(invoices).contains("INV-0001|" + shown(45) + "|") && shown(45).endsWith(" 4:00 AM"));
        } finally {
            TimeZone.setDefault(phoneZone);
        }
    }

    @Test
    public void noInvoicesShowsTheErrorView() {
        // The empty list replaces the stored invoices before login, so the first load already sees
        // none.
        server.data("invoices").add("invoices", new JsonArray());
        InvoiceListScreen invoices = openInvoices();
        // A ProgressDialog that was shown and is now hidden marks the end of the load, before the
        // views are checked.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.GONE, invoices.findViewById(R.id.invoiceListView).getVisibility());
        assertTrue(texts(invoices).contains("No invoices found"));
    }
}
