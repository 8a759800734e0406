/* Stand-in server routes (see StandInServer): the digital menu (store locations and orders). Data: standin/menu.json,
 * the merchants' digital-menu stores (the store id is the "user id" the menu's order queries carry) and their orders.
 * An order's order_status is pending, ongoing, completed (served) or cancelled; a served order is paid when its
 * transaction_status is "success" (it then has an order_no and is listed by report-list), and until then it stays
 * with the ongoing orders, where a pay-by-link order's link can be copied and shared. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class MenuRoutes {

    static void register(StandInServer server) {
        server.route("GET", "/digital_menu/store/locations", req -> {
            JsonObject reply = new JsonObject();
            reply.add("data", store(server, "merchant_id", req.q().get("user_id").getAsString()));
            return StandInServer.json(reply);
        });

        server.route("GET", "/digital_menu/order/list", req -> {
            String asked = req.q().get("status").getAsString();
            // a served order waits among the ongoing ones until it is paid
            return orders(server, req, order -> order.get("order_status").getAsString().equals(asked)
                    || asked.equals("ongoing") && order.get("order_status").getAsString().equals("completed") && !paid(order));
        });

        server.route("GET", "/digital_menu/order/report-list", req -> {
            String asked = req.q().get("status").getAsString();
            return orders(server, req, order -> order.get("order_status").getAsString().equals(asked) && paid(order));
        });

        server.route("POST", "/digital_menu/order/confirm", req -> {
            for (JsonObject order : ownOrders(server, req, req.form("user_id"))) {
                if (order.get("temp_order_no").getAsString().equals(req.form("order_id"))) {
                    if (!order.get("order_status").getAsString().equals("pending")) {
                        return StandInServer.message(422, "Order is not pending");
                    }
                    boolean accept = req.form("order_status").equals("accept");
                    order.addProperty("order_status", accept ? "ongoing" : "cancelled");
                    return StandInServer.message(200, accept ? "Order accepted" : "Order cancelled");
                }
            }
            return StandInServer.message(404, "Order not found");
        });

        server.route("GET", "/digital_menu/order/(.+)", req -> {
            JsonObject store = store(server, "merchant_id", req.merchant.get("user_id").getAsString());
            for (JsonObject order : ownOrders(server, req, store == null ? "" : store.get("id").getAsString())) {
                if (paid(order) && order.get("order_no").getAsString().equals(req.match.group(1))) {
                    JsonObject reply = new JsonObject();
                    reply.add("data", withTotals(order));
                    return StandInServer.json(reply);
                }
            }
            return StandInServer.message(404, "Order not found");
        });
    }

    /** The stored store whose key has this value, or null. */
    private static JsonObject store(StandInServer server, String key, String value) {
        return StandInServer.find(server.data("menu").getAsJsonArray("stores"), key, value);
    }

    /** The orders of the store with this id; none unless it is the logged-in merchant's store. */
    private static List<JsonObject> ownOrders(StandInServer server, StandInServer.Req req, String storeId) {
        JsonObject store = store(server, "id", storeId);
        List<JsonObject> orders = new ArrayList<>();
        if (store == null || !store.get("merchant_id").getAsString().equals(req.merchant.get("user_id").getAsString())) {
            return orders;
        }
        for (JsonElement order : server.data("menu").getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("user_id").getAsString().equals(storeId)) {
                orders.add(order.getAsJsonObject());
            }
        }
        return orders;
    }

    /** One page of the store's orders at the asked location, of the asked status and (if given) dates, newest first. */
    private static StandInServer.Reply orders(StandInServer server, StandInServer.Req req, Predicate<JsonObject> status) throws Exception {
        JsonObject q = req.q();
        if (store(server, "id", q.get("user_id").getAsString()) == null) {
            return StandInServer.message(404, "Store not found");
        }
        long from = q.has("from_date") ? StandInServer.day(q.get("from_date").getAsString()) : Long.MIN_VALUE;
        long to = q.has("to_date") ? StandInServer.day(q.get("to_date").getAsString()) + 86400000L : Long.MAX_VALUE;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : ownOrders(server, req, q.get("user_id").getAsString())) {
            long time = StandInServer.time(order.get("created").getAsString());
            if (order.get("location_id").getAsString().equals(q.get("location_id").getAsString())
                    && status.test(order) && time >= from && time < to) {
                found.add(withTotals(order));
            }
        }
        found.sort(Comparator.comparing((JsonObject order) -> order.get("created").getAsString()).reversed());
        JsonObject reply = new JsonObject();
        reply.addProperty("total_orders", String.valueOf(found.size()));
        reply.add("data", StandInServer.page(found, q));
        return StandInServer.json(reply);
    }

    private static boolean paid(JsonObject order) {
        return order.get("transaction_status").getAsString().equals("success");
    }

    /** A copy of the order with the amounts the app reads: the items' sum (none without items), and that plus tax (none if empty) and tips, under both lists' names. */
    private static JsonObject withTotals(JsonObject order) {
        double subTotal = 0;
        for (JsonElement item : order.has("digital_menu_cart_items") ? order.getAsJsonArray("digital_menu_cart_items") : new JsonArray()) {
            subTotal += item.getAsJsonObject().get("item_total").getAsDouble();
        }
        String tax = order.get("order_total_tax").getAsString();
        double total = subTotal + (tax.isEmpty() ? 0 : Double.parseDouble(tax)) + order.get("tips").getAsDouble();
        JsonObject copy = order.deepCopy();
        copy.addProperty("sub_total", String.format(Locale.ENGLISH, "%.2f", subTotal));
        copy.addProperty("order_total_amount", String.format(Locale.ENGLISH, "%.2f", total));
        copy.addProperty("total_amount", String.format(Locale.ENGLISH, "%.2f", total));
        copy.add("tax_total", order.get("order_total_tax"));
        return copy;
    }
}
