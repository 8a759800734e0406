/* Stand-in server routes (see StandInServer): transaction details, the sales report, refund details and customers.
 * Data: the stored transactions of standin/transactions.json. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SalesRoutes {

    static void register(StandInServer server) {
        server.route("GET", "/v1/customer/transaction-detail/(.+)", req -> {
            JsonObject transaction = transaction(server, req.match.group(1));
            if (transaction == null || !transaction.get("receiver_id").getAsString().equals(req.merchant.get("user_id").getAsString())) {
                return StandInServer.message(404, "Transaction not found");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", "1");
            reply.add("data", transaction);
            return StandInServer.json(reply);
        });
    }

    /** The stored transaction with this transaction number, or null. */
    static JsonObject transaction(StandInServer server, String transactionNo) {
        for (JsonElement element : server.data("transactions").getAsJsonArray("transactions")) {
            if (element.getAsJsonObject().get("transaction_no").getAsString().equals(transactionNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
