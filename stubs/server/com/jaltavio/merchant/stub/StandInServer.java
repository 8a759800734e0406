/*
 * Stand-in for the app's servers (the merchant API, marketplace, POS/digital-menu hosts and the store page),
 * which can't be had here. A small HTTP server on 127.0.0.1, started in-process
 * by the tests and by the start command (StartApp). It reads HTTP/1.1 from a plain socket, since the app puts raw
 * JSON (quotes, braces) into its GET addresses, which the JDK's own HTTP server refuses. It answers from stored data (stubs/data/standin/*.json, loaded
 * into memory and changed by the requests) and each request's input. The app reaches it through the system property
 * "merchant.server", which Constants.server(url) maps every server address onto.
 * Each area's endpoints live in its own *Routes class.
 */
package com.jaltavio.merchant.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** One request as the routes see it. */
    public static class Req {
        public String method;
        public String path;
        public Matcher match;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        /** The logged-in merchant (from the Bearer token), null on open routes. */
        public JsonObject merchant;

        /** The "q" query parameter, a JSON object the app appends to GET addresses; empty when absent. */
        public JsonObject q() {
            String q = query.get("q");
            return q == null || q.isEmpty() ? new JsonObject() : JsonParser.parseString(q).getAsJsonObject();
        }

        public String form(String key) {
            String value = form.get(key);
            return value == null ? "" : value;
        }
    }

    public static class Reply {
        public final int status;
        public final String contentType;
        public final String body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static class Route {
        String method;
        Pattern path;
        Handler handler;
        boolean open;
    }

    private static StandInServer instance;

    private final ServerSocket socket;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, JsonObject> data = new HashMap<>();
    /** Bearer value ("authentication") → the merchant's email, for every session login opened. */
    final Map<String, String> sessions = new HashMap<>();

    /** Starts the server once per JVM and points the app's addresses at it. */
    public static synchronized StandInServer startOnce() throws IOException {
        if (instance == null) {
            instance = new StandInServer();
            System.setProperty("merchant.server", instance.url());
        }
        return instance;
    }

    private StandInServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        AccountRoutes.register(this);
        PaymentRoutes.register(this);
        LinkRoutes.register(this);
        SalesRoutes.register(this);
        ProductRoutes.register(this);
        EventRoutes.register(this);
        InvoiceRoutes.register(this);
        MenuRoutes.register(this);
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client), "stand-in request");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** Forgets every change and session: the stored data is read again from its files. */
    public synchronized void reset() {
        data.clear();
        sessions.clear();
    }

    /** The stored data of one file, stubs/data/standin/NAME.json, loaded on first use. */
    public synchronized JsonObject data(String name) {
        JsonObject stored = data.get(name);
        if (stored == null) {
            InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name + ".json");
            if (in == null) {
                throw new IllegalStateException("no stand-in data " + name);
            }
            stored = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            datesFromAge(stored);
            data.put(name, stored);
        }
        return stored;
    }

    /** The first record whose key has this value, or null. */
    public static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get(key).getAsString().equals(value)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** Server time in the form the app reads: UTC, yyyy-MM-dd'T'HH:mm:ss+00:00. */
    public static String date(long millis) {
        return utc("yyyy-MM-dd'T'HH:mm:ss'+00:00'").format(new Date(millis));
    }

    /** The time of a server date, the form date() writes. */
    public static long time(String date) throws ParseException {
        return utc("yyyy-MM-dd'T'HH:mm:ss'+00:00'").parse(date).getTime();
    }

    /** The start, in UTC, of a day as the app's date filters send it: d-M-yyyy, e.g. 5-3-2026 or 05-03-2026. */
    public static long day(String date) throws ParseException {
        return utc("d-M-yyyy").parse(date).getTime();
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Midnight UTC today. */
    public static Calendar startOfToday() {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** Start of the period of option "1".."5" (today, this week from Monday, this month, the last 3 or 6 months), UTC. */
    public static long periodStart(String option) {
        Calendar start = startOfToday();
        switch (option) {
            case "2":
                start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                if (start.after(startOfToday())) {
                    start.add(Calendar.DAY_OF_MONTH, -7);
                }
                break;
            case "3":
                start.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case "4":
                start.add(Calendar.MONTH, -3);
                break;
            case "5":
                start.add(Calendar.MONTH, -6);
                break;
        }
        return start.getTimeInMillis();
    }

    /**
     * The times [from, to) that q's filter takes in: the period of its "options" on, or, when that is absent or
     * empty, the days "fromDate" to "toDate" (both included).
     */
    public static long[] period(JsonObject q) throws ParseException {
        String option = q.has("options") ? q.get("options").getAsString() : "";
        if (option.isEmpty()) {
            return new long[]{day(q.get("fromDate").getAsString()), day(q.get("toDate").getAsString()) + 86400000L};
        }
        return new long[]{periodStart(option), Long.MAX_VALUE};
    }

    /** The rows of the page that q asks for: "page" (from 1) of "limit" rows each; a page past the end has none. */
    public static JsonArray page(List<JsonObject> rows, JsonObject q) {
        int limit = q.get("limit").getAsInt();
        int from = Math.min(rows.size(), (q.get("page").getAsInt() - 1) * limit);
        JsonArray page = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + limit)).forEach(page::add);
        return page;
    }

    /**
     * Stored records give their age ("days_ago": 3) rather than a date, so that "this week" stays this week:
     * each such record gets "created" counted back from now when its file is loaded.
     */
    private static void datesFromAge(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                datesFromAge(item);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("days_ago")) {
                object.addProperty("created", date(System.currentTimeMillis() - object.get("days_ago").getAsLong() * 86400000L));
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                datesFromAge(entry.getValue());
            }
        }
    }

    /** A route that needs the Bearer token that login issued. pathRegex matches the whole path. */
    public void route(String method, String pathRegex, Handler handler) {
        add(method, pathRegex, handler, false);
    }

    /** A route that anyone may call (login, the store page, the payer's side). */
    public void openRoute(String method, String pathRegex, Handler handler) {
        add(method, pathRegex, handler, true);
    }

    private void add(String method, String pathRegex, Handler handler, boolean open) {
        Route route = new Route();
        route.method = method;
        route.path = Pattern.compile(pathRegex);
        route.handler = handler;
        route.open = open;
        routes.add(route);
    }

    public static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", body.toString());
    }

    /** The usual answer: {"message":"ok","data":data}. */
    public static Reply ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "ok");
        reply.add("data", data);
        return json(reply);
    }

    public static Reply message(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Reply(status, "application/json; charset=utf-8", body.toString());
    }

    /** One request per connection: request line, headers, a Content-Length body; the reply closes it. */
    private void serve(Socket client) {
        try (Socket connection = client) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Req req = new Req();
            req.method = requestLine[0];
            String target = requestLine[1];
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                req.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            int length = Integer.parseInt(req.headers.containsKey("content-length") ? req.headers.get("content-length") : "0");
            byte[] body = new byte[length];
            for (int read = 0, n; read < length && (n = in.read(body, read, length - read)) > 0; ) {
                read += n;
            }
            int question = target.indexOf('?');
            req.path = question < 0 ? target : target.substring(0, question);
            parseForm(question < 0 ? null : target.substring(question + 1), req.query, false);
            parseForm(new String(body, StandardCharsets.UTF_8), req.form, true);
            Reply reply;
            try {
                reply = dispatch(req);
            } catch (Exception e) {
                e.printStackTrace();
                reply = message(500, "Stand-in server error: " + e);
            }
            byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
            OutputStream stream = connection.getOutputStream();
            stream.write(("HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: " + reply.contentType + "\r\n"
                    + "Content-Length: " + out.length + "\r\n"
                    + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            stream.write(out);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private Reply dispatch(Req req) throws Exception {
        req.path = URLDecoder.decode(req.path, "UTF-8");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(req.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equalsIgnoreCase(req.method)) {
                continue;
            }
            req.match = matcher;
            if (!route.open) {
                synchronized (this) {
                    String authorization = req.headers.get("authorization");
                    String email = authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
                    if (email == null) {
                        return message(401, "Unauthenticated.");
                    }
                    req.merchant = AccountRoutes.merchantByEmail(this, email);
                }
            }
            synchronized (this) {
                return route.handler.handle(req);
            }
        }
        return message(pathKnown ? 405 : 404, "Not found: " + req.method + " " + req.path);
    }

    /** Splits key=value pairs; in a form body "+" is a space, in the address the app's raw JSON keeps it. */
    private static void parseForm(String raw, Map<String, String> into, boolean plusIsSpace) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!plusIsSpace) {
                value = value.replace("+", "%2B");
            }
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
