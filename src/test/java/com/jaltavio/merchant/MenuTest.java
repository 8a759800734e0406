package com.jaltavio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.digital_menu.CompleteOrderListDetails;
import com.jaltavio.merchant.digital_menu.CompletedOrderListAdapter;
import com.jaltavio.merchant.digital_menu.DigitalMenuActivity;
import com.jaltavio.merchant.digital_menu.DigitalMenuNewOrdersAdapter;
import com.jaltavio.merchant.digital_menu.DigitalMenuPendingList;
import com.jaltavio.merchant.digital_menu.OrderCompletedDetailsActivity;
import com.jaltavio.merchant.stub.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The digital menu's orders: opened from the home tab, listed per tab, filtered, accepted or cancelled, and paid. */
public class MenuTest extends AppTest {

    private DigitalMenuActivity openMenu() {
        BaseScreen base = logIn();
        // The profile is waited for before the menu is opened, as in the other test classes.
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        base.findViewById(R.id.digitalMenuLayout).performClick();
        DigitalMenuActivity menu = phone.waitForScreen(DigitalMenuActivity.class, 20000);
        assertNotNull(menu);
        return menu;
    }

    private RecyclerView list(DigitalMenuActivity menu) {
        return menu.findViewById(R.id.orderDetailsRecyclerView);
    }

