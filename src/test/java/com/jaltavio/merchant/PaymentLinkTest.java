/*
 * Drives the payment-link screen end to end against the server's seeded data. Each test logs in
 * and reaches the links screen from the home screen's second receive-payment button. It then works
 * the list rows, the create-link bottom sheet or the currency picker, and checks both what the
 * screen shows and what the server stored. link() reads a stored link by id so expected values
 * come from the same record the screen was built from. open() must run before row(), list or links
 * are used, because it is what assigns links and list.
 */
package com.jaltavio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.stub.StandInServer;
import com.jaltavio.merchant.tabhome.PaymentLinkScreen;
import com.jaltavio.merchant.tabhome.tranaction.SalesReportScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Payment links: the list, creating a link, sharing and copying it, and the sales of a multiple-use link. */
public class PaymentLinkTest extends AppTest {

    /**
     * The links screen, set by open() or by the offline test's own steps; every helper reads views
     * from it, so it is null until one of those has run.
     */
    private PaymentLinkScreen links;
    @Test
    public void listsTheLinksTenAPageAndTheNextOnScrollingToTheEnd() throws Exception {
        // a payment through single-use link 10 makes it paid
        JsonObject payment = server.data("transactions").getAsJsonArray("transactions").get(2).getAsJsonObject().deepCopy();
        // A copy of the third seeded transaction gets a fresh number so it counts as a separate
        // payment, and tying it to link 10 is what makes row 1 show "success".
        payment.addProperty("transaction_no", "TX2010");
        payment.addProperty("payment_link_id", "10");
        server.data("transactions").getAsJsonArray("transactions").add(payment);
        open();
        // The server holds eleven links, but the first page brings only ten; the eleventh arrives
        // with the next page.
        assertEquals(10, list.getAdapter().getItemCount());

        // The row shows the created time converted from the server's UTC string into Dubai local
        // time on a 12-hour clock, so both formatters are built here to derive the expected text
        // from the stored value instead of hard-coding it.
        SimpleDateFormat dubai = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
        dubai.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String created = link("11").get("created").getAsString();
        View newest = row(0);
        assertEquals("ID : PL00011", text(newest, R.id.paymenyLinkIdTextView));
        assertEquals("https://www.payments.example/v1/pay/PL00011", text(newest, R.id.linkTextView));
        assertEquals(dubai.format(utc.parse(created)), text(newest, R.id.dateTextView));
        assertEquals("Rent for the pop-up stall", text(newest, R.id.descriptionTextView));
        assertEquals("Customer Ph.no +971501234567", text(newest, R.id.customerNumberTextView));
        assertEquals("AED 1250.00", text(newest, R.id.amountTextView));
        assertStatus(newest, "", true);                 // pending
        assertStatus(row(1), "success", false);         // paid single-use link 10
        assertEquals("Customer email bob@example.com", text(row(8), R.id.customerNumberTextView));
        assertStatus(row(5), "cancelled", false);
        // Paid rows colour the status text yellow and cancelled rows red.
        assertEquals(links.getColor(R.color.yellow), ((TextView) row(1).findViewById(R.id.statusTextView)).getCurrentTextColor());
        assertEquals(links.getColor(R.color.red), ((TextView) row(5).findViewById(R.id.statusTextView)).getCurrentTextColor());
        assertStatus(row(9), "View", true);             // multiple-use link 2, paid by TX1003

        // Reaching the end asks for the second page, which brings only PL00001, so the count goes
        // from 10 to 11.
        scrollToEnd();
        assertTrue(await(() -> list.getAdapter().getItemCount() == 11));
        assertEquals("ID : PL00001", text(row(10), R.id.paymenyLinkIdTextView));
        assertStatus(row(10), "expired", false);
        // past the last page: no data, the rows stay and paging stops
        scrollToEnd();
        // Simulated time gives any further page request room to finish, so the unchanged count
        // shows paging stopped rather than not having happened yet.
        phone.run(500);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void createsAMultipleUseLinkInAChosenCurrencyAfterTheChecks() {
        open();
        links.findViewById(R.id.createLinkButton).performClick();
        // Counted before any submit, so at the end the test can show that neither the rejected nor
        // the offline attempts stored a link.
        int stored = server.data("links").getAsJsonArray("links").size();
        // The checks fire in a fixed order (amount empty, amount zero, description empty, number
        // too short), and each case keeps the later fields valid so only the intended check trips.
        done("", "Cake");
        assertEquals("Please enter a amount", lastToast());
        done("0.00", "Cake");
        assertEquals("Please enter a valid amount", lastToast());
        done("15", "");
        assertEquals("Please enter a description", lastToast());
        ((EditText) links.findViewById(R.id.mobileEditText)).setText("12");
        done("15", "Cake");
        assertEquals("Please enter a valid number", lastToast());
        ((EditText) links.findViewById(R.id.mobileEditText)).setText("");
        NetworkInfo network = ((ConnectivityManager) links.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Dropping the shadow network's connection makes done show the "No Internet" dialog
        // instead of sending.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        done("15", "Cake");
        assertTrue(texts(links).contains("No Internet"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        // Running time after reconnecting would let a queued request arrive, so the unchanged
        // count proves the offline submit was dropped, not delayed.
        phone.run(500);
        assertEquals(stored, server.data("links").getAsJsonArray("links").size());

        // multi-currency merchant: the currency comes from the server's list
        links.findViewById(R.id.currencyCodeSpinner).performClick();
        phone.settle();
        Dialog currencies = ShadowDialog.getLatestDialog();
        RecyclerView codes = currencies.findViewById(R.id.currencyRecyclerView);
        // The picker's list is measured and laid out by hand because view holders exist only for
        // laid-out rows; without this findViewHolderForAdapterPosition would return null.
        codes.measure(0, 0);
        codes.layout(0, 0, 600, 1200);
        assertEquals(5, codes.getAdapter().getItemCount());
        // Position 1 of the server's five currencies is USD, which the spinner then shows.
        codes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.currencyName).performClick();
        assertEquals("USD", text(links.getWindow().getDecorView(), R.id.currencyCodeSpinner));
        // Choosing multiple-use hides the customer fields, so no number or email goes with this
        // link.
        links.findViewById(R.id.multipleButton).performClick();
        assertEquals(View.GONE, links.findViewById(R.id.customerInfolayout).getVisibility());
        done("15", "Cooking workshop");
        assertTrue(await(() -> "Payment link created successfully".equals(lastToast())));
        // After creating, the list reloads from the first page: still ten rows, with the new
        // PL00012 on top.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 10 && "ID : PL00012".equals(text(row(0), R.id.paymenyLinkIdTextView))));
        assertEquals(View.GONE, links.findViewById(R.id.bottom_sheet).getVisibility());
        assertEquals("USD 15.00", text(row(0), R.id.amountTextView));
        assertStatus(row(0), "", true);
        // The link type chosen on the sheet is what the server stored.
        assertEquals("multiple", link("12").get("link_type").getAsString());
    }

    @Test
    public void openedOfflineTheCurrencyPickerShowsNoCurrencies() {
        BaseScreen base = logIn();
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        NetworkInfo network = ((ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The connection goes down before the links screen opens, so whatever it loads on opening
        // cannot reach the server; the picker opened afterwards then has no currencies to list.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        base.findViewById(R.id.receivePaymentButton2).performClick();
        links = phone.waitForScreen(PaymentLinkScreen.class, 20000);
        assertTrue(texts(links).contains("No Internet"));
        ShadowDialog.getLatestDialog().dismiss();
        links.findViewById(R.id.createLinkButton).performClick();
        links.findViewById(R.id.currencyCodeSpinner).performClick();
        phone.settle();
        RecyclerView codes = ShadowDialog.getLatestDialog().findViewById(R.id.currencyRecyclerView);
        codes.measure(0, 0);
        codes.layout(0, 0, 600, 1200);
        assertEquals(0, codes.getAdapter().getItemCount());
    }

    @Test
    public void afterAnEmptyFirstPageTheNewSingleUseLinkShows() {
        // Replacing the "links" array with an empty one makes the first page come back empty,
        // which shows the error image instead of rows.
        server.data("links").add("links", new JsonArray());
        open();
        assertTrue(await(() -> links.findViewById(R.id.errorImageView).getVisibility() == View.VISIBLE));
        links.findViewById(R.id.createLinkButton).performClick();
        // the server turns down an SMS notice without a number; the sheet keeps the entries
        ((android.widget.CheckBox) links.findViewById(R.id.smsCheckBox)).setChecked(true);
        // With the SMS box ticked and no mobile number, the refusal comes back from the server as
        // a toast, and the sheet stays open.
        done("40", "Team lunch");
        assertTrue(await(() -> "Enter the customer's mobile number to notify by SMS".equals(lastToast())));
        assertEquals(View.VISIBLE, links.findViewById(R.id.bottom_sheet).getVisibility());

        ((EditText) links.findViewById(R.id.mobileEditText)).setText("501234567");
        done("40", "Team lunch");
        assertTrue(await(() -> "Payment link created successfully".equals(lastToast())));
        // While empty the list was hidden and may have had no adapter, so the wait checks
        // visibility and adapter before the count.
        assertTrue(await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        assertEquals("Customer Ph.no +971501234567", text(row(0), R.id.customerNumberTextView));
        assertEquals(View.GONE, links.findViewById(R.id.errorImageView).getVisibility());
        // With the links array emptied, the new link gets id "1", and its notify type follows the
        // ticked SMS box.
        assertEquals("sms", link("1").get("notify_type").getAsString());
    }

    @Test
    public void sharesTheNotifyMessageAndCopiesTheLink() {
        open();
        // Share goes out as a chooser intent; the send intent wrapped inside carries the link's
        // stored notify message as its text.
        row(0).findViewById(R.id.shareButton).performClick();
        phone.settle();
        Intent chooser = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link("11").get("notify_message").getAsString(), send.getStringExtra(Intent.EXTRA_TEXT));

        // Copy puts the link URL, not the message, on the clipboard and confirms with a toast.
        row(0).findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) links.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.payments.example/v1/pay/PL00011", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", lastToast());
    }

    @Test
    public void viewOnAMultipleUseLinkOpensItsSales() {
        open();
        // On a multiple-use link the status text reads "View" and acts as a button opening the
        // sales report for that link.
        row(9).findViewById(R.id.statusTextView).performClick();
        SalesReportScreen sales = phone.waitForScreen(SalesReportScreen.class, 20000);
        assertNotNull(sales);
        // The sales screen is told which screen launched it and which link to filter by; row 9 is
        // link 2.
        assertEquals("PaymentLinkScreen", sales.getIntent().getStringExtra("screen"));
        assertEquals("2", sales.getIntent().getStringExtra("payment_link_id"));
        // Carla Diaz's sale belongs to link 2 and Ann Lee's does not, so only the first is listed.
        assertTrue(await(() -> texts(sales).contains("Carla Diaz")));
        assertTrue(!texts(sales).contains("Ann Lee"));
        // the link's own currency amount beside the row's, and no period tabs or calendar
        assertTrue(texts(sales).contains("(AED 75.50)"));
        assertEquals(View.GONE, sales.findViewById(R.id.horizontalLayout).getVisibility());
        assertEquals(View.GONE, sales.findViewById(R.id.calendarImageView).getVisibility());
    }

    /** From the app's start to the payment links, with the first page listed. */
    private void open() {
        BaseScreen base = logIn();
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        base.findViewById(R.id.receivePaymentButton2).performClick();
        links = phone.waitForScreen(PaymentLinkScreen.class, 20000);
        assertNotNull(links);
        list = links.findViewById(R.id.paymentLinkListView);
        // The wait ends on either an empty first page, shown by the error image, or a loaded one,
        // so tests that empty the data can use it too.
        assertTrue(await(() -> links.findViewById(R.id.errorImageView).getVisibility() == View.VISIBLE || list.getAdapter().getItemCount() > 0));
    }

    /**
     * Fills amount and description, presses done and lets the resulting work settle; the mobile
     * field, SMS box and link type keep whatever the test set.
     */
    private void done(String amount, String description) {
        // the amount's input filter judges the old text plus the new, so the old text goes first
        ((EditText) links.findViewById(R.id.amountEditText)).setText("");
        ((EditText) links.findViewById(R.id.amountEditText)).setText(amount);
        ((EditText) links.findViewById(R.id.paymentForEditText)).setText(description);
        links.findViewById(R.id.doneButton).performClick();
        phone.settle();
    }

    /**
     * Pending rows show the share and copy buttons; paid, cancelled and expired rows hide them,
     * and a multiple-use row with sales shows them beside "View".
     */
    private void assertStatus(View row, String status, boolean shareAndCopy) {
        assertEquals(status, text(row, R.id.statusTextView));
        assertEquals(shareAndCopy ? View.VISIBLE : View.GONE, row.findViewById(R.id.bottomButtonLayout).getVisibility());
    }


    /**
     * Finds one stored link by its "id" string in the server's links array.
     */
    private static JsonObject link(String id) {
        return StandInServer.find(server.data("links").getAsJsonArray("links"), "id", id);
    }
}
