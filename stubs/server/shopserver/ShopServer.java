/*
 * Stand-in for the shop's server (not the real one): a small HTTP server on this machine that answers the
 * app's requests from the data files beside it (shop-data.json, checkout-data.json) and from what it keeps
 * in memory (users, baskets, addresses, orders). Started in-process by the tests and the start command.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ShopServer {
    /** Answers one API request: a JSON object computed from the request. */
    public interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    /** Answers one page request (site, shopping, bank): an HTML page. */
    public interface Page {
        String render(Request request) throws Exception;
    }

    private static ShopServer running;

    public final String address;
    public final String key;
    public final Catalogue catalogue;
    public final ShopDesk desk;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private HttpServer http;

    /** The server this JVM runs, started on first use at the address set in the shop.server property. */
    public static synchronized ShopServer get() throws IOException {
        if (running == null) {
            ShopServer server = new ShopServer(System.getProperty("shop.server", "http://127.0.0.1:8765"),
                    System.getProperty("shop.key", "ShopStandInKey16"));
            server.start();
            running = server;
        }
        return running;
    }

    public ShopServer(String address, String key) throws IOException {
        this.address = address;
        this.key = key;
        this.catalogue = new Catalogue(this, readData("shop-data.json"));
        this.desk = new ShopDesk(this, readData("checkout-data.json"));
        catalogue.register();
        desk.register();
    }

    /** Reads a data file from stubs/server (the folder beside this package). */
    static JSONObject readData(String name) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(dataFolder(), name)), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        }
    }

    static String dataFolder() {
        return System.getProperty("shop.data", "stubs/server");
    }

    /** API requests arrive at /api/NAME, NAME being the app's request string name (e.g. showcase_url). */
    public void handle(String name, Handler handler) {
        handlers.put("/api/" + name, handler);
    }

    /** A page at this path; it also answers the paths below it. */
    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** The page at this path, or at the nearest folder above it (/site/product-detail/x -> /site). */
    private Page page(String path) {
        for (String at = path; !at.isEmpty(); at = at.substring(0, Math.max(0, at.lastIndexOf('/')))) {
            if (pages.containsKey(at)) {
                return pages.get(at);
            }
        }
        return null;
    }

    public void start() throws IOException {
        URI uri = URI.create(address);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(this, exchange);
            String path = exchange.getRequestURI().getPath();
            if (handlers.containsKey(path)) {
                send(exchange, 200, "application/json; charset=utf-8", handlers.get(path).handle(request).toString());
            } else if (page(path) != null) {
                send(exchange, 200, "text/html; charset=utf-8", page(path).render(request));
            } else if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, PICTURE.length);
                exchange.getResponseBody().write(PICTURE);
                exchange.close();
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app's encrypted user name (AES/CBC/PKCS5, key = IV = the key's first 16 bytes, Base64 with + as !!). */
    public String decryptUser(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            byte[] k = new byte[16];
            byte[] pass = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(pass, 0, k, 0, Math.min(16, pass.length));
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            byte[] plain = aes.doFinal(Base64.getMimeDecoder().decode(encrypted.replace("!!", "+")));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** One request: its query parameters (and form fields of a url-encoded body). */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final String method;
        private final ShopServer server;

        Request(ShopServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            this.method = exchange.getRequestMethod();
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) throws IOException {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The user name sent as `usr`, decrypted; null when missing or not decryptable. */
        public String user() {
            return server.decryptUser(params.get("usr"));
        }
    }


    /** The placeholder picture served for every image address: an 8x8 grey PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mOYhwMwDC0JAE16doHOStijAAAAAElFTkSuQmCC");
}
