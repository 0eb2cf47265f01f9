// Stand-in for the tour API server (api_protocol + api_host + api_path, "http://localhost:8765/api"),
// which can't be had: a small working server on the JDK's HttpServer that answers every request the
// app sends from stubs/tourapi/tours.json and serves the photos in stubs/tourapi/media/.
package tourapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers tour API requests locally from a JSON data file: the constructor reads the tour and
 * place defaults and the tours once, then starts an HttpServer on the loopback address, run by
 * four daemon threads. handle logs each request, then route splits the path into decoded segments
 * and picks a reply by the segment after "api" and the segment count, turning a
 * NumberFormatException into 400 and other runtime errors into 500. Tour replies come from full,
 * which merges a deep copy of each stored tour over the defaults, leaving stored records
 * unchanged. count and requests report afterwards which endpoints were hit.
 */
public final class TourApiServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path mediaDir;
    private final JsonObject tourDefaults;
    private final JsonObject placeDefaults;
    private final List<JsonObject> tours = new ArrayList<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Map<String, Integer> devices = new ConcurrentHashMap<>();
    private final AtomicInteger nextDevice = new AtomicInteger(1000);
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private record Reply(int status, String type, byte[] body) {}

    private TourApiServer(int port, Path data) throws IOException {
        JsonObject root;
        // Lenient parsing lets the data file open with a // comment.
        try (Reader in = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        JsonObject defaults = root.getAsJsonObject("defaults");
        tourDefaults = defaults.getAsJsonObject("tour");
        placeDefaults = defaults.getAsJsonObject("place");
        for (JsonElement t : root.getAsJsonArray("tours")) {
            tours.add(t.getAsJsonObject());
        }
        mediaDir = data.toAbsolutePath().resolveSibling("media");
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "tourapi");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on port (0 = any free port) with the data file named by -Dtourapi.data. */
    public static TourApiServer start(int port) {
        try {
            return new TourApiServer(port, Paths.get(System.getProperty("tourapi.data", "stubs/tourapi/tours.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** How many requests reached an endpoint: "tours", "organization", "tour", "authenticate", "initial",
     *  "viewed", "visited", "click" (also "click/email", "click/phone", "click/web"), "donate", "mailing_list". */
    public int count(String kind) {
        AtomicInteger n = counts.get(kind);
        return n == null ? 0 : n.get();
    }

    /** Every request so far as "METHOD /path?query", with a POST's form body after a space. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) {
        TourApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Tour API stand-in on http://localhost:" + s.port() + "/api");
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = method + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body);
        requests.add(line);
        Reply reply;
        try {
            reply = route(ex, method, body);
        } catch (NumberFormatException e) {
            reply = error(400, "Bad number: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        System.out.println(line + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(HttpExchange ex, String method, String body) throws IOException {
        List<String> s = new ArrayList<>();
        // Empty segments are kept and '+' stays '+': a Base64 value in a click path may hold "/" or "+".
        for (String part : ex.getRequestURI().getRawPath().replaceFirst("^/", "").split("/")) {
            s.add(URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        int n = s.size();
        if (n == 2 && s.get(0).equals("media") && "GET".equals(method)) return media(s.get(1));
        if (n < 2 || !s.get(0).equals("api")) return error(404, "Not found");
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "localhost:" + port() : host) + "/media/";
        String kind = s.get(1);
        boolean post = kind.equals("authenticate") || kind.equals("initial") || kind.equals("mailing_list");
        if (!method.equals(post ? "POST" : "GET")) return error(405, "Method not allowed");
        Map<String, String> form = post ? form(ex.getRequestURI().getRawQuery(), body) : null;

        if (kind.equals("tours") && n == 6 && s.get(5).equals("v2")) {
            hit(kind);
            return ok(toursNear(Double.parseDouble(s.get(2)), Double.parseDouble(s.get(3)),
                    Double.parseDouble(s.get(4)), base));
        }
        if (kind.equals("organization") && n == 5 && s.get(2).equals("tours") && s.get(4).equals("v2")) {
            hit(kind);
            JsonArray list = new JsonArray();
            for (JsonObject t : tours) {
                if (s.get(3).equals(str(t, "organization_id"))) list.add(full(t, base));
            }
            JsonObject o = new JsonObject();
            o.add("tours", list);
            return ok(o);
        }
        if (kind.equals("tour") && (n == 3 || n == 4)) {
            hit(kind);
            JsonObject t = find(s.get(2));
            if (t == null) return error(404, "Tour not found");
            if (!passes(t, n == 4 ? s.get(3) : null)) return error(403, "Invalid password");
            JsonObject o = new JsonObject();
            o.add("tour", full(t, base));
            return ok(o);
        }
        if (kind.equals("authenticate") && n == 2) {
            hit(kind);
            JsonObject t = find(form.get("tour_id"));
            if (t == null) return error(404, "Tour not found");
            if (!passes(t, form.get("password"))) return error(401, "Invalid password");
            return success();
        }
        if (kind.equals("initial") && n == 2) {
            hit(kind);
            String uuid = form.get("uuid");
            int id = uuid == null || uuid.isEmpty() ? nextDevice.getAndIncrement()
                    : devices.computeIfAbsent(uuid, k -> nextDevice.getAndIncrement());
            JsonObject o = new JsonObject();
            o.addProperty("uuid_id", String.valueOf(id));
            return ok(o);
        }
        if ((kind.equals("viewed") && n == 4) || (kind.equals("visited") && n == 5)) {
            hit(kind);
            return success();
        }
        // /click/{kind}/{routeId}/{tourId}/{base64}/{userId}
        if (kind.equals("click") && n >= 7) {
            hit(kind);
            hit(kind + "/" + s.get(2));
            String value = String.join("/", s.subList(5, n - 1));
            try {
                System.out.println("  click " + s.get(2) + ": " + new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                System.out.println("  click " + s.get(2) + ": (not Base64) " + value);
            }
            return success();
        }
        if (kind.equals("donate") && n == 3) {
            hit(kind);
            JsonObject t = find(s.get(2));
            if (t == null) return error(404, "Tour not found");
            return new Reply(200, "text/html; charset=utf-8", donatePage(full(t, base)).getBytes(StandardCharsets.UTF_8));
        }
        if (kind.equals("mailing_list") && n == 2) {
            hit(kind);
            for (String field : new String[] {"tour_id", "name", "email", "zip"}) {
                String v = form.get(field);
                if (v == null || v.trim().isEmpty()) return error(400, "Missing field: " + field);
            }
            return success();
        }
        return error(404, "Not found");
    }

    /** Tours whose location lies within radius miles of the point, nearest first. */
    private JsonObject toursNear(double lat, double lng, double radius, String base) {
        List<Map.Entry<Double, JsonObject>> found = new ArrayList<>();
        for (JsonObject t : tours) {
            JsonObject f = full(t, base);
            if (!f.has("lat")) continue;
            double d = miles(lat, lng, Double.parseDouble(str(f, "lat")), Double.parseDouble(str(f, "lng")));
            if (d <= radius) {
                f.addProperty("distance_in_mi", String.format(Locale.US, "%.2f", d));
                found.add(new AbstractMap.SimpleEntry<>(d, f));
            }
        }
        found.sort(Map.Entry.comparingByKey());
        JsonArray list = new JsonArray();
        for (Map.Entry<Double, JsonObject> e : found) list.add(e.getValue());
        JsonObject o = new JsonObject();
        o.add("tours", list);
        return o;
    }

    /** Haversine distance in miles. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** The tour as the app reads it: defaults filled in, places numbered from "0", media URLs made
     *  absolute against this server, and the password left out. */
    private JsonObject full(JsonObject t, String base) {
        JsonObject o = merge(tourDefaults.deepCopy(), t);
        o.remove("password");
        JsonArray places = new JsonArray();
        JsonArray src = t.has("places") ? t.getAsJsonArray("places") : new JsonArray();
        for (int i = 0; i < src.size(); i++) {
            JsonObject p = merge(placeDefaults.deepCopy(), src.get(i).getAsJsonObject());
            if (!p.has("stop_number")) p.addProperty("stop_number", String.valueOf(i));
            if (!p.has("organization_id")) p.add("organization_id", o.get("organization_id"));
            places.add(p);
        }
        o.add("places", places);
        if (!o.has("lat") && places.size() > 0) {
            o.add("lat", places.get(0).getAsJsonObject().get("latitude"));
            o.add("lng", places.get(0).getAsJsonObject().get("longitude"));
        }
        o.addProperty("media_base", base);
        o.addProperty("default_image", absolute(base, str(o, "default_image")));
        for (JsonElement c : o.getAsJsonArray("comments")) {
            JsonObject comment = c.getAsJsonObject();
            comment.addProperty("profile_picture_url", absolute(base, str(comment, "profile_picture_url")));
        }
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue().deepCopy());
        return into;
    }

    private static String absolute(String base, String file) {
        return file.isEmpty() || file.startsWith("http") ? file : base + file;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject find(String id) {
        for (JsonObject t : tours) {
            if (str(t, "id").equals(id)) return t;
        }
        return null;
    }

    /** A public tour passes with any passcode; a private one only with its password. */
    private static boolean passes(JsonObject t, String passcode) {
        return !"1".equals(str(t, "is_private")) || str(t, "password").equals(passcode);
    }

    private String donatePage(JsonObject t) {
        String url = str(t, "donations_url");
        String email = str(t, "donations_email");
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>Donate</title></head><body>"
                + "<h1>Support " + html(str(t, "organization_name")) + "</h1>"
                + "<p>Thank you for taking " + html(str(t, "name")) + ". Gifts keep our tours free.</p>"
                + (url.isEmpty() ? "" : "<p><a href=\"" + html(url) + "\">Give online</a></p>")
                + (email.isEmpty() ? "" : "<p>Questions: <a href=\"mailto:" + html(email) + "\">" + html(email) + "</a></p>")
                + "</body></html>";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Reply media(String name) throws IOException {
        Path file = mediaDir.resolve(name).normalize();
        if (name.startsWith(".") || !file.getParent().equals(mediaDir.normalize()) || !Files.isRegularFile(file)) {
            return error(404, "Not found");
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    /** application/x-www-form-urlencoded fields from the query and the body. */
    private static Map<String, String> form(String query, String body) {
        Map<String, String> fields = new HashMap<>();
        for (String source : new String[] {query, body}) {
            if (source == null || source.isEmpty()) continue;
            for (String pair : source.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private void hit(String kind) {
        counts.computeIfAbsent(kind, k -> new AtomicInteger()).incrementAndGet();
    }

    private static Reply ok(JsonObject o) {
        return new Reply(200, JSON, GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return ok(o);
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Reply(status, JSON, GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
