package com.jaltavio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.base.QrcodeScreen;
import com.jaltavio.merchant.stub.StandInServer;
import com.jaltavio.merchant.tabevent.EventBookingSuccessScreen;
import com.jaltavio.merchant.tabevent.EventDetailsScreen;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.TimeZone;

/** Events (the payments tab), an event's bookings, one booking, and scanning a ticket at the door (the fourth tab). */
@Config(qualifiers = "w360dp-h740dp") // a phone's screen, tall enough for an event's three bookings
public class EventTest extends AppTest {

    /** The home tab with its profile loaded (its request and the next one share the app's request service). */
    private BaseScreen home() {
        BaseScreen base = logIn();
        // Waiting for contentLayout to become visible lets the profile request finish before any
        // later request uses the shared request service.
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        return base;
    }

    private void openEvents(BaseScreen base) {
        base.findViewById(R.id.paymentsTextView).performClick();
        // Food Festival comes after Jazz Night in the list, so seeing it is taken as the sign that
        // the list has loaded.
        assertTrue(await(() -> texts(base).contains("Food Festival")));
    }

    private EventDetailsScreen openJazzNight(BaseScreen base) {
        openEvents(base);
        tap(base.findViewById(R.id.eventListView), R.id.eventNameTextView, "Jazz Night");
        EventDetailsScreen details = phone.waitForScreen(EventDetailsScreen.class, 20000);
        assertNotNull("bookings screen", details);
        // The message is the screen's current text, so a timeout shows what was loaded instead;
        // BK1031 is the third booking.
        assertTrue(texts(details), await(() -> texts(details).contains("BK1031")));
        return details;
    }

