/* Stand-in server routes (see StandInServer): the merchant's products, and the marketplace's product orders
 * filtered by period and paged as the app's q asks. Data: standin/products.json (products per store, orders with the
 * customer_id of a customer in standin/merchant.json). The orders' transactions are in standin/transactions.json,
 * served by SalesRoutes. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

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
            String[] period = period(q);
            int limit = q.get("limit").getAsInt();
            int skip = (q.get("page").getAsInt() - 1) * limit;
            JsonArray orders = new JsonArray();
            for (JsonElement element : server.data("products").getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                String created = order.get("created").getAsString();
                if (!order.get("merchant_id").equals(req.merchant.get("user_id"))
                        || created.compareTo(period[0]) < 0 || created.compareTo(period[1]) > 0 || skip-- > 0 || orders.size() == limit) {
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
            data.add("order_list", orders);
            return StandInServer.ok(data);
        });
    }

    /** The first and last "created" (as the stored text, which sorts by time) that the filter takes in. */
    private static String[] period(JsonObject q) throws Exception {
        String options = q.has("options") ? q.get("options").getAsString() : "";
        if (options.isEmpty()) {
            SimpleDateFormat day = new SimpleDateFormat("d-M-yyyy", Locale.ENGLISH);
            day.setTimeZone(TimeZone.getTimeZone("UTC"));
            long from = day.parse(q.get("fromDate").getAsString()).getTime();
            long to = day.parse(q.get("toDate").getAsString()).getTime() + 86400000L - 1000;
            return new String[]{StandInServer.date(from), StandInServer.date(to)};
        }
        Calendar start = AccountRoutes.startOfToday();
        if (options.equals("2")) {
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (options.equals("3")) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        } else if (!options.equals("1")) {
            start.add(Calendar.MONTH, options.equals("4") ? -3 : -6);
        }
        return new String[]{StandInServer.date(start.getTimeInMillis()), "9999-12-31T23:59:59+00:00"};
    }

    /** The order's customer as the order list shows it: name and full phone number. */
    private static JsonObject customer(StandInServer server, String id) {
        JsonObject customer = new JsonObject();
        for (JsonElement element : server.data("merchant").getAsJsonArray("customers")) {
            JsonObject stored = element.getAsJsonObject();
            if (stored.get("id").getAsString().equals(id)) {
                customer.add("name", stored.get("name"));
                customer.addProperty("phone_number", stored.get("phone_code").getAsString() + stored.get("phone_number").getAsString());
            }
        }
        return customer;
    }
}
