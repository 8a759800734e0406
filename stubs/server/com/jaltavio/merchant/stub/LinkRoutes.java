/* Stand-in server routes (see StandInServer): payment links and the currency list. Data: standin/links.json (the
 * merchants' links and the currencies a link may ask in); a link's payments are the stored transactions of
 * standin/transactions.json that name it in payment_link_id, counted when the links are asked for. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class LinkRoutes {

    static void register(StandInServer server) {
        // the merchant's links, newest first, paged by q {"page":n,"limit":"10"}; a page past the end has no data
        server.route("GET", "/v1/payment-links", req -> {
            List<JsonObject> links = new ArrayList<>();
            for (JsonElement element : server.data("links").getAsJsonArray("links")) {
                JsonObject link = element.getAsJsonObject();
                if (link.get("user_id").getAsString().equals(req.merchant.get("user_id").getAsString())) {
                    links.add(withPayments(server, link));
                }
            }
            links.sort((a, b) -> Integer.parseInt(b.get("id").getAsString()) - Integer.parseInt(a.get("id").getAsString()));
            JsonArray rows = StandInServer.page(links, req.q());
            if (rows.size() == 0) {
                return StandInServer.message(200, "No payment links found");
            }
            JsonObject data = new JsonObject();
            data.add("payment_links", rows);
            return StandInServer.ok(data);
        });

        server.route("POST", "/v1/merchant/create/pay-link", req -> {
            String type = req.form("link_type");
            double amount;
            try {
                amount = Double.parseDouble(req.form("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (!type.equals("single") && !type.equals("multiple")) {
                return StandInServer.message(422, "Choose a single or multiple use link");
            }
            if (!(amount > 0)) {
                return StandInServer.message(422, "Please enter a valid amount");
            }
            if (req.form("description").isEmpty()) {
                return StandInServer.message(422, "Please enter a description");
            }
            if (!currencyKnown(server, req.form("currency"))) {
                return StandInServer.message(422, "The currency " + req.form("currency") + " is not supported");
            }
            boolean sms = type.equals("single") && req.form("notifySms").equals("1");
            boolean email = type.equals("single") && req.form("notifyEmail").equals("1");
            if (sms && req.form("mobile").isEmpty()) {
                return StandInServer.message(422, "Enter the customer's mobile number to notify by SMS");
            }
            if (email && req.form("email").isEmpty()) {
                return StandInServer.message(422, "Enter the customer's email to notify by email");
            }
            JsonArray links = server.data("links").getAsJsonArray("links");
            int id = 0;
            for (JsonElement element : links) {
                id = Math.max(id, Integer.parseInt(element.getAsJsonObject().get("id").getAsString()));
            }
            id++;
            String reference = String.format(Locale.ENGLISH, "PL%05d", id);
            String money = String.format(Locale.ENGLISH, "%.2f", amount);
            JsonObject link = new JsonObject();
            link.addProperty("id", String.valueOf(id));
            link.addProperty("user_id", req.merchant.get("user_id").getAsString());
            link.addProperty("reference_id", reference);
            link.addProperty("link_type", type);
            link.addProperty("notify_type", sms && email ? "sms,email" : sms ? "sms" : email ? "email" : "");
            link.addProperty("notify_message", req.merchant.getAsJsonObject("user").get("business_name").getAsString()
                    + " has requested " + req.form("currency") + " " + money + " for " + req.form("description")
                    + ". Pay here: https://www.payments.example/v1/pay/" + reference);
            link.addProperty("payment_status", "pending");
            link.addProperty("receipt_no", type.equals("single") ? req.form("receipt") : "");
            link.addProperty("payment_description", req.form("description"));
            link.addProperty("customer_email", type.equals("single") ? req.form("email") : "");
            link.addProperty("customer_mobile", type.equals("single") ? req.form("mobile") : "");
            link.addProperty("transaction_amount", money);
            link.addProperty("currency_code", req.form("currency"));
            link.addProperty("created", StandInServer.date(System.currentTimeMillis()));
            links.add(link);
            return StandInServer.message(200, "Payment link created successfully");
        });

        server.route("GET", "/v1/site/currency-list", req -> {
            JsonObject reply = new JsonObject();
            reply.add("data", server.data("links").getAsJsonArray("currencies"));
            return StandInServer.json(reply);
        });
    }

    /** The link as listed: paid once a successful stored transaction names it (the last one is its transaction). */
    private static JsonObject withPayments(StandInServer server, JsonObject stored) {
        JsonObject link = stored.deepCopy();
        link.addProperty("transaction_id", "");
        for (JsonElement element : server.data("transactions").getAsJsonArray("transactions")) {
            JsonObject transaction = element.getAsJsonObject();
            if (transaction.has("payment_link_id") && transaction.get("payment_link_id").getAsString().equals(link.get("id").getAsString())
                    && transaction.get("status").getAsString().equals("success")) {
                link.addProperty("payment_status", "success");
                link.addProperty("transaction_id", transaction.get("transaction_no").getAsString());
            }
        }
        return link;
    }

    private static boolean currencyKnown(StandInServer server, String code) {
        for (JsonElement currency : server.data("links").getAsJsonArray("currencies")) {
            if (currency.getAsJsonObject().get("currency_code").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }
}
