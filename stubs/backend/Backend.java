/*
 * Stand-in for the event platform that the app talks to (it cannot be had here): the event
 * directory, the event's translations and data, the badge lookup, favourites, scans, cancelled
 * registrations, and the login page. It answers from its data file (event.json, one
 * small sample event) and keeps in memory what the app sends. JDK HTTP server on 127.0.0.1 only.
 *
 *   java -cp gson.jar stubs/backend/Backend.java [port] [data file]
 *
 * Tests start it in-process with Backend.start(0, file) and read its port.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Backend {
    /** The data file's content; a test may change its lists between syncs. */
    public final JsonObject data;
    private final HttpServer server;
    /** What the app sent: token → account id, and per account its favourites, scans, cancellation. */
    public final Map<String, Long> tokens = new HashMap<>();
    public final Map<Long, JsonArray> favourites = new HashMap<>();
    public final Map<Long, JsonArray> scans = new HashMap<>();
    public final Map<Long, Boolean> cancelled = new HashMap<>();
    /** Per account its schedule: the data file's, then as the app schedules and unschedules sessions (favourites of a session). */
    public final Map<Long, JsonArray> schedules = new HashMap<>();

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                new File(args.length > 1 ? args[1] : "stubs/backend/event.json"));
        System.out.println("Event platform stand-in on http://127.0.0.1:" + b.port() + "/events");
    }

    public static Backend start(int port, File dataFile) throws IOException {
        return new Backend(port, JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject());
    }

    private Backend(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (RuntimeException e) {
                send(ex, 400, "application/json", json("error", String.valueOf(e.getMessage())));
            }
        });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (p[0].equals("events")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject().deepCopy();
                event.addProperty("backend", host + "/api/");
                event.addProperty("frontend", host);
                list.add(event);
            }
            send(ex, 200, "application/json", list.toString());
        } else if (p[0].equals("floorplan")) {
            send(ex, 200, "text/html", PLAN);
        } else if (p[0].equals("index") && p.length > 1) {
            page(ex, p[1], method.equals("POST") ? form(body(ex)) : q, host);
        } else if (p[0].equals("api") && p.length > 3 && p[1].equals("events")) {
            if (event(Long.parseLong(p[2])) == null) {
                send(ex, 404, "application/json", json("error", "no such event"));
            } else {
                api(ex, method, p, q);
            }
        } else {
            send(ex, 404, "application/json", json("error", "not found"));
        }
    }

    /** /api/events/{id}/{what}[/{arg}]; all but the translations need a login's token. */
    private void api(HttpExchange ex, String method, String[] p, Map<String, String> q) throws IOException {
        if (p[3].equals("translations")) {
            JsonElement lang = data.getAsJsonObject("translations").get(q.getOrDefault("lang", "en"));
            send(ex, lang == null ? 404 : 200, "application/json", lang == null ? json("error", "no such language") : lang.toString());
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Long user = auth == null ? null : tokens.get(auth.replace("Bearer ", ""));
        if (user == null) {
            send(ex, 401, "application/json", json("error", "not authorized"));
            return;
        }
        JsonElement sent = method.equals("POST") ? JsonParser.parseString(body(ex)) : null;
        switch (p[3]) {
            case "data": {
                JsonElement list = p[4].equals("schedule") ? schedule(user) : data.getAsJsonObject("data").get(p[4]);
                send(ex, list == null ? 404 : 200, "application/json", list == null ? json("error", "no such list") : list.toString());
                break;
            }
            case "person": {
                JsonObject found = null;
                for (JsonElement a : data.getAsJsonObject("data").getAsJsonArray("accounts")) {
                    if (p.length > 4 && p[4].equals(string(a.getAsJsonObject(), "code"))) found = a.getAsJsonObject();
                }
                send(ex, found == null ? 404 : 200, "application/json", found == null ? json("error", "no such badge") : found.toString());
                break;
            }
            case "favourites": {
                JsonArray mine = favourites.computeIfAbsent(user, k -> new JsonArray());
                if (sent != null) {
                    JsonObject f = sent.getAsJsonObject();
                    for (int i = mine.size() - 1; i >= 0; i--) {
                        JsonObject o = mine.get(i).getAsJsonObject();
                        if (o.get("type").equals(f.get("type")) && o.get("id").equals(f.get("id"))) mine.remove(i);
                    }
                    if (f.get("favorite").getAsBoolean()) mine.add(f);
                    if (string(f, "type").equals("Session") || string(f, "type").equals("ExhibitorEvent")) {
                        JsonArray schedule = schedule(user);
                        for (int i = schedule.size() - 1; i >= 0; i--) {
                            if (schedule.get(i).getAsJsonObject().get("id").equals(f.get("id"))) schedule.remove(i);
                        }
                        JsonObject session = new JsonObject();
                        session.add("id", f.get("id"));
                        if (f.get("favorite").getAsBoolean()) schedule.add(session);
                    }
                }
                send(ex, 200, "application/json", mine.toString());
                break;
            }
            case "scans": {
                JsonArray mine = scans.computeIfAbsent(user, k -> new JsonArray());
                JsonArray results = new JsonArray();
                for (JsonElement s : sent.getAsJsonArray()) {
                    mine.add(s);
                    JsonObject r = new JsonObject();
                    r.add("code", s.getAsJsonObject().get("code"));
                    r.addProperty("id", mine.size());
                    results.add(r);
                }
                send(ex, 200, "application/json", results.toString());
                break;
            }
            case "cancel-registration": {
                JsonObject account = login(user);
                if (cancelled.containsKey(user)) {
                    send(ex, 409, "application/json", "");
                } else if (!string(account, "password").equals(string(sent.getAsJsonObject(), "password"))) {
                    send(ex, 403, "application/json", json("error", "wrong password"));
                } else {
                    cancelled.put(user, true);
                    send(ex, 200, "application/json", json("status", "cancelled"));
                }
                break;
            }
            default:
                send(ex, 404, "application/json", json("error", "not found"));
        }
    }

    /** The web pages: the login form, its result, the registration page. */
    private void page(HttpExchange ex, String name, Map<String, String> in, String host) throws IOException {
        if (name.equals("login") && in.containsKey("login")) {
            for (JsonElement e : data.getAsJsonArray("logins")) {
                JsonObject a = e.getAsJsonObject();
                if (string(a, "login").equals(in.get("login")) && string(a, "password").equals(in.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, a.get("id").getAsLong());
                    ex.getResponseHeaders().add("Location", host + "/index/loginAppDone?user_id=" + a.get("id").getAsLong()
                            + "&access_token=" + token + (a.get("active").getAsBoolean() ? "" : "&account_inactive=true"));
                    send(ex, 302, "text/html", "");
                    return;
                }
            }
            send(ex, 200, "text/html", loginPage("<p class=\"error\">Wrong login or password</p>"));
        } else if (name.equals("login")) {
            send(ex, 200, "text/html", loginPage(""));
        } else if (name.equals("loginAppDone")) {
            send(ex, 200, "text/html", "<html><body><p>Logged in</p></body></html>");
        } else if (name.equals("registration")) {
            send(ex, 200, "text/html", "<html><body><h1>Registration</h1><p>Complete your registration to activate the account.</p></body></html>");
        } else {
            send(ex, 404, "text/html", "<html><body>Not found</body></html>");
        }
    }

    /** The floor-plan page: a plain plan that is ready at once, shows the selected stand and has no lists. */
    private static final String PLAN = "<html><body><h1>Floor plan</h1><p id=\"stand\"></p><script>window.__data = {};"
            + "window.___fp = {ready: Promise.resolve(), selectBooth: (id) => document.getElementById('stand').textContent = id,"
            + " exhibitorsList: () => [], categoriesList: () => [], boothsList: () => []};</script></body></html>";

    private static String loginPage(String error) {
        return "<html><body><h1>Log in</h1>" + error + "<form method=\"post\" action=\"/index/login\">"
                + "<input name=\"login\"><input name=\"password\" type=\"password\"><button>Log in</button></form></body></html>";
    }

    private JsonObject event(long id) {
        for (JsonElement e : data.getAsJsonArray("events")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonArray schedule(long user) {
        return schedules.computeIfAbsent(user, k -> data.getAsJsonObject("data").getAsJsonArray("schedule").deepCopy());
    }

    private JsonObject login(long id) {
        for (JsonElement e : data.getAsJsonArray("logins")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String json(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return new Gson().toJson(o);
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
