/* Stand-in server routes (see StandInServer): invoices. Data: standin/invoices.json, each invoice's period given by
 * ages in days (from midnight UTC), and the stored transactions of standin/transactions.json, whose sales in that
 * period make the invoice's figures. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

class InvoiceRoutes {

    static void register(StandInServer server) {
        // The merchant's invoices, each issued at the end of its period: the sales received in the period, their
        // total, and that total less the invoice's commission percentage. None stored: 404, which the app shows as
        // its error view.
        server.route("GET", "/v1/merchant/invoices/", req -> {
            String merchantId = req.merchant.get("user_id").getAsString();
            long today = StandInServer.startOfToday().getTimeInMillis();
            JsonArray data = new JsonArray();
            for (JsonElement element : server.data("invoices").getAsJsonArray("invoices")) {
                JsonObject stored = element.getAsJsonObject();
                if (!stored.get("user_id").getAsString().equals(merchantId)) {
                    continue;
                }
                long start = today - stored.get("start_days_ago").getAsLong() * 86400000L;
                long end = today - stored.get("end_days_ago").getAsLong() * 86400000L;
                int count = 0;
                double total = 0;
                for (JsonObject transaction : SalesRoutes.merchantTransactions(server, req.merchant)) {
                    long created = StandInServer.time(transaction.get("created").getAsString());
                    if (created >= start && created < end) {
                        count++;
                        total += transaction.get("receive_amount").getAsDouble();
                    }
                }
                double commission = Math.round(total * stored.get("commission_percentage").getAsDouble()) / 100.0;
                JsonObject invoice = new JsonObject();
                invoice.add("id", stored.get("id"));
                invoice.add("user_id", stored.get("user_id"));
                invoice.add("invoice_no", stored.get("invoice_no"));
                invoice.addProperty("total_order", String.valueOf(count));
                invoice.addProperty("total_amount", String.format(Locale.ENGLISH, "%.2f", total));
                invoice.add("commission_percentage", stored.get("commission_percentage"));
                invoice.addProperty("commission_amount", commission);
                invoice.addProperty("payable_amount", Math.round((total - commission) * 100) / 100.0);
                invoice.addProperty("start_date", StandInServer.date(start));
                invoice.addProperty("end_date", StandInServer.date(end));
                invoice.addProperty("currency_code", req.merchant.getAsJsonObject("user").getAsJsonObject("country").get("currency_code").getAsString());
                invoice.add("status", stored.get("status"));
                invoice.addProperty("created", StandInServer.date(end));
                data.add(invoice);
            }
            if (data.size() == 0) {
                return StandInServer.message(404, "No invoices found");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", "1");
            reply.add("data", data);
            return StandInServer.json(reply);
        });
    }
}
