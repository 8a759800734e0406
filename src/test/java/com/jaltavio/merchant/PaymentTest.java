/*
 * Covers taking a payment by QR: the form's offers and input checks, the QR built from the
 * server's reply, a payer's payment pushed to the QR screen, the success screen, and the home
 * screen's weekly figure. openPaymentForm() logs in, keeps the home screen in base and waits for
 * the offers; generate() fills the form and returns the QR screen it opens. pay() plays the
 * payer's app by posting QR data straight to the server over HTTP. qrRequests() reads what the
 * server recorded for each QR request, in order, so each QR screen can be paired with its request.
 */
package com.jaltavio.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaltavio.merchant.app.SuccessScreen;
import com.jaltavio.merchant.base.BaseScreen;
import com.jaltavio.merchant.tabhome.GenerateQrcodeScreen;
import com.jaltavio.merchant.tabhome.PaymentDetailScreen;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Receiving a payment by QR: the payment form, the QR, the payer's payment pushed to the QR screen, the success screen. */
public class PaymentTest extends AppTest {

    /**
     * Home screen from the latest openPaymentForm(), kept so the weekly figure can be read before
     * paying and compared with a fresh home screen afterwards.
     */
    private BaseScreen base;

    @Test
    public void paymentFormListsOffersAndChecksInOrderSendingNothing() {
        PaymentDetailScreen form = openPaymentForm();
        // The first row is always "No Offer"; rows() joins every row's label with "|".
        assertEquals("No Offer|Summer ( 10% )|Loyalty ( 15% )", rows(form));
        EditText amount = form.findViewById(R.id.amountTextView);
        EditText description = form.findViewById(R.id.descriptionEditText);
        EditText voucher = form.findViewById(R.id.voucherCodeEditText);
        // Typing one character at a time runs each key through the amount's input filter: the
        // seventh digit is refused, so seven keys leave six digits.
        for (char c : "1234567".toCharArray()) {
            amount.append(String.valueOf(c));
        }
        assertEquals("123456", amount.getText().toString());
        amount.setText("");
        // ".555" becomes "0.55": a leading point gets a zero before it, and a third decimal is
        // refused.
        for (char c : ".555".toCharArray()) {
            amount.append(String.valueOf(c));
        }
        assertEquals("0.55", amount.getText().toString());
        // edits away from the end: a digit put before the point, six digits replaced by one
        amount.getText().insert(0, "1");
        assertEquals("10.55", amount.getText().toString());
        amount.setText("123456");
        amount.getText().replace(0, 6, "9");
        assertEquals("9", amount.getText().toString());
        amount.setText("");

        // The checks run amount, description, network, then voucher code; each press fixes one so
        // the next check shows.
        View generate = form.findViewById(R.id.generateQrButton);
        generate.performClick();
        assertEquals("please enter a amount", String.valueOf(amount.getError()));
        amount.setText("20");
        generate.performClick();
        assertEquals("please enter a description", String.valueOf(description.getError()));
        description.setText("Two teas");
        NetworkInfo network = ((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Offline, the press shows "No Internet" and sends nothing.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        generate.performClick();
        phone.settle();
        assertTrue(texts(form).contains("No Internet"));
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        ((CheckBox) form.findViewById(R.id.voucherCheckButton)).setChecked(true);
        assertEquals(View.VISIBLE, voucher.getVisibility());
        generate.performClick();
        assertEquals("Please enter a voucher code", String.valueOf(voucher.getError()));

        // only the request that passes every check reaches the server
        voucher.setText("SAVE5");
        generate.performClick();
        assertNotNull(phone.waitForScreen(GenerateQrcodeScreen.class, 20000));
        // Exactly one request is recorded, from the only press that passed.
        assertEquals(1, qrRequests().size());
    }

    @Test
    public void qrShowsTheAmountsAndEncodesTheServersQrData() throws Exception {
        PaymentDetailScreen form = openPaymentForm();
        // Row 1 is the 10 % Summer offer.
        row(form, 1).performClick();
        GenerateQrcodeScreen qr = generate(form, "200", "Table 4", "SAVE5");

        // The recorded request carries the amount to two decimals, both percentages and the
        // voucher amount the form computed.
        JsonObject request = qrRequests().get(0).getAsJsonObject();
        assertEquals("200.00|10|5|9.00", request.get("amount").getAsString() + "|" + request.get("offer_percentage").getAsString()
                + "|" + request.get("voucher_percentage").getAsString() + "|" + request.get("voucher_amount").getAsString());
        // 10 % off 200 is 20; the 5 % voucher of the 180 left is 9
        assertEquals("To Sam's Cafe|Amount AED Dh200.00|Voucher(5%) AED Dh9.00|Offer(10%) AED Dh20.00|Pay AED Dh171.00|Table 4", texts(qr));
        // The QR image is read back into pixels and decoded with ZXing, so the test checks what a
        // scanner would actually read.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The encoded text is the server's qr_data with "<@>scanpay" appended.
        assertEquals(request.get("qr_data").getAsString() + "<@>scanpay", decoded);
    }

    @Test
    public void payersPaymentPushOpensSuccessFromItsOwnQrOnly() throws Exception {
        PaymentDetailScreen form = openPaymentForm();
        // A 10 % voucher on 50 with no offer: 5 off, 45 to pay.
        GenerateQrcodeScreen first = generate(form, "50", "Cake", "TENOFF");
        assertEquals("To Sam's Cafe|Amount AED Dh50.00|Voucher(10%) AED Dh5.00|Pay AED Dh45.00|Cake", texts(first));
        // Back returns to the same form, so the second QR's request becomes the second entry in
        // qrRequests.
        phone.back();
        GenerateQrcodeScreen second = generate(form, "50", "Cake", "TENOFF");
        // a dialog over the QR pauses and resumes it without stopping it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(second);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(second);

        // the first QR's payment is pushed while the second QR is in front: that screen stays
        assertEquals(200, pay(qrRequests().get(0).getAsJsonObject().get("qr_data").getAsString(), "90"));
        // Time runs so a push for the first QR would arrive, yet the second QR stays on top
        // because that payment is not for its QR.
        phone.run(300);
        assertSame(second, phone.top());

        assertEquals(200, pay(qrRequests().get(1).getAsJsonObject().get("qr_data").getAsString(), "92"));
        SuccessScreen success = phone.waitForScreen(SuccessScreen.class, 20000);
        assertNotNull(success);
        JsonArray transactions = server.data("transactions").getAsJsonArray("transactions");
        // The newest transaction is the payment just made, and its number is what the success
        // screen was opened with.
        JsonObject paid = transactions.get(transactions.size() - 1).getAsJsonObject();
        assertEquals(paid.get("transaction_no").getAsString(), success.getIntent().getStringExtra("transactionId"));
        // one success screen only: Back goes to the QR
        phone.run(300);
        phone.back();
        assertSame(second, phone.top());
    }

    @Test
    public void successShowsThePaymentAndHomeShowsItInTheFigures() throws Exception {
        PaymentDetailScreen form = openPaymentForm();
        // The week's figure before paying, taken from its display text by amountOf.
        double weekBefore = amountOf(((TextView) base.findViewById(R.id.thisWeekAmount)).getText());
        generate(form, "80", "Dinner", null);
        assertEquals(200, pay(qrRequests().get(0).getAsJsonObject().get("qr_data").getAsString(), "91"));
        SuccessScreen success = phone.waitForScreen(SuccessScreen.class, 20000);
        assertTrue(await(() -> success.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        SimpleDateFormat day = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Dubai"));
        String date = ((TextView) success.findViewById(R.id.dateTextView)).getText().toString();
        // Only the day is compared, in Dubai time, since the time of day on the screen may differ
        // from the moment this check runs.
        assertTrue(date, date.startsWith(day.format(new Date())));
        JsonArray transactions = server.data("transactions").getAsJsonArray("transactions");
        String number = transactions.get(transactions.size() - 1).getAsJsonObject().get("transaction_no").getAsString();
        // The success screen's texts in order: amount, payer, date, transaction number, then the
        // Home button and the title.
        assertEquals("AED Dh80.00|Bob Stone|" + date + "|" + number + "|Home|Payment Received", texts(success));

        // Home opens a new home screen rather than returning to base, so its figures load afresh
        // and the week total has risen by the 80 just paid.
        success.findViewById(R.id.homeButton).performClick();
        BaseScreen home = phone.waitForScreen(BaseScreen.class, 20000);
        assertTrue(home != base);
        assertTrue(await(() -> home.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        assertEquals(weekBefore + 80, amountOf(((TextView) home.findViewById(R.id.thisWeekAmount)).getText()), 0.001);
    }

    /** From the app's start to the payment form, once its offers have loaded. */
    private PaymentDetailScreen openPaymentForm() {
        // Overwritten on every call, so base is always the home screen this form was opened from.
        base = logIn();
        assertTrue(await(() -> base.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE));
        base.findViewById(R.id.receivePaymentButton).performClick();
        PaymentDetailScreen form = phone.waitForScreen(PaymentDetailScreen.class, 20000);
        assertNotNull(form);
        ListView offers = form.findViewById(R.id.offerListView);
        // Offers arrive asynchronously; waiting for the adapter keeps row() and rows() from
        // reading a list that has none yet.
        assertTrue(await(() -> offers.getAdapter() != null));
        return form;
    }

    /** Fills the form (voucher null: box unticked) and generates the QR. */
    private GenerateQrcodeScreen generate(PaymentDetailScreen form, String amount, String description, String voucher) {
        ((EditText) form.findViewById(R.id.amountTextView)).setText(amount);
        ((EditText) form.findViewById(R.id.descriptionEditText)).setText(description);
        ((CheckBox) form.findViewById(R.id.voucherCheckButton)).setChecked(voucher != null);
        if (voucher != null) {
            ((EditText) form.findViewById(R.id.voucherCodeEditText)).setText(voucher);
        }
        form.findViewById(R.id.generateQrButton).performClick();
        GenerateQrcodeScreen qr = phone.waitForScreen(GenerateQrcodeScreen.class, 20000);
        assertNotNull(qr);
        return qr;
    }

    /** The offer list's row at this position (a short screen shows only the first rows). */
    private static TextView row(PaymentDetailScreen form, int position) {
        ListView offers = form.findViewById(R.id.offerListView);
        // Passing null as the recycled view makes the adapter build a fresh row on each call, so
        // this works whatever rows the list has laid out.
        return offers.getAdapter().getView(position, null, offers).findViewById(R.id.offerRadioButton);
    }

    private static String rows(PaymentDetailScreen form) {
        ListView offers = form.findViewById(R.id.offerListView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < offers.getAdapter().getCount(); i++) {
            rows.append(i == 0 ? "" : "|").append(row(form, i).getText());
        }
        return rows.toString();
    }

    private static JsonArray qrRequests() {
        // One entry per QR request the server received, in the order they were made.
        return server.data("payments").getAsJsonArray("qr_requests");
    }

    /** The payer's app pays the scanned QR. */
    private static int pay(String qrData, String payer) throws Exception {
        // Posts qr_data and payer as a form body straight to the server, outside the app; the
        // values are sent as they are, without URL encoding.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/stand-in/pay").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("qr_data=" + qrData + "&payer=" + payer).getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and waits for the server's reply.
        return connection.getResponseCode();
    }

    private static double amountOf(CharSequence text) {
        // Strips all but digits and points, so "AED Dh1250.00" parses as 1250.0; text holding a
        // second point would make parseDouble throw.
        return Double.parseDouble(text.toString().replaceAll("[^0-9.]", ""));
    }
}
