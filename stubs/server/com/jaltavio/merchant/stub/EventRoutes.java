/* Stand-in server routes (see StandInServer): the merchant's events, an event's bookings, one booking with its tickets,
 * and the ticket check at the door. Data: standin/events.json (events, and bookings with their tickets); the
 * bookings' customers are those of standin/merchant.json. */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class EventRoutes {

    static void register(StandInServer server) {
        server.route("GET", "/v1/events", req -> {
            JsonArray events = new JsonArray();
            for (JsonElement event : server.data("events").getAsJsonArray("events")) {
                if (ownEvent(event.getAsJsonObject(), req)) {
                    events.add(event);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_count", String.valueOf(events.size()));
            data.add("event", events);
            return StandInServer.ok(data);
        });

        server.route("GET", "/v1/histories/(.+)", req -> {
            JsonObject event = find(server, "events", "id", req.match.group(1));
            if (event == null || !ownEvent(event, req)) {
                return StandInServer.message(404, "Event not found");
            }
            JsonArray histories = new JsonArray();
            for (JsonElement element : server.data("events").getAsJsonArray("bookings")) {
                if (element.getAsJsonObject().get("event_id").equals(event.get("id"))) {
                    JsonObject history = booking(server, element.getAsJsonObject(), event);
                    history.remove("booking_carts");
                    histories.add(history);
                }
            }
            JsonObject data = new JsonObject();
            data.add("histories", histories);
            return StandInServer.ok(data);
        });

        server.route("GET", "/v1/booking-ticket-details/(.+)", req -> {
            JsonObject booking = ownBooking(server, req, "id", req.match.group(1));
            if (booking == null) {
                return StandInServer.message(404, "Booking not found");
            }
            JsonObject data = new JsonObject();
            data.add("booking_details", booking(server, booking, find(server, "events", "id", booking.get("event_id").getAsString())));
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return StandInServer.json(reply);
        });

        // the ticket's QR code holds its booking number: a ticket of this merchant's events is marked as scanned
        server.route("POST", "/v1/merchant/verify-ticket", req -> {
            JsonObject booking = ownBooking(server, req, "booking_no", req.form("booking_no"));
            if (booking == null) {
                return StandInServer.message(404, "Invalid ticket: no booking " + req.form("booking_no"));
            }
            booking.addProperty("verified", "1");
            JsonObject data = new JsonObject();
            data.add("id", booking.get("id"));
            data.add("booking_no", booking.get("booking_no"));
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "Ticket verified");
            reply.add("data", data);
            return StandInServer.json(reply);
        });
    }

    private static boolean ownEvent(JsonObject event, StandInServer.Req req) {
        return event.get("user_id").equals(req.merchant.get("user_id"));
    }

    /** The stored booking whose key has this value, if it is for one of the merchant's events; else null. */
    private static JsonObject ownBooking(StandInServer server, StandInServer.Req req, String key, String value) {
        JsonObject booking = find(server, "bookings", key, value);
        if (booking == null || !ownEvent(find(server, "events", "id", booking.get("event_id").getAsString()), req)) {
            return null;
        }
        return booking;
    }

    private static JsonObject find(StandInServer server, String list, String key, String value) {
        return StandInServer.find(server.data("events").getAsJsonArray(list), key, value);
    }

    /** A booking as the app reads it: the stored one with its event's details and its customer. */
    private static JsonObject booking(StandInServer server, JsonObject stored, JsonObject event) {
        JsonObject booking = stored.deepCopy();
        booking.add("merchant_id", event.get("user_id"));
        booking.add("event_name", event.get("event_name"));
        booking.add("event_place", event.get("event_place"));
        booking.add("event_address", event.get("event_address"));
        booking.add("event_image", event.get("event_image"));
        booking.add("event_time", event.get("start_date"));
        JsonObject customer = StandInServer.find(server.data("merchant").getAsJsonArray("customers"), "id", stored.get("user_id").getAsString());
        JsonObject user = new JsonObject();
        user.add("name", customer.get("name"));
        user.addProperty("phone_number", customer.get("phone_code").getAsString() + customer.get("phone_number").getAsString());
        user.add("email", customer.get("email"));
        booking.add("user", user);
        return booking;
    }
}
