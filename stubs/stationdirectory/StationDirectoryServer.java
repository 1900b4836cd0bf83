package stationdirectory;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the maker's station directory back end, which can't be had: a small HTTP server on
 * this machine serving the station data file shipped beside it (stations.json). It listens at the
 * address the setting "stations.url" gives (a free port on 127.0.0.1 when unset, which it then
 * writes to the setting), and answers GET /api/v1/stations with the whole directory (countries,
 * cities, genres, radios and their links, lists), and GET /api/v1/settings with the location
 * settings shipped beside it (settings.json).
 */
public final class StationDirectoryServer {
    public static final String SETTING = "stations.url";

    private static HttpServer server;

    private StationDirectoryServer() {
    }

    /** Starts the server once; returns its base address. */
    public static synchronized String start() throws IOException {
        String url = System.getProperty(SETTING);
        if (server == null) {
            URI address = URI.create(url != null ? url : "http://127.0.0.1:0/");
            try {
                server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
            } catch (BindException e) {
                // Already served at that address (by a server started in another class loader).
                return url;
            }
            JsonObject directory = load("stations.json");
            JsonObject settings = load("settings.json");
            server.createContext("/api/v1/stations", exchange -> reply(exchange, 200, directory.toString()));
            server.createContext("/api/v1/settings", exchange -> reply(exchange, 200, settings.toString()));
            server.start();
            if (url == null) {
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                System.setProperty(SETTING, url);
            }
        }
        return url;
    }

    private static JsonObject load(String file) throws IOException {
        try (InputStream in = StationDirectoryServer.class.getResourceAsStream(file)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
