/*
 * Unlike the Graph API, this server never checks an access token. It answers a POST with the
 * request path itself as the object's id, and it merges later POSTs to that path into the same
 * object, where the Graph API gives a new object its own id.
 */
package graphendpoint;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the Facebook Graph API endpoint, which can't be had: a small HTTPS server on
 * 127.0.0.1 (a free port) keeping Graph objects in memory. POST /{version}/{path} stores the
 * request's fields (url-encoded, gzipped or multipart) and files under the path and answers its id;
 * GET answers the stored object, or a Graph error for an unknown path; POST / with a batch runs each
 * entry the same way and answers one {code, body} per entry. Its certificate is made at start with
 * the JDK's keytool; socketFactory() trusts it. The SDK reaches it through its graph domain setting:
 * FacebookSdk.setFacebookDomain(domain()).
 */
public final class GraphEndpointServer {
    private static final char[] PASSWORD = "graph-endpoint".toCharArray();
    private static final Pattern VERSION = Pattern.compile("^/?v\\d+\\.\\d+/(.*)");

    private final HttpsServer server;
    private final SSLContext context;
    private final Map<String, JSONObject> objects = new ConcurrentHashMap<>();
    private final Map<String, Received> received = new ConcurrentHashMap<>();

    /** What the last request to a path carried. */
    public static final class Received {
        public final String contentType;
        public final String contentEncoding;
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;

        Received(String contentType, String contentEncoding, Map<String, String> fields, Map<String, byte[]> files) {
            this.contentType = contentType;
            this.contentEncoding = contentEncoding;
            this.fields = fields;
            this.files = files;
        }
    }

    private GraphEndpointServer(SSLContext context) throws IOException {
        this.context = context;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.start();
    }

    public static GraphEndpointServer start() throws Exception {
        Path store = Files.createTempDirectory("graph-endpoint").resolve("graph.p12");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "graph", "-keyalg", "RSA",
                "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", new String(PASSWORD),
                "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool could not make the endpoint's certificate");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return new GraphEndpointServer(context);
    }

    /** The graph domain that makes "https://graph." + domain reach this server. */
    public String domain() {
        return "endpoint@127.0.0.1:" + server.getAddress().getPort();
    }

    public SSLSocketFactory socketFactory() {
        return context.getSocketFactory();
    }

    public Received received(String graphPath) {
        return received.get(graphPath);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
            if ("gzip".equals(encoding)) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), fields, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            String path = graphPath(exchange.getRequestURI().getPath());
            received.put(path, new Received(contentType, encoding, fields, files));
            if (path.isEmpty() && fields.containsKey("batch")) {
                JSONArray batch = new JSONArray(fields.get("batch"));
                JSONArray answers = new JSONArray();
                for (int i = 0; i < batch.length(); i++) {
                    JSONObject entry = batch.getJSONObject(i);
                    String url = entry.getString("relative_url");
                    int query = url.indexOf('?');
                    Map<String, String> entryFields = new LinkedHashMap<>();
                    parseForm(query < 0 ? null : url.substring(query + 1), entryFields);
                    parseForm(entry.optString("body", null), entryFields);
                    Map<String, byte[]> entryFiles = new HashMap<>();
                    for (String name : entry.optString("attached_files", "").split(",")) {
                        if (files.containsKey(name)) entryFiles.put(name, files.get(name));
                    }
                    Object[] answer = answer(entry.getString("method"), graphPath(query < 0 ? url : url.substring(0, query)),
                            entryFields, entryFiles);
                    // Each batch answer carries only a code and a body, while the Graph API also
                    // sends each entry's headers.
                    answers.put(new JSONObject().put("code", answer[0]).put("body", answer[1].toString()));
                }
                respond(exchange, 200, answers.toString());
            } else {
                Object[] answer = answer(exchange.getRequestMethod(), path, fields, files);
                respond(exchange, (Integer) answer[0], answer[1].toString());
            }
        } catch (JSONException e) {
            respond(exchange, 400, "{\"error\":{\"message\":\"Malformed batch\",\"type\":\"GraphMethodException\",\"code\":100}}");
        }
    }

    // Returns {status code, JSON body}.
    private Object[] answer(String method, String path, Map<String, String> fields, Map<String, byte[]> files)
            throws JSONException {
        if ("POST".equals(method)) {
            JSONObject object = objects.computeIfAbsent(path, key -> new JSONObject());
            synchronized (object) {
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    String key = field.getKey();
                    if (!key.equals("access_token") && !key.equals("format") && !key.equals("sdk")) {
                        object.put(key, field.getValue());
                    }
                }
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    object.put(file.getKey(), new JSONObject().put("size", file.getValue().length));
                }
            }
            return new Object[] {200, new JSONObject().put("id", path)};
        }
        JSONObject object = "DELETE".equals(method) ? objects.remove(path) : objects.get(path);
        if (object == null) {
            JSONObject error = new JSONObject().put("message", "Unknown path components: /" + path)
                    .put("type", "OAuthException").put("code", 2500);
            return new Object[] {400, new JSONObject().put("error", error)};
        }
        return new Object[] {200, "DELETE".equals(method) ? new JSONObject().put("success", true) : object};
    }

    private static String graphPath(String path) {
        Matcher matcher = VERSION.matcher(path);
        String graphPath = matcher.matches() ? matcher.group(1) : path;
        return graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // Each part: headers, a blank line, its content; parts are separated by "--" + boundary lines.
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            if (part.startsWith("\r\n")) part = part.substring(2);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
