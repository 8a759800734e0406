/* Stand-in server routes (see StandInServer): log in, the merchant's profile with its sales figures, log out, and
 * the store page whose published version SplashScreen's update check reads. Data: standin/merchant.json, and the
 * stored transactions of standin/transactions.json for the sales figures. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.Locale;
import java.util.UUID;

class AccountRoutes {

    static void register(StandInServer server) {
        server.openRoute("POST", "/v1/merchant/login", req -> {
            JsonObject merchant = merchantByEmail(server, req.form("email"));
            JsonObject reply = new JsonObject();
            if (merchant == null || !merchant.get("password").getAsString().equals(req.form("password"))) {
                reply.addProperty("success", "0");
                reply.addProperty("message", "Invalid email or password");
                return StandInServer.json(reply);
            }
            String authentication = UUID.randomUUID().toString();
            server.sessions.put(authentication, merchant.get("email").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("user_id", merchant.get("user_id").getAsString());
            data.addProperty("token", UUID.randomUUID().toString());
            data.addProperty("authentication", authentication);
            data.addProperty("user_type", merchant.get("user_type").getAsString());
            data.addProperty("merchant_number", merchant.get("merchant_number").getAsString());
            reply.addProperty("success", "1");
            reply.addProperty("message", "Login successful");
            reply.add("data", data);
            return StandInServer.json(reply);
        });

        server.route("GET", "/v1/merchant/user", req -> {
            JsonObject data = new JsonObject();
            data.add("qr", req.merchant.get("qr"));
            data.add("logoUrl", req.merchant.get("logoUrl"));
            data.add("user", req.merchant.get("user"));
            data.add("sales", sales(server, req.merchant));
            return StandInServer.ok(data);
        });

        server.route("DELETE", "/v1/logout", req -> {
            server.sessions.remove(req.headers.get("authorization").replaceFirst("^Bearer ", ""));
            return StandInServer.message(200, "Logged out successfully");
        });

        // the store page: the published version sits where the app's update check selects it
        server.openRoute("GET", "/store/apps/details", req -> {
            String version = server.data("merchant").get("published_version").getAsString();
            StringBuilder page = new StringBuilder("<html><body><div>");
            for (String label : new String[]{"Updated", "Size", "Installs", "Current Version"}) {
                String value = label.equals("Current Version") ? version : "-";
                page.append("<div class=\"hAyfc\"><div>").append(label).append("</div><span><div><span>")
                        .append(value).append("</span></div></span></div>");
            }
            return new StandInServer.Reply(200, "text/html; charset=utf-8", page.append("</div></body></html>").toString());
        });
    }

    static JsonObject merchantByEmail(StandInServer server, String email) {
        for (JsonElement merchant : server.data("merchant").getAsJsonArray("merchants")) {
            if (merchant.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return merchant.getAsJsonObject();
            }
        }
        return null;
    }

    /** Today's, this week's (from Monday), this month's and the last three months' received amounts, in UTC. */
    private static JsonObject sales(StandInServer server, JsonObject merchant) throws ParseException {
        double[] sums = new double[4];
        for (JsonObject transaction : SalesRoutes.merchantTransactions(server, merchant)) {
            long created = StandInServer.time(transaction.get("created").getAsString());
            for (int i = 0; i < sums.length; i++) {
                // options "1".."4": today, this week, this month, the last three months
                sums[i] += created >= StandInServer.periodStart(String.valueOf(i + 1)) ? transaction.get("receive_amount").getAsDouble() : 0;
            }
        }
        JsonObject sales = new JsonObject();
        sales.addProperty("today", String.format(Locale.ENGLISH, "%.2f", sums[0]));
        sales.addProperty("this_week", String.format(Locale.ENGLISH, "%.2f", sums[1]));
        sales.addProperty("this_month", String.format(Locale.ENGLISH, "%.2f", sums[2]));
        sales.addProperty("last_three_month", String.format(Locale.ENGLISH, "%.2f", sums[3]));
        return sales;
    }
}
