/* Stand-in server routes (see StandInServer): log in, the merchant's profile with its sales figures, log out, and
 * the store page whose published version SplashScreen's update check reads. Data: standin/merchant.json, and the
 * stored transactions of standin/transactions.json for the sales figures. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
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
            data.add("sales", sales(server, req.merchant.get("user_id").getAsString()));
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

    /** This week's (from Monday), this month's and the last three months' received amounts, in UTC. */
    private static JsonObject sales(StandInServer server, String merchantId) throws ParseException {
        Calendar week = startOfToday();
        week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (week.after(startOfToday())) {
            week.add(Calendar.DAY_OF_MONTH, -7);
        }
        Calendar month = startOfToday();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar threeMonths = startOfToday();
        threeMonths.add(Calendar.MONTH, -3);
        double[] sums = new double[4];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (JsonElement element : server.data("transactions").getAsJsonArray("transactions")) {
            JsonObject transaction = element.getAsJsonObject();
            if (!transaction.get("receiver_id").getAsString().equals(merchantId)) {
                continue;
            }
            long created = format.parse(transaction.get("created").getAsString()).getTime();
            double amount = transaction.get("receive_amount").getAsDouble();
            sums[0] += created >= startOfToday().getTimeInMillis() ? amount : 0;
            sums[1] += created >= week.getTimeInMillis() ? amount : 0;
            sums[2] += created >= month.getTimeInMillis() ? amount : 0;
            sums[3] += created >= threeMonths.getTimeInMillis() ? amount : 0;
        }
        JsonObject sales = new JsonObject();
        sales.addProperty("today", String.format(Locale.ENGLISH, "%.2f", sums[0]));
        sales.addProperty("this_week", String.format(Locale.ENGLISH, "%.2f", sums[1]));
        sales.addProperty("this_month", String.format(Locale.ENGLISH, "%.2f", sums[2]));
        sales.addProperty("last_three_month", String.format(Locale.ENGLISH, "%.2f", sums[3]));
        return sales;
    }

    static Calendar startOfToday() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
