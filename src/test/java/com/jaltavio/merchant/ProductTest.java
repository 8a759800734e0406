/*
 * Drives the merchant app's product screens under Robolectric against server JSON data that each
 * test edits before it logs in: the product list with its share and copy buttons and its image
 * fallback, the marketplace order pages, the order list's empty state, and a product order's
 * detail screen. The list tests go through the private open helper, which logs in, clicks a home
 * button, waits for the named screen and stores its list in the inherited list field that row and
 * scrollToEnd then read. The detail tests skip the home screen and start ProductSuccessScreen
 * directly with the order's transaction number as its ID extra.
 */
package com.jaltavio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.stub.StandInServer;
import com.jaltavio.merchant.tabhome.MarketPlaceActivity;
import com.jaltavio.merchant.tabhome.ProductOrderListScreen;
import com.jaltavio.merchant.tabhome.ProductScreen;
import com.jaltavio.merchant.tabhome.ProductSuccessScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Products (list, share, copy), the marketplace order history, and a product order's details. */
public class ProductTest extends AppTest {

    @Test
    public void productsShowWithImageNameAndPriceAndTheirLinksShareAndCopy() {
        // open returns once the list has rows or the error view shows, so the row counts read
        // below are final.
        ProductScreen screen = open(R.id.productButton, ProductScreen.class, R.id.productListView);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(0);
        assertEquals("Flat White", text(first, R.id.menuNameTextView));
        assertEquals("AED 14.00", text(first, R.id.menuPriceTextView));
        // The third product's price checks that amounts of a thousand or more are grouped with a
        // comma.
        assertEquals("AED 1,250.00", text(row(2), R.id.menuPriceTextView));
        ImageView image = row(0).findViewById(R.id.menuType);
        // The cart drawable is the fallback picture, so a bitmap made from any other resource
        // means the product's own image was loaded; await keeps polling while that load is still
        // in flight.
        assertTrue("Glide shows the product's image", await(() -> image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_cart_image));

        row(0).findViewById(R.id.addButton).performClick();
        // settle lets the click's work finish, so the chooser is recorded before it is read.
        phone.settle();
        // The last recorded outside intent is the one this click produced.
        Intent chooser = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, and the link is checked
        // there rather than on the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://shop.merchant-pay.example/sams-cafe/flat-white", share.getStringExtra(Intent.EXTRA_TEXT));

        row(1).findViewById(R.id.copyButton).performClick();
        // The clipboard comes from the screen's own system service, the same one the copy button
        // writes to.
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop.merchant-pay.example/sams-cafe/blueberry-muffin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", lastToast());
    }