    /** Taps the list row whose view of this id shows this text. */
    private void tap(ListView list, int textViewId, String text) {
        // Only rows laid out as child views are searched, so a row scrolled out of view is not
        // found; the class's Config gives a screen tall enough for all three bookings.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (row(list, i, textViewId).equals(text)) {
                list.getChildAt(i).performClick();
                phone.settle();
                return;
            }
        }
        // Reached when no laid-out row shows the text.
        throw new AssertionError("no row " + text);
    }

    private static String row(ListView list, int position, int textViewId) {
        // position is a child index of the ListView, not an adapter position.
        return ((TextView) list.getChildAt(position).findViewById(textViewId)).getText().toString();
    }

    /** The part of the text drawn highlighted, or "" when none is. */
    private static String highlighted(ListView list, int position, int textViewId) {
        CharSequence text = ((TextView) list.getChildAt(position).findViewById(textViewId)).getText();
        // Plain text carries no spans, so it counts as nothing highlighted.
        if (!(text instanceof Spanned)) {
            return "";
        }
        Spanned spanned = (Spanned) text;
        TextAppearanceSpan[] spans = spanned.getSpans(0, spanned.length(), TextAppearanceSpan.class);
        // Only the first TextAppearanceSpan counts; for "Bob Stone" with a span over 0..3 this
        // gives "Bob".
        return spans.length == 0 ? "" : spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString();
    }

    /** The fourth tab: the camera permission is asked and allowed, and the camera reads this text from a ticket. */
    private void scan(BaseScreen base, String ticketText) {
        // Opening the fourth tab asks for the camera permission; Robolectric shows no dialog, so
        // the request is read back from the shadow.
        base.findViewById(R.id.moreTextView).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(base).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Calls the activity's result callback directly with a grant, as the system would after
        // the user allows it.
        base.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        QrcodeScreen scanner = phone.waitForScreen(QrcodeScreen.class, 20000);
        assertNotNull("scanner", scanner);
        // The scanner starts an intent with the ZXing scan action; the first such intent among
        // those the Phone recorded is the one to answer.
        Intent camera = phone.outsideIntents.stream().filter(intent -> "com.google.zxing.client.android.SCAN".equals(intent.getAction()))
                .findFirst().orElseThrow(() -> new AssertionError("no scanner intent"));
        // Returns RESULT_OK with SCAN_RESULT set, as if the camera had read ticketText.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ticketText));
        phone.settle();
    }

    @Test
    public void eventsShowMonthDayWeekdayOrOnwardsNameAndPlace() {
        BaseScreen base = home();
        openEvents(base);
        // Jazz Night shows a month, day and weekday, while Food Festival shows "Onwards" where the
        // weekday would be.
        assertTrue(texts(base), texts(base).contains("May|16|Sat|Jazz Night|Harbour Hall|Jun|05|Onwards|Food Festival|Marina Park"));
        // Book Fair is in the server's data for a different merchant and must not be listed.
        assertFalse("another merchant's event", texts(base).contains("Book Fair"));
    }

    @Test
    public void datesAndTimesAreTheServersUtcShownInThePhonesZone() {
        TimeZone phoneZone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally even when an assertion fails;
        // otherwise later tests would see Tokyo times.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")); // UTC+9
        try {
            BaseScreen base = home();
            openEvents(base);
            // 19:30 UTC on May 16 is 4:30 AM on May 17 in Tokyo
            assertTrue(texts(base), texts(base).contains("May|17|Sun|Jazz Night"));
            EventDetailsScreen details = openJazzNight(base);
            // BK1024 shows Apr 28, Tue, 7:30 PM in the default zone; 19:30 UTC plus 9 hours is
            // 04:30 the next day, giving Apr 29, Wed, 4:30 AM.
            assertTrue(texts(details), texts(details).contains("Apr|29|Wed|BK1024|Bob Stone|4:30 AM"));
            tap(details.findViewById(R.id.eventBookingListView), R.id.bookingIdNameTextView, "BK1023");
            EventBookingSuccessScreen booking = phone.waitForScreen(EventBookingSuccessScreen.class, 20000);
            assertNotNull("booking screen", booking);
            // The booking screen's time also moves from 7:30 PM to 4:30 AM.
            assertTrue(await(() -> texts(booking).contains("Jazz Night|Mon, Apr 20, 2026|4:30 AM")));
        } finally {
            TimeZone.setDefault(phoneZone);
        }
    }

    @Test
    public void datesInAnotherFormatAreLeftBlank() {
        // A trailing "Z" in place of "+00:00" and a space in place of "T" are formats the app does
        // not read, so those date cells come out blank.
        StandInServer.find(server.data("events").getAsJsonArray("events"), "id", "7").addProperty("start_date", "2026-05-16T19:30:00Z");
        StandInServer.find(server.data("events").getAsJsonArray("bookings"), "id", "55").addProperty("booking_date", "2026-04-20 10:15:00");
        BaseScreen base = home();
        openEvents(base);
        // The leading "|" stands where Jazz Night's month, day and weekday would be; Food Festival
        // keeps its date.
        assertTrue(texts(base), texts(base).contains("|Jazz Night|Harbour Hall|Jun|05|Onwards|Food Festival"));
        EventDetailsScreen details = openJazzNight(base);
        // The BK1023 row loses its month, day and weekday, and no row's time of 7:30 PM is listed
        // after this change.
        assertTrue(texts(details), texts(details).contains("1|2|BK1023|Ann Lee|Apr|28|Tue|BK1024|Bob Stone|May|02|Sat|BK1031|Carla Diaz"));
    }

    @Test
    public void eventsFailureIsToasted() {
        BaseScreen base = home();
        // Reset after login, so the events request is made with a session the server no longer
        // has; the app answers with a "LOGOUT" toast.
        server.reset(); // the server forgets the session
        base.findViewById(R.id.paymentsTextView).performClick();
        assertTrue(await(() -> "LOGOUT".equals(lastToast())));
    }

    @Test
    public void bookingsShowDateNumberCustomerTimeVerifiedMarkAndCounts() {
        EventDetailsScreen details = openJazzNight(home());
        // The leading "1|2" is one verified booking and two not verified, as the verifiedLayout
        // checks below show.
        assertTrue(texts(details), texts(details).contains("1|2|Apr|20|Mon|BK1023|Ann Lee|7:30 PM|Apr|28|Tue|BK1024|Bob Stone|7:30 PM"
                + "|May|02|Sat|BK1031|Carla Diaz|7:30 PM"));
        ListView list = details.findViewById(R.id.eventBookingListView);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.verifiedLayout).getVisibility());
        // Only BK1024, at position 1, carries the verified mark.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.verifiedLayout).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.verifiedLayout).getVisibility());
    }

    @Test
    public void searchMatchesCustomerOrBookingNoHighlightedAndEmptyQueryRestoresAll() {
        EventDetailsScreen details = openJazzNight(home());
        ListView list = details.findViewById(R.id.eventBookingListView);
        EditText search = details.findViewById(R.id.searchEditText);

        // A lowercase query finds "Bob Stone", so matching ignores case, while the highlight keeps
        // the name's own case.
        search.setText("bob");
        assertTrue(await(() -> list.getChildCount() == 1));
        assertEquals("BK1024", row(list, 0, R.id.bookingIdNameTextView));
        assertEquals("Bob", highlighted(list, 0, R.id.customerNameTextView));

        // "103" is in BK1031 only (BK1023 and BK1024 hold "102"), so the match here is on the
        // booking number and the name stays unmarked.
        search.setText("103");
        assertTrue(await(() -> list.getChildCount() == 1 && row(list, 0, R.id.bookingIdNameTextView).equals("BK1031")));
        assertEquals("103", highlighted(list, 0, R.id.bookingIdNameTextView));
        assertEquals("", highlighted(list, 0, R.id.customerNameTextView));

        // With no match the list is empty and the app shows the "No event found" toast.
        search.setText("zz");
        assertTrue(await(() -> list.getChildCount() == 0));
        assertEquals("No event found", lastToast());

        // Clearing the query brings back all three rows.
        search.setText("");
        assertTrue(await(() -> list.getChildCount() == 3));
        // the counts stay those of the whole list
        assertTrue(texts(details).contains("1|2|"));
    }

    @Test
    public void bookingShowsCustomerEventDateTimeTotalQrOfBookingNoAndTickets() throws Exception {
        EventDetailsScreen details = openJazzNight(home());
        tap(details.findViewById(R.id.eventBookingListView), R.id.bookingIdNameTextView, "BK1023");
        EventBookingSuccessScreen booking = phone.waitForScreen(EventBookingSuccessScreen.class, 20000);
        assertNotNull("booking screen", booking);
        // "VIP" is one of the ticket lines, used as the sign that the booking has loaded.
        assertTrue(await(() -> texts(booking).contains("VIP")));
        // BK1023 has one VIP and two Standard tickets and a total of AED 40.00.
        assertTrue(texts(booking), texts(booking).contains("Jazz Night|Mon, Apr 20, 2026|7:30 PM|Harbour Hall|12 Harbour Street, Dubai"
                + "|Ann Lee|+971501234567|ann@example.com|AED 40.00|BK1023|VIP|1|Standard|2"));

        // The cast assumes the image holds a BitmapDrawable; the pixels are read out so ZXing can
        // decode them.
        Bitmap qr = ((BitmapDrawable) ((ImageView) booking.findViewById(R.id.qrImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The QR code must decode to the booking number itself.
        assertEquals("BK1023", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void scannedTicketOpensItsBookingForASecondAndCountsAsScanned() {
        BaseScreen base = home();
        scan(base, "BK1031");
        EventBookingSuccessScreen booking = phone.waitForScreen(EventBookingSuccessScreen.class, 20000);
        assertNotNull("booking screen", booking);
        assertTrue(await(() -> texts(booking).contains("Carla Diaz")));
        // BK1031 is a free booking with one Guest pass ticket.
        assertTrue(texts(booking), texts(booking).contains("|Free|BK1031|Guest pass|1"));

        // After 900 ms of main-looper time the booking screen is still on top; 100 ms more, 1000
        // in all, and the home screen is back, so the screen closes itself between those two
        // points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        phone.settle();
        assertSame(booking, phone.top());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        phone.settle();
        assertSame(base, phone.top());

        EventDetailsScreen details = openJazzNight(base);
        // The counts move from 1|2 to 2|1, and BK1031, at position 2, now shows the verified mark.
        assertTrue(texts(details), texts(details).contains("2|1|"));
        ListView list = details.findViewById(R.id.eventBookingListView);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.verifiedLayout).getVisibility());
    }

    @Test
    public void deniedCameraLeavesTheScannerClosed() {
        BaseScreen base = home();
        base.findViewById(R.id.moreTextView).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(base).getLastRequestedPermission();
        // Denying the permission must not open the scanner, so the home screen stays on top.
        base.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        phone.settle();
        assertSame(base, phone.top());
    }

    @Test
    public void unknownTicketShowsTheServersMessage() {
        BaseScreen base = home();
        scan(base, "XYZ-1");
        // The toast text is the server's message for a booking number it does not know.
        assertTrue(await(() -> "Invalid ticket: no booking XYZ-1".equals(lastToast())));
        assertSame(base, phone.top());
    }
}
