/* Backend stand-in: a small HTTP server on loopback that answers the app's webAPIs (get_sites,
   get_record, report, get_links, top, trending) from an in-memory store seeded from
   stubs/backend-data.json. A request missing a field it needs gets 400. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    public final JsonArray sites;
    public final JsonArray reports = new JsonArray();
    public final JsonArray links = new JsonArray();
    private final JsonArray torrents;
    private final String defaultIcon;
    private HttpServer server;

    public BackendServer(String dataFile) throws IOException {
        JsonObject data = new JsonParser().parse(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        sites = data.getAsJsonArray("webRecords");
        torrents = data.getAsJsonArray("torrents");
        defaultIcon = data.get("defaultIcon").getAsString();
    }

    /** Listens on 127.0.0.1 at the given port (0: any free one); url() gives the address. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/webAPIs/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/webAPIs/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        read(exchange.getRequestURI().getRawQuery(), fields);
        read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
        String path = exchange.getRequestURI().getPath();
        JsonElement answer = respond(path.substring(path.lastIndexOf('/') + 1), fields);
        byte[] body = (answer == null ? "{\"error\":\"bad request\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one request, or null when a field it needs is missing or wrong. */
    private JsonElement respond(String page, Map<String, String> f) {
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        switch (page) {
            case "get_sites.php":
                if (!has(f, "api_key")) return null;
                JsonObject list = new JsonObject();
                list.add("webRecords", sites);
                return list;
            case "get_record.php":
                if (!has(f, "user", "site_name", "link")) return null;
                JsonObject site = new JsonObject();
                site.addProperty("webName", f.get("site_name"));
                site.addProperty("webUrl", f.get("link"));
                site.addProperty("webIcon", defaultIcon);
                sites.add(site);
                return done;
            case "report.php":
                if (!has(f, "id", "category")) return null;
                reports.add(object(f));
                return done;
            case "get_links.php":
                if (!has(f, "magnet") || !f.get("magnet").startsWith("magnet:")) return null;
                links.add(object(f));
                return done;
            case "top.php":
                return has(f, "category") ? bySeeders(f.get("category")) : null;
            case "trending.php":
                return bySeeders(null);
            default:
                return null;
        }
    }

    /** The torrents of a category (all for null), most seeders first, as title and magnetLink. */
    private JsonArray bySeeders(String category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement t : torrents) {
            if (category == null || category.equals(t.getAsJsonObject().get("category").getAsString())) {
                found.add(t.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingInt((JsonObject t) -> t.get("seeders").getAsInt()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject t : found) {
            JsonObject torrent = new JsonObject();
            torrent.add("title", t.get("title"));
            torrent.add("magnetLink", t.get("magnetLink"));
            answer.add(torrent);
        }
        return answer;
    }

    private static boolean has(Map<String, String> fields, String... names) {
        for (String name : names) {
            if (!fields.containsKey(name)) return false;
        }
        return true;
    }

    private static JsonObject object(Map<String, String> fields) {
        JsonObject o = new JsonObject();
        fields.forEach(o::addProperty);
        return o;
    }

    private static void read(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
