// Stand-in for the catalog and settings servers (catalog.example, config.example), which can't be reached here:
// a JDK HttpServer on 127.0.0.1 that answers as an HTTP proxy for those two hosts, from the data file it is given
// ({"categories": [...], "items": {"<cat_id>": [...]}, "settings": {...}}). Other paths are files of that file's
// folder. proxy() points the JVM's HTTP at it; the app keeps its URLs.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class CatalogServer implements HttpHandler {
    private final File folder;
    private final JSONObject data;
    private final HttpServer server;

    public CatalogServer(File dataFile) throws Exception {
        folder = dataFile.getAbsoluteFile().getParentFile();
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public void proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> query = parseQuery(uri.getRawQuery());
        try {
            if (!"catalog.example".equals(host) && !"config.example".equals(host)) {
                send(exchange, 502, "text/plain", ("no route to " + host).getBytes(StandardCharsets.UTF_8));
            } else if (uri.getPath().equals("/setting/admob/get_adsid.php")) {
                sendJson(exchange, data.getJSONObject("settings").toString());
            } else if (uri.getPath().equals("/category.php") && query.containsKey("cat")) {
                sendJson(exchange, page(query).toString());
            } else if (uri.getPath().equals("/category.php")) {
                sendJson(exchange, data.getJSONArray("categories").toString());
            } else {
                File file = new File(folder, uri.getPath());
                if (file.isFile()) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // The items of one sub-category, per_page of them from page (counted from 1).
    private JSONArray page(Map<String, String> query) throws Exception {
        JSONArray items = data.getJSONObject("items").optJSONArray(query.get("cat"));
        int perPage = Integer.parseInt(query.get("per_page"));
        int first = (Integer.parseInt(query.get("page")) - 1) * perPage;
        JSONArray page = new JSONArray();
        for (int i = first; items != null && i < items.length() && i < first + perPage; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
