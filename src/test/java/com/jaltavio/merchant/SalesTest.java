/*
 * Exercises the sales report screen with its period tabs, date range and paging, the transaction
 * and refund detail screens, and the home screen's customers tab, against server JSON that each
 * test edits before logging in. openReport logs in, taps the sales report button and stores the
 * screen and its list in the report and inherited list fields, which amounts, row and pickRange
 * then read. Tests find a row by the position of its amount text in amounts(). Detail screens that
 * nothing in the app opens are started directly with ID and type extras.
 */
package com.jaltavio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.stub.StandInServer;
import com.jaltavio.merchant.tabhome.RefundDetailsScreen;
import com.jaltavio.merchant.tabhome.TransactionDetailsScreen;
import com.jaltavio.merchant.tabhome.tranaction.SalesReportScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The sales report with its filters and paging, a transaction's details, a refund's details and the customers tab. */
public class SalesTest extends AppTest {

    /**
     * Set by openReport; pickRange and the tab clicks read it, so they need openReport to have run
     * first.
     */
    private SalesReportScreen report;

    @Test
    public void reportListsTodaysSalesThenThePeriodPicked() throws Exception {
        openReport();
        // The 50.00 sale is not from today, so today's default tab must leave it out.
        assertFalse(amounts().contains("+ AED Dh50.00"));
        View today = row(amounts().indexOf("+ AED Dh100.00"));
        assertEquals("Ann Lee", text(today, R.id.shopNameTextView));
        assertEquals(dubaiTime(transaction("TX1001")), text(today, R.id.timeTextView));

        // Each wider tab must list more sales: 200.00 shows from three months on, and 40.00 only
        // at six months.
        report.findViewById(R.id.lastThreeMonths).performClick();
        assertTrue(await(() -> amounts().contains("+ AED Dh200.00")));
        assertFalse(amounts().contains("+ AED Dh40.00"));
        report.findViewById(R.id.lastSixmonths).performClick();
        assertTrue(await(() -> amounts().contains("+ AED Dh40.00")));
        assertTrue(amounts().containsAll(Arrays.asList("+ AED Dh100.00", "+ AED Dh50.00", "+ AED Dh75.50", "+ AED Dh200.00")));
    }

    @Test
    public void reportPagesFifteenAtATimeNewestFirst() {
        // Twenty sales from today plus the existing ones are more than one page of 15.
        addTwentyOfTodaysSales();
        openReport();
        assertEquals(15, list.getAdapter().getItemCount());
        // Scrolling to index 14, the last row of page one, is what asks for page two.
        list.smoothScrollToPosition(14);
        phone.run(1000);
        assertTrue(await(() -> list.getAdapter().getItemCount() > 15));
        List<String> all = amounts();
        // Sale i was made i seconds ago, so 19.00 is newer than 20.00; newest first puts 20.00
        // right after 19.00.
        assertEquals("+ AED Dh20.00", all.get(all.indexOf("+ AED Dh19.00") + 1));
    }

