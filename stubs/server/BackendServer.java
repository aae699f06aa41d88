// The backend stand-in: a small working replacement for the app's server, on the JDK's HttpServer and Gson.
// Path = "/" + ApiService method name, POST form fields (or query params, or a JSON body for sendEvent),
// answer {"code":int,"msg":String,"data":...}; "Authorization: Bearer idtoken-<uid>" = user <uid>, none = guest.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    /** Answer codes: the values of the app's app.config.ApiCode (server-sent ones). */
    public static final int SUCCESS = 0;
    public static final int NOT_LOGGED_IN = 401;
    public static final int LOGIN_REQUIRED = 401;
    public static final int TOKEN_LOGIN_ERROR = 403;
    public static final int CHAPTER_ERROR = 404;
    public static final int INSUFFICIENT_BALANCE = 300;
    public static final int SERVER_ERROR = 501;
    /** The app shows msg as it is. */
    public static final int MESSAGE_ERROR = 600;
    /** Purchase check: already credited (not a failure for the app). */
    public static final int ERROR_CODE_A = 210;
    /** sendGift: "OK, but go recharge" (GiftsPresenter's literal 220). */
    public static final int GIFT_RECHARGE = 220;

    /** An answer with a code other than SUCCESS. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Endpoint {
        Object call(Req r);
    }

    /** One request: the user (null = guest), the fields and, for a JSON body, the body. */
    public static class Req {
        public String uid;
        public final Map<String, String> p = new HashMap<>();
        public JsonObject body;

        public String s(String k) {
            return p.get(k);
        }

        public String need(String k) {
            String v = p.get(k);
            if (v == null || v.isEmpty()) throw new ApiError(SERVER_ERROR, "missing " + k);
            return v;
        }

        public long l(String k, long def) {
            String v = p.get(k);
            if (v == null || v.isEmpty()) return def;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(SERVER_ERROR, "bad " + k);
            }
        }

        public int i(String k, int def) {
            return (int) l(k, def);
        }
    }

    private final HttpServer http;
    final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> images = new HashMap<>();

    private BackendServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir.isFile() ? dataDir : new File(dataDir, "data.json"));
        Endpoints.register(routes, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the stand-in on port (0 = a free one) with dataDir/data.json (or dataDir itself if it is the file). */
    public static BackendServer start(int port, File dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's ApiService takes (ends with '/'). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** java server.BackendServer [port] [dataDir] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer s = start(port, dir);
        System.out.println("backend stand-in on " + s.getBaseUrl() + " with " + dir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path.substring(5)));
                return;
            }
            Req r = new Req();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer idtoken-") && auth.length() > 15) {
                r.uid = auth.substring(15).trim();
            }
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json")) {
                JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
                r.body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } else {
                parseForm(body, r.p);
            }
            Endpoint ep = routes.get(path.startsWith("/") ? path.substring(1) : path);
            Map<String, Object> out = new LinkedHashMap<>();
            if (ep == null) {
                out.put("code", SERVER_ERROR);
                out.put("msg", "no endpoint " + path);
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
                return;
            }
            try {
                Object data;
                synchronized (store) {
                    store.base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
                    data = ep.call(r);
                }
                out.put("code", SUCCESS);
                out.put("msg", "ok");
                out.put("data", data);
            } catch (ApiError e) {
                out.put("code", e.code);
                out.put("msg", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A plain placeholder picture, one colour per image name. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] b = images.get(name);
        if (b == null) {
            BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.85f);
            for (int x = 0; x < 60; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            b = bos.toByteArray();
            images.put(name, b);
        }
        return b;
    }
}
