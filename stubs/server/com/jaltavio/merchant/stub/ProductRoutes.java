/* Stand-in server routes (see StandInServer): the merchant's products, and the marketplace's product orders
 * filtered by period and paged as the app's q asks. Data: standin/products.json (products per store, orders with the
 * customer_id of a customer in standin/merchant.json). The orders' transactions are in standin/transactions.json,
 * served by SalesRoutes. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ProductRoutes {

    static void register(StandInServer server) {
        server.route("GET", "/v1/business/product/list", req -> {
            JsonObject data = new JsonObject();
            for (JsonElement store : server.data("products").getAsJsonArray("stores")) {
                if (store.getAsJsonObject().get("merchant_id").equals(req.merchant.get("user_id"))) {
                    data.add("product_link_common_url", store.getAsJsonObject().get("product_link_common_url"));
                    data.add("products", store.getAsJsonObject().get("products"));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return StandInServer.json(reply);
        });

        // q: {"page":1,"limit":"15","request_from":"product","options":"1"} (1 today, 2 this week, 3 this month,
        // 4 last three months, 5 last six months), or "options":"" with "fromDate"/"toDate" as d-M-yyyy.
        server.route("GET", "/store/marketplace/order/history", req -> {
            JsonObject q = req.q();
            long[] period = StandInServer.period(q);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement element : server.data("products").getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                long created = StandInServer.time(order.get("created").getAsString());
                if (!order.get("merchant_id").equals(req.merchant.get("user_id")) || created < period[0] || created >= period[1]) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("order_no", order.get("order_no"));
                row.add("status", order.get("status"));
                row.add("created", order.get("created"));
                row.add("customer", customer(server, order.get("customer_id").getAsString()));
                orders.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("order_list", StandInServer.page(orders, q));
            return StandInServer.ok(data);
        });
    }

    /** The order's customer as the order list shows it: the name. */
    private static JsonObject customer(StandInServer server, String id) {
        JsonObject stored = StandInServer.find(server.data("merchant").getAsJsonArray("customers"), "id", id);
        JsonObject customer = new JsonObject();
        customer.add("name", stored.get("name"));
        return customer;
    }
}