    /** The order numbers the shown list holds ("…" for a loading footer); none while the list is hidden. */
    private List<String> orders(DigitalMenuActivity menu) {
        List<String> numbers = new ArrayList<>();
        RecyclerView list = list(menu);
        // A hidden list counts as empty, so a tab with no orders is checked through
        // noDataFoundLayout instead.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return numbers;
        }
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 1 is taken as the load-more footer. getOrders().get(i) is read at every
            // position, footer included, so the adapter's list must hold an entry there.
            boolean footer = adapter.getItemViewType(i) == 1;
            // Any adapter other than DigitalMenuNewOrdersAdapter is cast to
            // CompletedOrderListAdapter and read by order_no instead of temp_order_no.
            if (adapter instanceof DigitalMenuNewOrdersAdapter) {
                DigitalMenuPendingList.Data order = ((DigitalMenuNewOrdersAdapter) adapter).getOrders().get(i);
                numbers.add(footer ? "…" : order.getTemp_order_no());
            } else {
                CompleteOrderListDetails.Data order = ((CompletedOrderListAdapter) adapter).getOrders().get(i);
                numbers.add(footer ? "…" : order.getOrder_no());
            }
        }
        return numbers;
    }

    private void awaitOrders(DigitalMenuActivity menu, String... expected) {
        // The await result is not checked; the assertEquals after it fails with the expected and
        // actual lists side by side when the wait times out.
        await(() -> orders(menu).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), orders(menu));
    }

    private static String[] concat(List<String> first, String... more) {
        List<String> all = new ArrayList<>(first);
        all.addAll(Arrays.asList(more));
        // Builds an expected list such as page one followed by "…" for the footer.
        return all.toArray(new String[0]);
    }

    /** The bound card (or footer) at this position of the list, scrolled into view. */
    private View row(DigitalMenuActivity menu, int position) {
        list(menu).scrollToPosition(position);
        // The holder exists only once the list has laid out that position; reaching the footer
        // this way is also what asks for the next page.
        assertTrue(await(() -> list(menu).findViewHolderForAdapterPosition(position) != null));
        return list(menu).findViewHolderForAdapterPosition(position).itemView;
    }

    private void tab(DigitalMenuActivity menu, int button) {
        menu.findViewById(button).performClick();
        phone.settle();
    }

    private static View viewWithText(View root, String text) {
        // A depth-first search that returns the first TextView whose text matches exactly, or
        // null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void pickLocation(DigitalMenuActivity menu, String name) {
        menu.findViewById(R.id.locationImageView).performClick();
        phone.settle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Waits because the names can appear in the dialog only after it opens.
        assertTrue(await(() -> viewWithText(root, name) != null));
        viewWithText(root, name).performClick();
        phone.settle();
    }

    /** Opens the date field's picker, picks the day this many days back, and confirms. */
    private void pickDate(Dialog dates, int field, int daysAgo) {
        dates.findViewById(field).performClick();
        // Tapping a date field opens a DatePickerDialog, which is then the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed unchanged; daysAgo
        // 3 picks the date three days before today in the default zone.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    private Dialog openDates(DigitalMenuActivity menu) {
        menu.findViewById(R.id.calendarImageView).performClick();
        phone.settle();
        // The date dialog is returned so the same one can be filled in several steps.
        return ShadowDialog.getLatestDialog();
    }

    /** Nine copies of stored order {@code from}, numbered prefix1..prefix9 under {@code key}, 21 to 29 days old. */
    private void addNineOlder(int from, String key, String prefix) {
        JsonArray stored = server.data("menu").getAsJsonArray("orders");
        for (int i = 1; i <= 9; i++) {
            // Each copy is taken from the stored order and given a new number; with prefix "T-30",
            // i = 1 gives "T-301", created 21 days ago.
            JsonObject older = stored.get(from).getAsJsonObject().deepCopy();
            older.addProperty(key, prefix + i);
            // (20 + i) days back gives 21 to 29 days, older than the seeded orders, which is why
            // the copies come after them in the tests' expected lists.
            older.addProperty("created", StandInServer.date(System.currentTimeMillis() - (20 + i) * 86400000L));
            stored.add(older);
        }
    }

    /** Page 2 fails (the store is gone for a moment): the footer offers a retry, which is tapped once the store is back. */
    private void failPageTwoThenRetry(DigitalMenuActivity menu) {
        // With the first store removed, the request for page two fails while the list still shows
        // page one.
        JsonElement store = server.data("menu").getAsJsonArray("stores").remove(0);
        // Position 10 is the footer after a page of ten; scrolling to it asks for page two.
        row(menu, 10);
        assertTrue(await(() -> row(menu, 10).findViewById(R.id.loadMoreErrorLayout).getVisibility() == View.VISIBLE));
        // The footer shows the app's generic unknown-error text.
        assertEquals(menu.getString(R.string.error_msg_unknown), ((TextView) row(menu, 10).findViewById(R.id.loadmore_errortxt)).getText().toString());
        // The store goes back at the end of the stores array before the retry is tapped.
        server.data("menu").getAsJsonArray("stores").add(store);
        row(menu, 10).findViewById(R.id.loadMoreImageView).performClick();
    }

    /** The visible texts of one card, joined with "|". */
    private static String shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join("|", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Skips hidden views together with everything under them, so collapsed parts of a card add
        // no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so the joined string has no empty fields.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void openingTheMenuListsThePendingOrdersOfTheStoresFirstLocation() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        // The location icon is visible on the pending tab once the first location's orders are
        // shown.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.locationImageView).getVisibility());
    }

    @Test
    public void ongoingAndCompletedTabsListTheirOrders() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        tab(menu, R.id.ongoingButton);
        awaitOrders(menu, "T-1005", "T-1004");
        tab(menu, R.id.completedButton);
        awaitOrders(menu, "ORD-77", "ORD-78");
        String card = shown(row(menu, 0));
        // Completed cards show the customer, the order number, the table and the total.
        assertTrue(card, card.contains("Finn Hale|ORD-77") && card.contains("Table No: 5") && card.contains("AED 33.50"));
    }

    @Test
    public void pagesOfTenLoadOnScrollWithRetryAndRefreshReloadsPageOne() throws Exception {
        // Copies of stored order 2 become T-301 to T-309, giving 12 pending orders: ten on page
        // one and a footer.
        addNineOlder(2, "temp_order_no", "T-30");
        DigitalMenuActivity menu = openMenu();
        List<String> pageOne = Arrays.asList("T-1001", "T-1002", "T-1003", "T-301", "T-302", "T-303", "T-304", "T-305", "T-306", "T-307");
        awaitOrders(menu, concat(pageOne, "…"));
        failPageTwoThenRetry(menu);
        // After the retry, page two adds T-308 and T-309 and no footer follows.
        awaitOrders(menu, concat(pageOne, "T-308", "T-309"));

        // SwipeRefreshLayout keeps its listener in a private field, so reflection reads it and
        // calls onRefresh as a swipe would; the field name must match the library's.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(menu.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // A refresh reloads page one only, so the list returns to ten orders and the footer.
        awaitOrders(menu, concat(pageOne, "…"));
    }

    @Test
    public void cardExpandsToItsItemsAndShowsTaxOnlyWhenThereIsSome() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        View first = row(menu, 0);
        // The first click expands the card to its items and tax (AED 1.25), and a second click
        // collapses it.
        first.findViewById(R.id.ordersCardView).performClick();
        String shown = shown(first);
        assertTrue(shown, shown.contains("Burger|Quantity : 2|AED 20.00") && shown.contains("Lemonade") && shown.contains("AED 1.25"));
        first.findViewById(R.id.ordersCardView).performClick();
        assertTrue(!shown(first).contains("Burger"));

        View second = row(menu, 1);
        second.findViewById(R.id.ordersCardView).performClick();
        assertTrue(shown(second).contains("Pasta"));
        // The second card's tax row stays hidden when it is expanded.
        assertEquals(View.GONE, second.findViewById(R.id.totalTaxAmountLayout).getVisibility());
    }

    @Test
    public void changingLocationShowsJustThatLocationsOrdersOnEachTab() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        pickLocation(menu, "Marina Walk");
        // Marina Walk has a single pending order and no ongoing ones.
        awaitOrders(menu, "T-2001");
        tab(menu, R.id.ongoingButton);
        assertTrue(await(() -> menu.findViewById(R.id.noDataFoundLayout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list(menu).getVisibility());
        tab(menu, R.id.completedButton);
        awaitOrders(menu, "ORD-80");
        // Switching back keeps the current tab, so the completed orders of Harbour Street return.
        pickLocation(menu, "Harbour Street");
        awaitOrders(menu, "ORD-77", "ORD-78");
    }

    @Test
    public void dateDialogNeedsBothDatesInOrderAndSendsNothingElse() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        Dialog dates = openDates(menu);
        // Each missing date gives its own toast: the from date is checked first, then the to date.
        dates.findViewById(R.id.ok).performClick();
        assertEquals(menu.getString(R.string.EnterFromdate), lastToast());
        pickDate(dates, R.id.from_date, 3);
        dates.findViewById(R.id.ok).performClick();
        assertEquals(menu.getString(R.string.EnterTodate), lastToast());
        pickDate(dates, R.id.to_date, 3);
        // A from date one day ago is after a to date three days ago, which is refused with the
        // dialog still open.
        pickDate(dates, R.id.from_date, 1);
        dates.findViewById(R.id.ok).performClick();
        phone.settle();
        assertEquals(menu.getString(R.string.Todateisinvalid), lastToast());
        assertTrue(dates.isShowing());
        // The list is read at once, without waiting, to show that nothing was reloaded.
        assertEquals(Arrays.asList("T-1001", "T-1002", "T-1003"), orders(menu));
    }

    @Test
    public void dateRangeShowsJustTheOrdersOfThoseDaysOnEachTab() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        Dialog dates = openDates(menu);
        pickDate(dates, R.id.from_date, 5);
        pickDate(dates, R.id.to_date, 2);
        dates.findViewById(R.id.ok).performClick();
        // Only T-1002 falls between five and two days ago among the pending orders.
        awaitOrders(menu, "T-1002");

        tab(menu, R.id.completedButton);
        awaitOrders(menu, "ORD-77", "ORD-78");
        dates = openDates(menu);
        pickDate(dates, R.id.from_date, 5);
        pickDate(dates, R.id.to_date, 2);
        dates.findViewById(R.id.ok).performClick();
        // On the completed tab the same range keeps ORD-77 only; the range is entered again on
        // that tab.
        awaitOrders(menu, "ORD-77");
    }

    @Test
    public void acceptingAnOrderMovesItToTheOngoingTab() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        row(menu, 0).findViewById(R.id.acceptTextView).performClick();
        // The accepted order switches the screen to the ongoing tab, where it is listed first.
        awaitOrders(menu, "T-1001", "T-1005", "T-1004");
        assertTrue(((RadioButton) menu.findViewById(R.id.ongoingButton)).isChecked());
    }

    @Test
    public void cancellingAnOrderToastsAndReloadsThePendingOrdersWithoutIt() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        row(menu, 0).findViewById(R.id.cancelTextView).performClick();
        awaitOrders(menu, "T-1002", "T-1003");
        // The order leaves the pending list and the app shows the "Order cancelled" toast.
        assertEquals("Order cancelled", lastToast());
    }

    @Test
    public void servedPayByLinkOrderLinkCanBeCopiedAndShared() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        tab(menu, R.id.ongoingButton);
        awaitOrders(menu, "T-1005", "T-1004");
        View card = row(menu, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.shareCopyLayout).getVisibility());
        card.findViewById(R.id.copyImageView).performClick();
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the order's payment link on the clipboard and shows a toast.
        assertEquals("https://pay.example/order/T-1005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", lastToast());
        card.findViewById(R.id.shareImageView).performClick();
        phone.settle();
        // Sharing is checked through the last intent the Phone recorded: a chooser wrapping a
        // share intent whose EXTRA_TEXT is the same link.
        Intent chooser = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://pay.example/order/T-1005", share.getStringExtra(Intent.EXTRA_TEXT));
        // The second ongoing card shows no share or copy controls.
        assertEquals(View.GONE, row(menu, 1).findViewById(R.id.shareCopyLayout).getVisibility());
    }

    @Test
    public void tappingACompletedOrderOpensItsReceipt() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        tab(menu, R.id.completedButton);
        awaitOrders(menu, "ORD-77", "ORD-78");
        row(menu, 0).findViewById(R.id.ordersCardView).performClick();
        OrderCompletedDetailsActivity receipt = phone.waitForScreen(OrderCompletedDetailsActivity.class, 20000);
        assertNotNull(receipt);
        assertTrue(await(() -> texts(receipt).contains("ORD-77")));
        String shown = texts(receipt);
        // Steak 24.00 plus two Espresso at 3.00 (6.00) gives 30.00; adding 1.50 and 2.00 gives
        // 33.50. The date is matched by its shape only, since it depends on when the data was
        // seeded.
        assertTrue(shown, shown.matches("From Finn Hale\\|ORD-77\\|AED 33.50\\|Completed\\|\\w{3} \\d{2}, \\d{4} \\d{2}:\\d{2} [AP]M"
                + "\\|Payment mode: Cash\\|Order details\\|Steak\\|1 x AED 24.00\\|AED 24.00\\|Espresso\\|2 x AED 3.00\\|AED 6.00"
                + "\\|AED 30.00\\|AED 1.50\\|AED 2.00\\|AED 33.50.*"));
    }

    @Test
    public void laterPagesOfADateRangeKeepTheRange() {
        JsonArray stored = server.data("menu").getAsJsonArray("orders");
        List<String> inRange = new ArrayList<>(Arrays.asList("T-1002"));
        // Eleven copies of T-1002, three days old minus i minutes, all inside the five-to-two-day
        // range; with T-1002 that makes 12 orders in range.
        for (int i = 1; i <= 11; i++) {
            JsonObject sameDays = stored.get(1).getAsJsonObject().deepCopy();
            sameDays.addProperty("temp_order_no", "T-40" + i);
            sameDays.addProperty("created", StandInServer.date(System.currentTimeMillis() - 3 * 86400000L - i * 60000L));
            stored.add(sameDays);
            inRange.add("T-40" + i);
        }
        DigitalMenuActivity menu = openMenu();
        // Before filtering there are 14 pending orders, so page one shows ten and a footer: 11
        // items.
        assertTrue(await(() -> orders(menu).size() == 11));
        Dialog dates = openDates(menu);
        pickDate(dates, R.id.from_date, 5);
        pickDate(dates, R.id.to_date, 2);
        dates.findViewById(R.id.ok).performClick();
        // The range's page one is T-1002 and T-401 to T-409, then the footer.
        awaitOrders(menu, concat(inRange.subList(0, 10), "…"));
        row(menu, 10);
        // Page two must keep the range, adding only T-4010 and T-4011.
        awaitOrders(menu, inRange.toArray(new String[0]));
    }

    @Test
    public void completedTabsFailedLaterPageOffersItsRetry() {
        // Copies of stored order 6 become ORD-91 to ORD-99, giving 11 completed orders: ten on
        // page one and ORD-99 on page two.
        addNineOlder(6, "order_no", "ORD-9");
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        tab(menu, R.id.completedButton);
        List<String> pageOne = Arrays.asList("ORD-77", "ORD-78", "ORD-91", "ORD-92", "ORD-93", "ORD-94", "ORD-95", "ORD-96", "ORD-97", "ORD-98");
        awaitOrders(menu, concat(pageOne, "…"));
        failPageTwoThenRetry(menu);
        awaitOrders(menu, concat(pageOne, "ORD-99"));
    }

    @Test
    public void ordersWithoutTaxOrItemsExpandAndTheReceiptShowsTheTip() {
        JsonArray stored = server.data("menu").getAsJsonArray("orders");
        // An empty tax string on T-1001 must still let the card expand, with its tax row hidden.
        stored.get(0).getAsJsonObject().addProperty("order_total_tax", "");
        // T-1002 without cart items must still open its item list layout.
        stored.get(1).getAsJsonObject().remove("digital_menu_cart_items");
        // With the tax blanked on ORD-77, the receipt's last amounts are the 2.00 and 30.00 + 2.00
        // = 32.00.
        stored.get(5).getAsJsonObject().addProperty("order_total_tax", "");
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        View first = row(menu, 0);
        first.findViewById(R.id.ordersCardView).performClick();
        assertTrue(shown(first).contains("Burger"));
        assertEquals(View.GONE, first.findViewById(R.id.totalTaxAmountLayout).getVisibility());
        View second = row(menu, 1);
        second.findViewById(R.id.ordersCardView).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.orderDetailsListLayout).getVisibility());

        tab(menu, R.id.completedButton);
        awaitOrders(menu, "ORD-77", "ORD-78");
        row(menu, 0).findViewById(R.id.ordersCardView).performClick();
        OrderCompletedDetailsActivity receipt = phone.waitForScreen(OrderCompletedDetailsActivity.class, 20000);
        assertTrue(await(() -> texts(receipt).contains("ORD-77")));
        assertTrue(texts(receipt), texts(receipt).contains("|AED 2.00|AED 32.00"));
    }

    @Test
    public void acceptOnALaterCardAfterAnEarlierOrderLeftTheListAcceptsThatCard() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        // Binds the second card at position 1 before the first order is removed.
        row(menu, 1);
        DigitalMenuNewOrdersAdapter adapter = (DigitalMenuNewOrdersAdapter) list(menu).getAdapter();
        // The order is removed from the adapter only, not from the server, so its card moves up
        // into position 0.
        adapter.remove(adapter.getItem(0));
        awaitOrders(menu, "T-1002", "T-1003");
        row(menu, 0).findViewById(R.id.acceptTextView).performClick();
        // T-1002, now at position 0, is the one accepted, so it joins the ongoing list while
        // T-1001 stays unaccepted.
        awaitOrders(menu, "T-1005", "T-1004", "T-1002");
    }

    @Test
    public void refusedAcceptSaysWhyAndClosesTheProgressDialog() {
        DigitalMenuActivity menu = openMenu();
        awaitOrders(menu, "T-1001", "T-1002", "T-1003");
        // The order is changed on the server after the list has loaded, so the app still shows it
        // as pending when accept is tapped.
        server.data("menu").getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("order_status", "cancelled");
        row(menu, 0).findViewById(R.id.acceptTextView).performClick();
        assertTrue(await(() -> "Order is not pending".equals(lastToast())));
        // After the server's refusal the toast gives its reason and the progress dialog is
        // dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
    }
}
