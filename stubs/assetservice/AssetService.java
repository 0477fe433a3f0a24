/*
 * Stand-in for the asset service that JSONClass talks to: a small HTTPS server on the JDK's
 * com.sun.net.httpserver and Gson. It logs users in, hands out tokens and serves the users,
 * categories and assets of one JSON data file, kept in memory.
 *
 * Arguments: [port] [data file], by default 8080 and stubs/assetservice/assets.json.
 * Its key and certificate for localhost are in target/assetservice.p12, which the build makes.
 */
package assetservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AssetService {
    private static final String TOKEN = "KSES-Token";
    private static final String KEYSTORE = "target/assetservice.p12";
    private static final char[] KEYSTORE_PASSWORD = "assetservice".toCharArray();

    private final JsonObject data;
    private final Map<Long, JsonObject> assets = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Gson gson = new Gson();

    AssetService(JsonObject data) {
        this.data = data;
        for (JsonElement asset : data.getAsJsonArray("assets")) {
            assets.put(asset.getAsJsonObject().get("assetId").getAsLong(), asset.getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/assetservice/assets.json";
        start(port, file);
        System.out.println("Asset service stand-in on port " + port + " with " + file);
    }

    /** Starts the service on port with the data of file; stop() on the answer ends it. */
    public static HttpServer start(int port, String file) throws IOException {
        JsonObject data;
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        AssetService service = new AssetService(data);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/assetservice/", service::handle);
        server.start();
        return server;
    }

    private static SSLContext tls() throws IOException {
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("POST") && path.matches("/assetservice/login/?")) {
            login(exchange);
        } else if (!tokens.contains(exchange.getRequestHeaders().getFirst(TOKEN))) {
            send(exchange, 401, result(1, "Not logged in", null));
        } else if (method.equals("GET") && path.equals("/assetservice/system/ping")) {
            send(exchange, 200, result(0, "OK", null));
        } else if (method.equals("GET") && path.equals("/assetservice/scan/categories")) {
            send(exchange, 200, result(0, "OK", data.get("categories")));
        } else if (method.equals("GET") && path.matches("/assetservice/scan/-?\\d+")) {
            JsonObject asset = assets.get(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            send(exchange, 200, asset != null ? result(0, "OK", asset) : result(2, "No asset with that id", null));
        } else if (method.equals("POST") && path.equals("/assetservice/scan")) {
            send(exchange, 200, result(0, "OK", store(readBody(exchange))));
        } else {
            send(exchange, 404, result(3, "Not found", null));
        }
    }

    // Form fields username and password, the password as the upper-case hex MD5 of the user's
    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : readBody(exchange).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("name").getAsString().equals(form.get("username"))
                    && u.get("password").getAsString().equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                exchange.getResponseHeaders().set(TOKEN, token);
                send(exchange, 200, result(0, "OK", null));
                return;
            }
        }
        send(exchange, 200, result(5, "Wrong username or password", null));
    }

    // The posted fields go over those of the stored asset with the same assetId
    private JsonObject store(String body) {
        JsonObject posted = gson.fromJson(body, JsonObject.class);
        long id = posted.get("assetId").getAsLong();
        JsonObject stored = assets.get(id);
        if (stored == null) {
            stored = new JsonObject();
            assets.put(id, stored);
        }
        for (Map.Entry<String, JsonElement> field : posted.entrySet()) {
            stored.add(field.getKey(), field.getValue());
        }
        return stored;
    }

    private static JsonObject result(int rc, String rm, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", rc);
        answer.addProperty("rm", rm);
        answer.addProperty("src", "assetservice");
        if (result != null) {
            answer.add("result", result);
        }
        return answer;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