    @Test
    public void aTabPickedWhileALaterPageLoadsListsThatTabOnly() {
        addTwentyOfTodaysSales();
        openReport();
        // the stand-in answers nothing while the test holds it: today's page two is asked for, then another tab
        synchronized (server) {
            // Page two's request and the tab change are both sent while the server is held, so the
            // old page's reply can arrive after the tab has changed.
            list.smoothScrollToPosition(14);
            phone.run(1000);
            report.findViewById(R.id.lastThreeMonths).performClick();
        }
        assertTrue(await(() -> list.getAdapter().getItemCount() > 0));
        phone.run(1000);
        // 15 rows means only the three-month tab's first page is shown, and the late reply for
        // today's page two was not appended.
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void rowsWithoutAPaymentLinkShowNoLinkAmountOnARecycledRow() {
        JsonArray stored = addTwentyOfTodaysSales();
        // The first eight added sales (1.00 to 8.00) get TX1003's payment link; the other twelve
        // have none.
        for (int i = stored.size() - 20; i < stored.size() - 12; i++) {
            stored.get(i).getAsJsonObject().add("payment_link", transaction("TX1003").get("payment_link"));
        }
        openReport();
        // The 1.00 sale shows the linked payment's original amount, taken from TX1003's link.
        assertEquals("(AED 75.50)", text(row(amounts().indexOf("+ AED Dh1.00")), R.id.originalAmountTextView));
        scrollToEnd();
        // The rows left visible at the end have no link, so an original amount left from a
        // recycled row fails; the amount text names the row in the failure message.
        for (int i = 0; i < list.getChildCount(); i++) {
            View shown = list.getChildAt(i);
            assertEquals(text(shown, R.id.amountTextView), "", text(shown, R.id.originalAmountTextView));
        }
    }

    @Test
    public void pickedDateRangeShowsAboveTheListUntilCleared() {
        openReport();
        // Only the 75.50 sale falls between 25 and 10 days ago.
        Calendar from = daysAgo(25);
        Calendar to = daysAgo(10);
        pickRange(from, to);
        // Two spaces each side of "To", matching the text the screen builds from the picked days.
        String range = dayText(from) + "  To  " + dayText(to);
        assertTrue(await(() -> amounts().equals(Arrays.asList("+ AED Dh75.50"))));
        assertEquals(range, ((TextView) report.findViewById(R.id.dateRangeTextView)).getText().toString());
        assertEquals(View.VISIBLE, report.findViewById(R.id.dateRangeLayout).getVisibility());
        // While a range is set, the period tabs are hidden and the range bar shows.
        assertEquals(View.GONE, report.findViewById(R.id.horizontalLayout).getVisibility());

        // no sales in the range: the error text
        pickRange(daysAgo(10), daysAgo(5));
        assertTrue(await(() -> report.findViewById(R.id.errorImageView).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getVisibility());

        report.findViewById(R.id.dateClearImageView).performClick();
        // Clearing the range goes back to today's list, so the 75.50 sale drops out again.
        assertTrue(await(() -> list.getVisibility() == View.VISIBLE && amounts().contains("+ AED Dh100.00")));
        assertEquals(View.GONE, report.findViewById(R.id.dateRangeLayout).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.horizontalLayout).getVisibility());
        assertFalse(amounts().contains("+ AED Dh75.50"));
    }

    @Test
    public void reportRowOpensTheTransactionsBreakdown() throws Exception {
        JsonObject sale = transaction("TX1001");
        // Gson's parser accepts this single-quoted JSON; the fields are merged into TX1001 before
        // login, so the report serves the enriched sale.
        for (Map.Entry<String, JsonElement> field : JsonParser.parseString("{"
                + "'vat_amount':'5.00','vat_percentage':'5','voucher_amount':'3.00','voucher_percentage':'3',"
                + "'offer_amount':'10.00','offer_percentage':'10','reward_offer_amount':'2.00','reward_offer_percentage':'2',"
                + "'tip_amount':'4.00','tax_amount':'1.50','tax_percentage':'1.5','refund_option':'Yes',"
                + "'subadmin_id':'7','sub_user':{'name':'Till 2'},"
                + "'cart_products':[{'id':1,'product_name':'Latte','product_quantity':'2','product_total_price':'30.00'},"
                + "{'id':2,'product_name':'Cake','product_quantity':'1','product_total_price':'70.00'}],"
                + "'item_taxes':[{'tax_name':'City tax','tax_total':'2.50'}],"
                + "'order_detail':{'order_type':'Delivery','sub_total':'100.00','total_vat':'4.00','shipping_total':'6.00'},"
                + "'order_addres':{'full_address':'5 Palm Road, Dubai','ship_full_address':'9 Creek Lane, Dubai'}}")
                .getAsJsonObject().entrySet()) {
            // add replaces any field that TX1001 already has under the same key.
            sale.add(field.getKey(), field.getValue());
        }
        openReport();
        row(amounts().indexOf("+ AED Dh100.00")).findViewById(R.id.viewContentlayout).performClick();
        TransactionDetailsScreen details = phone.waitForScreen(TransactionDetailsScreen.class, 20000);
        assertNotNull(details);
        assertTrue(await(() -> details.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        // Splitting on '|' makes each check below an exact match against one whole text.
        List<String> shown = Arrays.asList(texts(details).split("\\|"));
        for (String expected : new String[]{"Received", "+ AED Dh100.00", "success", "Ann Lee", "+971 501234567", "Till 2",
                "AED Dh100.00", "AED 2.00", "VAT ( 5% )", "AED 5.00", "Voucher ( 3% )", "AED 3.00", "Offer ( 10% )", "AED 10.00",
                "Reward ( 2% )", "AED Dh2.00", "Tax ( 1.5% )", "AED Dh1.50", "AED Dh4.00", "AED Dh93.00",
                "Lunch for two", "TX1001", dubaiTime(sale), "AED Dh30.00", "AED Dh70.00", "City tax", "AED 2.50",
                "Delivery", "5 Palm Road, Dubai", "9 Creek Lane, Dubai", "AED 6.00", "AED 4.00"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
        assertTrue(texts(details).contains("Latte"));
        View refund = details.findViewById(R.id.refundbutton);
        assertEquals(View.VISIBLE, refund.getVisibility());
        assertFalse(refund.isEnabled());
    }

    /** Nothing in the app starts RefundDetailsScreen: it is opened here with the extras it reads. */
    @Test
    public void refundDetailsShowTheRefundAndTheSaleItReturned() throws Exception {
        logIn();
        // The type extra sets the direction wording, here giving "Amount refunded to".
        RefundDetailsScreen refund = (RefundDetailsScreen) phone.start(new Intent(RuntimeEnvironment.getApplication(), RefundDetailsScreen.class)
                .putExtra("ID", "501").putExtra("type", "Received from"));
        assertTrue(await(() -> refund.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        // The first stored refund is refund 501, and its own data gives the expected time.
        JsonObject stored = server.data("refunds").getAsJsonArray("refunds").get(0).getAsJsonObject();
        List<String> shown = Arrays.asList(texts(refund).split("\\|"));
        for (String expected : new String[]{"Amount refunded to", "Bob Stone", "- AED Dh20.00", "Partial", "refunded",
                dubaiTime(stored), "AED Dh50.00", "- AED Dh50.00", "Coffee beans", "TX1002", "AED Dh0.00"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
    }

    @Test
    public void saleWithoutFixedFeeOrMerchantFeeShowsItsDetails() {
        JsonObject sale = transaction("TX1001");
        sale.remove("transaction_fixed_fee");
        // A zero merchant fee and no fixed fee must still leave the details loading, with the
        // final receive amount row hidden.
        sale.addProperty("poppay_fee", "0");
        openReport();
        row(amounts().indexOf("+ AED Dh100.00")).findViewById(R.id.viewContentlayout).performClick();
        TransactionDetailsScreen details = phone.waitForScreen(TransactionDetailsScreen.class, 20000);
        assertTrue(await(() -> details.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        assertTrue(texts(details).contains("Lunch for two"));
        assertEquals(View.GONE, details.findViewById(R.id.finalReveiceAmountLayout).getVisibility());
    }

    /** A payment and a refund the merchant sent, to someone the server no longer names: opened with their extras. */
    @Test
    public void paymentAndRefundTheMerchantSentWithoutAReceiverShow() {
        // A copy of TX1002 as TX3001, sent by the merchant to receiver 95, with its receiver
        // object removed.
        JsonObject sent = transaction("TX1002").deepCopy();
        sent.addProperty("transaction_no", "TX3001");
        sent.addProperty("sender_id", "3");
        sent.addProperty("receiver_id", "95");
        sent.remove("receiver");
        server.data("transactions").getAsJsonArray("transactions").add(sent);
        // Refund 502 copies the first refund but points at TX3001.
        JsonObject refund = server.data("refunds").getAsJsonArray("refunds").get(0).getAsJsonObject().deepCopy();
        refund.addProperty("id", "502");
        refund.addProperty("transaction_no", "TX3001");
        server.data("refunds").getAsJsonArray("refunds").add(refund);
        logIn();

        TransactionDetailsScreen details = (TransactionDetailsScreen) phone.start(new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsScreen.class)
                .putExtra("ID", "TX3001").putExtra("type", "Paid"));
        assertTrue(await(() -> details.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        assertTrue(texts(details).contains("Coffee beans"));
        // Looked up under the screen's content view; with no receiver object the name is blank
        // rather than missing.
        assertEquals("", text(details.findViewById(android.R.id.content), R.id.shopNameTextView));

        RefundDetailsScreen refunded = (RefundDetailsScreen) phone.start(new Intent(RuntimeEnvironment.getApplication(), RefundDetailsScreen.class)
                .putExtra("ID", "502").putExtra("type", "Paid"));
        assertTrue(await(() -> refunded.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        assertTrue(texts(refunded).contains("- AED Dh20.00"));
        assertEquals("", text(refunded.findViewById(android.R.id.content), R.id.shopNameTextView));
    }

    @Test
    public void customersTabListsThePayersOrTheErrorText() {
        BaseScreen base = logIn();
        base.findViewById(R.id.customersTextView).performClick();
        assertTrue(await(() -> texts(base).contains("Carla Diaz")));
        for (String expected : new String[]{"Ann Lee", "ann@example.com", "+971501234567", "Bob Stone", "bob@example.com",
                "+971507654321", "carla@example.com", "+971509998877"}) {
            assertTrue(expected, texts(base).contains(expected));
        }

        // Emptying the transactions and going home and back makes the customers tab fetch again
        // and find no payers.
        server.data("transactions").add("transactions", new JsonArray());
        base.findViewById(R.id.homeTextView).performClick();
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        base.findViewById(R.id.customersTextView).performClick();
        // The null check comes first because the error view may not be in the hierarchy until the
        // empty reply is handled.
        assertTrue(await(() -> base.findViewById(R.id.errorImageView) != null
                && base.findViewById(R.id.errorImageView).getVisibility() == View.VISIBLE));
        assertFalse(texts(base).contains("Ann Lee"));
    }

    /** From the app's start: the home tab's sales report button, with today's first page listed. */
    private void openReport() {
        BaseScreen base = logIn();
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        base.findViewById(R.id.salesReportButton).performClick();
        report = phone.waitForScreen(SalesReportScreen.class, 20000);
        assertNotNull(report);
        list = report.findViewById(R.id.salesReportListView);
        // The list must have rows before any test reads amounts or rows.
        assertTrue(await(() -> list.getAdapter().getItemCount() > 0));
    }

    /** Twenty more of today's sales, a second apart, paying 1.00 (newest) to 20.00 (oldest); the stored list. */
    private JsonArray addTwentyOfTodaysSales() {
        // The second stored transaction is the template copied for each new sale.
        JsonArray stored = server.data("transactions").getAsJsonArray("transactions");
        for (int i = 1; i <= 20; i++) {
            JsonObject sale = stored.get(1).getAsJsonObject().deepCopy();
            // The numbers run TX901 to TX9020, so they cannot clash with the stored ones.
            sale.addProperty("transaction_no", "TX90" + i);
            // Sale i is i seconds old, so 1.00 is the newest and 20.00 the oldest.
            sale.addProperty("created", StandInServer.date(System.currentTimeMillis() - i * 1000L));
            sale.addProperty("sender_amount", i + ".00");
            // A zero fee keeps each row's amount equal to sender_amount, e.g. "+ AED Dh19.00".
            sale.addProperty("customer_jaltavio_fee", "0");
            stored.add(sale);
        }
        return stored;
    }

    /** The amount text of every row, top to bottom. */
    private List<String> amounts() {
        List<String> amounts = new ArrayList<>();
        // A null adapter gives an empty list, so await conditions can call this before the list is
        // set up.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            amounts.add(text(row(i), R.id.amountTextView));
        }
        return amounts;
    }

    /** The calendar button, the two pickers set, OK. */
    private void pickRange(Calendar from, Calendar to) {
        report.findViewById(R.id.calendarImageView).performClick();
        phone.settle();
        // The picker is found by its fragment tag once settle has let the calendar click show it.
        DialogFragment picker = (DialogFragment) report.getFragmentManager().findFragmentByTag("Datepickerdialog");
        List<DatePicker> pickers = new ArrayList<>();
        // The decor view is searched depth first, so pickers[0] is taken as the start date and
        // pickers[1] as the end date.
        findPickers(picker.getDialog().getWindow().getDecorView(), pickers);
        // updateDate takes the zero-based month that Calendar.MONTH returns, so no conversion is
        // needed.
        pickers.get(0).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        pickers.get(1).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    /**
     * Adds every DatePicker under view, in child order, without looking inside the pickers
     * themselves.
     */
    private static void findPickers(View view, List<DatePicker> pickers) {
        if (view instanceof DatePicker) {
            pickers.add((DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findPickers(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    private static Calendar daysAgo(int days) {
        // Counted from the current clock and time zone, the same ones the app uses when it filters
        // by date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    private static String dayText(Calendar day) {
        // Calendar.MONTH counts from 0, so 1 is added; day and month are not zero-padded.
        return day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR);
    }

    private static JsonObject transaction(String transactionNo) {
        // Tests change the returned object in place before logging in to alter what the server
        // serves, and take a deepCopy when they want a new entry instead.
        return StandInServer.find(server.data("transactions").getAsJsonArray("transactions"), "transaction_no", transactionNo);
    }
}
