/* Stand-in server routes (see StandInServer): taking payments by QR. The merchant's offers; the QR data of a payment
 * request, kept in memory as a pending request with its amount, offer and voucher; and the payer's side: paying a
 * pending QR records the transaction after the stored ones and pushes it to the merchant's device (PushStandIn).
 * Data: standin/payments.json (offers, voucher codes, the QR requests), merchant.json (the payers), transactions.json. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

class PaymentRoutes {

    /** The fee the payer pays on top of the amount, as in the stored transactions. */
    private static final BigDecimal FEE_PERCENT = new BigDecimal("2");

    static void register(StandInServer server) {
        server.route("GET", "/v1/offers", req -> {
            JsonArray offers = new JsonArray();
            for (JsonElement offer : server.data("payments").getAsJsonArray("offers")) {
                if (offer.getAsJsonObject().get("merchant_id").equals(req.merchant.get("user_id"))) {
                    offers.add(offer);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", offers);
            return StandInServer.json(reply);
        });

        // The offer is taken off the amount, then the voucher off what is left; the app works out the same figures.
        server.route("POST", "/v1/merchant/qr-data", req -> {
            JsonObject payments = server.data("payments");
            BigDecimal amount = new BigDecimal(req.form("amount"));
            BigDecimal offerPercent = BigDecimal.ZERO;
            if (!req.form("offer").isEmpty()) {
                JsonObject offer = find(payments.getAsJsonArray("offers"), "id", req.form("offer"), req.merchant);
                if (offer == null || offer.get("status").getAsString().equals("0")) {
                    return StandInServer.message(422, "This offer is not available");
                }
                offerPercent = offer.get("percentage").getAsBigDecimal();
            }
            BigDecimal voucherPercent = BigDecimal.ZERO;
            if (!req.form("voucher").isEmpty()) {
                JsonObject voucher = find(payments.getAsJsonArray("vouchers"), "code", req.form("voucher"), req.merchant);
                if (voucher == null) {
                    return StandInServer.message(422, "Invalid voucher code");
                }
                voucherPercent = voucher.get("percentage").getAsBigDecimal();
            }
            BigDecimal offerAmount = percent(amount, offerPercent);
            BigDecimal voucherAmount = percent(amount.subtract(offerAmount), voucherPercent);
            JsonArray requests = payments.getAsJsonArray("qr_requests");
            JsonObject request = new JsonObject();
            request.addProperty("qr_data", "JLTQR-" + req.merchant.get("user_id").getAsString() + "-" + (requests.size() + 1));
            request.addProperty("merchant_id", req.merchant.get("user_id").getAsString());
            request.addProperty("status", "pending");
            request.addProperty("description", req.form("description"));
            request.addProperty("amount", money(amount));
            request.addProperty("offer_percentage", offerPercent.toPlainString());
            request.addProperty("offer_amount", money(offerAmount));
            request.addProperty("voucher_percentage", voucherPercent.toPlainString());
            request.addProperty("voucher_amount", money(voucherAmount));
            requests.add(request);
            JsonObject data = new JsonObject();
            data.add("qr_data", request.get("qr_data"));
            data.add("voucher_percentage", request.get("voucher_percentage"));
            data.add("voucher_amount", request.get("voucher_amount"));
            return StandInServer.ok(data);
        });

        // The payer's app: form qr_data (what it scanned, less "<@>scanpay") and payer (a customer's id).
        server.openRoute("POST", "/stand-in/pay", req -> {
            JsonObject request = StandInServer.find(server.data("payments").getAsJsonArray("qr_requests"), "qr_data", req.form("qr_data"));
            if (request == null) {
                return StandInServer.message(404, "QR code not found");
            }
            if (!request.get("status").getAsString().equals("pending")) {
                return StandInServer.message(409, "This QR code is already paid");
            }
            JsonObject payer = StandInServer.find(server.data("merchant").getAsJsonArray("customers"), "id", req.form("payer"));
            if (payer == null) {
                return StandInServer.message(404, "Payer not found");
            }
            JsonObject merchant = StandInServer.find(server.data("merchant").getAsJsonArray("merchants"), "user_id", request.get("merchant_id").getAsString());
            JsonObject user = merchant.getAsJsonObject("user");
            String currency = user.getAsJsonObject("country").get("currency_code").getAsString();
            JsonArray transactions = server.data("transactions").getAsJsonArray("transactions");
            int id = 0;
            for (JsonElement stored : transactions) {
                id = Math.max(id, stored.getAsJsonObject().get("id").getAsInt());
            }
            id++;
            BigDecimal pay = new BigDecimal(request.get("amount").getAsString())
                    .subtract(new BigDecimal(request.get("offer_amount").getAsString()))
                    .subtract(new BigDecimal(request.get("voucher_amount").getAsString()));
            BigDecimal fee = percent(pay, FEE_PERCENT);

            JsonObject transaction = new JsonObject();
            transaction.addProperty("id", String.valueOf(id));
            transaction.addProperty("transaction_no", "TX" + id);
            transaction.addProperty("created", StandInServer.date(System.currentTimeMillis()));
            transaction.add("sender_id", payer.get("id"));
            transaction.add("receiver_id", merchant.get("user_id"));
            transaction.addProperty("subadmin_id", "0");
            transaction.addProperty("status", "success");
            transaction.add("description", request.get("description"));
            transaction.addProperty("send_amount", money(pay));
            transaction.addProperty("sender_amount", money(pay.add(fee)));
            transaction.addProperty("receive_amount", money(pay));
            transaction.addProperty("send_currency", currency);
            transaction.addProperty("sender_currency", currency);
            transaction.addProperty("receive_currency", currency);
            transaction.addProperty("tip_amount", "0");
            transaction.addProperty("customer_jaltavio_fee", money(fee));
            transaction.addProperty("poppay_fee", money(fee));
            transaction.addProperty("transaction_fixed_fee", "0");
            transaction.addProperty("vat_amount", "0");
            transaction.addProperty("vat_percentage", "0");
            transaction.add("voucher_amount", request.get("voucher_amount"));
            transaction.add("voucher_percentage", request.get("voucher_percentage"));
            transaction.add("offer_amount", request.get("offer_amount"));
            transaction.add("offer_percentage", request.get("offer_percentage"));
            transaction.addProperty("special_offer_applied", "No");
            transaction.addProperty("reward_offer_amount", "0");
            transaction.addProperty("reward_offer_percentage", "0");
            transaction.addProperty("tax_amount", "0");
            transaction.addProperty("tax_percentage", "0");
            transaction.addProperty("refund_option", "No");
            JsonObject sender = new JsonObject();
            for (String key : new String[]{"name", "email", "phone_code", "phone_number", "profile_image"}) {
                sender.add(key, payer.get(key));
            }
            sender.addProperty("account_balance", 0);
            transaction.add("sender", sender);
            JsonObject receiver = new JsonObject();
            receiver.add("name", user.get("name"));
            receiver.add("business_name", user.get("business_name"));
            receiver.addProperty("phone_code", "");
            receiver.add("phone_number", user.get("phone_number"));
            transaction.add("receiver", receiver);
            transactions.add(transaction);
            request.addProperty("status", "paid");

            JsonObject push = new JsonObject();
            push.add("encode_data", request.get("qr_data"));
            push.add("transactionId", transaction.get("transaction_no"));
            push.addProperty("update", true);
            PushStandIn.deliver(push);

            JsonObject reply = new JsonObject();
            reply.addProperty("success", "1");
            reply.add("data", transaction);
            return StandInServer.json(reply);
        });
    }

    /** The merchant's record whose key has this value, or null. */
    private static JsonObject find(JsonArray records, String key, String value, JsonObject merchant) {
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (record.get(key).getAsString().equals(value)
                    && record.get("merchant_id").equals(merchant.get("user_id"))) {
                return record;
            }
        }
        return null;
    }

    private static BigDecimal percent(BigDecimal amount, BigDecimal percent) {
        return amount.multiply(percent).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