    @Test
    public void aProductWithoutAnImageShowsTheCartPictureOnARecycledRow() {
        JsonArray products = server.data("products").getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonArray("products");
        JsonObject withImage = products.get(0).getAsJsonObject();
        // The third product is taken out so that copies of it can be placed after all the imaged
        // rows.
        JsonObject withoutImage = products.remove(2).getAsJsonObject();
        // After this loop and the next, the list holds 2 + 8 + 10 = 20 rows: ten with an image
        // first, then ten without.
        for (int i = 0; i < 8; i++) {
            products.add(withImage.deepCopy());
        }
        for (int i = 0; i < 10; i++) {
            products.add(withoutImage.deepCopy());
        }
        open(R.id.productButton, ProductScreen.class, R.id.productListView);
        // Waiting for a real image on row 0 makes sure imaged rows were bound, so the views reused
        // at the end have held a bitmap.
        assertTrue(await(() -> {
            ImageView image = row(0).findViewById(R.id.menuType);
            return image.getDrawable() instanceof BitmapDrawable && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_cart_image;
        }));
        scrollToEnd();
        // The extra 500 ms on the phone's clock lets any pending image load land before the rows
        // are checked.
        phone.run(500);
        // Every row visible at the end must be one of the ten image-less copies, so a bitmap left
        // over from a recycled row would fail this check.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.menuType);
            assertEquals(R.drawable.ic_cart_image, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void noProductsShowsTheErrorText() {
        // An empty products array for the first store is the empty case; open accepts the visible
        // error text in place of rows.
        server.data("products").getAsJsonArray("stores").get(0).getAsJsonObject().add("products", new JsonArray());
        ProductScreen screen = open(R.id.productButton, ProductScreen.class, R.id.productListView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorTextView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void todaysMarketplaceOrdersFifteenAPageAndTheNextOnScrollingToTheEnd() throws Exception {
        MarketPlaceActivity screen = open(R.id.marketPlaceButton, MarketPlaceActivity.class, R.id.salesReportListView);
        // The marketplace list has no date filter: the filter bar and the calendar button are both
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.horizontalLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.calendarImageView).getVisibility());
        assertEquals(15, list.getAdapter().getItemCount());
        View newest = row(0);
        assertEquals("MP-1019", text(newest, R.id.orderIDTextView));
        assertEquals("paid", text(newest, R.id.orderStatusTextView));
        assertEquals("Ann Lee", text(newest, R.id.customerNameTextView));
        // The expected time is worked out from the stored order's own data with dubaiTime, so the
        // test stays right whatever time the data was written.
        assertEquals(dubaiTime(StandInServer.find(server.data("products").getAsJsonArray("orders"), "order_no", "MP-1019")),
                text(newest, R.id.orderDateTimeTextView));
        assertEquals("shipped", text(row(1), R.id.orderStatusTextView));

        scrollToEnd();
        // page 2 holds the rest of today's orders; the older ones (MP-1002, MP-1001) are not today's
        assertTrue(await(() -> list.getAdapter().getItemCount() == 17));
        // 15 rows from page one plus 2 from page two give 17, so MP-1003 sits at index 16, the
        // last row.
        assertEquals("MP-1003", text(row(16), R.id.orderIDTextView));
        assertEquals("Bob Stone", text(row(16), R.id.customerNameTextView));
        // A second scroll to the end after the last page must not ask for more: the count is still
        // 17 after 500 ms.
        scrollToEnd();
        phone.run(500);
        assertEquals(17, list.getAdapter().getItemCount());
    }

    @Test
    public void productOrdersWithNoneTodayShowTheEmptyView() {
        JsonArray orders = server.data("products").getAsJsonArray("orders");
        // Removes from the front until only the last two stored orders remain, leaving none from
        // today.
        while (orders.size() > 2) {
            orders.remove(0);
        }
        // For a screen other than ProductScreen, open waits for errorImageView, which is the view
        // checked below.
        ProductOrderListScreen screen = open(R.id.orderButton, ProductOrderListScreen.class, R.id.salesReportListView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.errorImageView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Nothing in the app opens it (the order list carries no transaction number): opened with its ID extra. */
    @Test
    public void productOrderDetailsShowPayerCartTaxesAndTotals() {
        logIn();
        // logIn comes first; the screen is then started straight away, with the transaction number
        // as its ID extra.
        ProductSuccessScreen screen = (ProductSuccessScreen) phone.start(new Intent(RuntimeEnvironment.getApplication(), ProductSuccessScreen.class).putExtra("ID", "TX2001"));
        // The scroll view only becomes visible once the order's details have been loaded and
        // bound.
        assertTrue(await(() -> screen.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE));
        String texts = texts(screen);
        // Entries such as "Municipality fee|1.50" are matched against the joined text, so a label
        // and its value must be next to each other. The figures add up: 37.50 (28.00 + 9.50) +
        // 1.50 + 1.95 + 10.00 − 3.75 + 1.00 + 2.00 = 50.20, where 3.75 is 10% of 37.50.
        for (String shown : new String[]{"Carla Diaz", "509998877", "carla@example.com", "Flat White", "x2    AED 28.00",
                "Blueberry Muffin", "x1    AED 9.50", "37.50", "Municipality fee|1.50", "1.95", "10.00", "Offer( 10% )|-3.75",
                "Fee|1.00", "2.00", "AED 50.20", "Delivery", "12 Palm Road, Dubai"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        assertFalse(texts.contains("Reward"));
        // Only one of the order's two addresses may show; "4 Creek Lane" must stay hidden.
        assertFalse(texts.contains("4 Creek Lane"));
        ImageView payer = screen.findViewById(R.id.merchantImageView);
        assertTrue("Picasso can't load the payer's data: image, so the user drawable shows",
                await(() -> {
                    // Picasso hands its results over in batches, 200 ms apart on the phone's clock
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    return payer.getDrawable() != null && shadowOf(payer.getDrawable()).getCreatedFromResId() == R.drawable.user;
                }));
    }

    /** An order with no order detail, no reward or fee figures and empty offer and tip amounts. */
    @Test
    public void productOrderWithoutDetailOrFiguresShowsPickupAndThePaidTotal() {
        // The new order is a deep copy of TX2001 under a new number, so the original stays intact
        // for the other tests.
        JsonArray transactions = server.data("transactions").getAsJsonArray("transactions");
        JsonObject order = StandInServer.find(transactions, "transaction_no", "TX2001").deepCopy();
        order.addProperty("transaction_no", "TX2901");
        order.remove("order_detail");
        order.remove("reward_offer_amount");
        order.remove("customer_jaltavio_fee");
        // Empty strings, not missing keys, test the blank offer and tip amounts.
        order.addProperty("offer_amount", "");
        order.addProperty("tip_amount", "");
        transactions.add(order);
        logIn();
        ProductSuccessScreen screen = (ProductSuccessScreen) phone.start(new Intent(RuntimeEnvironment.getApplication(), ProductSuccessScreen.class).putExtra("ID", "TX2901"));
        assertTrue(await(() -> screen.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE));
        // The extra 300 ms lets the bindings that follow the first visible frame finish before the
        // rows are checked.
        phone.run(300);
        String texts = texts(screen);
        // With no order_detail the order type falls back to Pickup, while the paid total of 50.20
        // still shows.
        assertTrue(texts, texts.contains("Pickup") && texts.contains("AED 50.20"));
        for (int row : new int[]{R.id.redeemPointLayout, R.id.cashBackRewardLayout, R.id.jaltavioFeeLayout, R.id.tipLayout, R.id.shippingtag}) {
            assertEquals(View.GONE, screen.findViewById(row).getVisibility());
        }
    }

    /**
     * Logs in, waits for the home content, opens the screen behind button, and stores its listId
     * view in the inherited list field.
     */
    private <T extends Activity> T open(int button, Class<T> screenClass, int listId) {
        BaseScreen base = logIn();
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        base.findViewById(button).performClick();
        T screen = phone.waitForScreen(screenClass, 20000);
        assertNotNull(screen);
        list = screen.findViewById(listId);
        // Done when the list has rows and is visible, or when the screen's error view shows;
        // ProductScreen uses errorTextView and the other screens use errorImageView.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getVisibility() == View.VISIBLE
                || screen.findViewById(screen instanceof ProductScreen ? R.id.errorTextView : R.id.errorImageView).getVisibility() == View.VISIBLE));
        return screen;
    }
}
