/* Stand-in server routes (see StandInServer): transaction details, the sales report, refund details and customers.
 * Data: the stored transactions of standin/transactions.json (the merchant's sales are those with its user_id as
 * receiver_id; details are for either party), and the refunds of standin/refunds.json, each naming the
 * transaction it gave money back on. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SalesRoutes {

    static void register(StandInServer server) {
        server.route("GET", "/v1/customer/transaction-detail/(.+)", req -> {
            JsonObject transaction = transaction(server, req.match.group(1));
            if (transaction == null || !party(transaction, req.merchant)) {
                return StandInServer.message(404, "Transaction not found");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", "1");
            reply.add("data", transaction);
            return StandInServer.json(reply);
        });

        // q: {"page","limit"} and one filter: "payment_link_id", or "options" "1".."5" (today, this week, this
        // month, last 3 months, last 6 months), or "fromDate"/"toDate" (d-M-yyyy, both days included). Newest first.
        server.route("GET", "/v1/app/merchant/sales-report", req -> {
            JsonObject q = req.q();
            String linkId = q.has("payment_link_id") ? q.get("payment_link_id").getAsString() : "";
            long[] period = linkId.isEmpty() ? StandInServer.period(q) : new long[]{0, Long.MAX_VALUE};
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject transaction : merchantTransactions(server, req.merchant)) {
                long created = StandInServer.time(transaction.get("created").getAsString());
                boolean linkMatches = linkId.isEmpty() || transaction.has("payment_link_id")
                        && transaction.get("payment_link_id").getAsString().equals(linkId);
                if (linkMatches && created >= period[0] && created < period[1]) {
                    found.add(transaction);
                }
            }
            JsonObject data = new JsonObject();
            data.add("transactions", StandInServer.page(found, q));
            return StandInServer.ok(data);
        });

        // by refund id: the refunded transaction as stored, with the refund's status and date, and the refund itself
        server.route("GET", "/v1/merchant/refund-details/(.+)", req -> {
            for (JsonElement element : server.data("refunds").getAsJsonArray("refunds")) {
                JsonObject refund = element.getAsJsonObject();
                JsonObject transaction = transaction(server, refund.get("transaction_no").getAsString());
                if (!refund.get("id").getAsString().equals(req.match.group(1)) || !party(transaction, req.merchant)) {
                    continue;
                }
                JsonObject data = transaction.deepCopy();
                data.add("status", refund.get("refund_status"));
                data.add("modified", refund.get("created"));
                data.add("refund_transaction", refund);
                JsonObject reply = new JsonObject();
                reply.addProperty("success", 1);
                reply.add("data", data);
                return StandInServer.json(reply);
            }
            return StandInServer.message(404, "Refund not found");
        });

        // one row per payer, most recent payer first, with the sum and count of what they paid; no data when none
        server.route("GET", "/v1/merchant/customer-list", req -> {
            Map<String, JsonObject> customers = new LinkedHashMap<>();
            for (JsonObject transaction : merchantTransactions(server, req.merchant)) {
                String payer = transaction.get("sender_id").getAsString();
                JsonObject customer = customers.get(payer);
                if (customer == null) {
                    JsonObject sender = new JsonObject();
                    sender.addProperty("id", payer);
                    sender.add("name", transaction.getAsJsonObject("sender").get("name"));
                    sender.add("email", transaction.getAsJsonObject("sender").get("email"));
                    sender.addProperty("phone_number", transaction.getAsJsonObject("sender").get("phone_code").getAsString()
                            + transaction.getAsJsonObject("sender").get("phone_number").getAsString());
                    customer = new JsonObject();
                    customer.addProperty("id", payer);
                    customer.addProperty("sender_id", payer);
                    customer.add("receiver_id", transaction.get("receiver_id"));
                    customer.addProperty("transactionAmount", 0.0);
                    customer.addProperty("transactionCount", 0);
                    customer.add("created", transaction.get("created"));
                    customer.add("transaction_no", transaction.get("transaction_no"));
                    customer.add("sender", sender);
                    customers.put(payer, customer);
                }
                customer.addProperty("transactionAmount", String.format(Locale.ENGLISH, "%.2f",
                        customer.get("transactionAmount").getAsDouble() + transaction.get("receive_amount").getAsDouble()));
                customer.addProperty("transactionCount", customer.get("transactionCount").getAsInt() + 1);
            }
            JsonObject reply = new JsonObject();
            if (customers.isEmpty()) {
                reply.addProperty("message", "No customers found");
                return StandInServer.json(reply);
            }
            JsonArray list = new JsonArray();
            customers.values().forEach(list::add);
            JsonObject data = new JsonObject();
            data.addProperty("total_count", String.valueOf(list.size()));
            data.add("customers", list);
            reply.addProperty("message", "ok");
            reply.add("data", data);
            return StandInServer.json(reply);
        });
    }

    /** Whether the merchant sent or received the transaction. */
    static boolean party(JsonObject transaction, JsonObject merchant) {
        String id = merchant.get("user_id").getAsString();
        return transaction.get("receiver_id").getAsString().equals(id) || transaction.get("sender_id").getAsString().equals(id);
    }

    /** The stored transaction with this transaction number, or null. */
    static JsonObject transaction(StandInServer server, String transactionNo) {
        return StandInServer.find(server.data("transactions").getAsJsonArray("transactions"), "transaction_no", transactionNo);
    }

    /** The transactions the merchant received, newest first. */
    static List<JsonObject> merchantTransactions(StandInServer server, JsonObject merchant) {
        List<JsonObject> received = new ArrayList<>();
        for (JsonElement element : server.data("transactions").getAsJsonArray("transactions")) {
            if (element.getAsJsonObject().get("receiver_id").getAsString().equals(merchant.get("user_id").getAsString())) {
                received.add(element.getAsJsonObject());
            }
        }
        // dates all have the form yyyy-MM-dd'T'HH:mm:ss+00:00, so their text sorts as their time
        received.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));
        return received;
    }
}
