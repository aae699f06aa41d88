package com.evnetia.beenovel.account;

import com.evnetia.beenovel.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The account screens' shared steps: the user's nickname on the server, a backend that rejects tokens. */
abstract class AccountTestBase extends AppTestBase {

    /**
     * A front for the stand-in that answers one method with the given error code (while it is
     * non-zero) and passes every other request through: a backend that rejects the user's token.
     */
    static HttpServer rejecting(String baseUrl, String method, AtomicInteger code) throws Exception {
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", ex -> {
            byte[] out;
            if (ex.getRequestURI().getPath().equals("/" + method) && code.get() != 0) {
                out = ("{\"code\":" + code.get() + ",\"msg\":\"token\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + ex.getRequestURI().toString().substring(1)).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                for (String h : new String[]{"Authorization", "Content-Type"}) {
                    if (ex.getRequestHeaders().getFirst(h) != null) c.setRequestProperty(h, ex.getRequestHeaders().getFirst(h));
                }
                try (OutputStream os = c.getOutputStream()) {
                    os.write(ex.getRequestBody().readAllBytes());
                }
                out = c.getInputStream().readAllBytes();
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        front.start();
        return front;
    }

    /** The user's nickname as the server holds it (updateAvatar with no fields changes nothing). */
    static String nickname(String uid) {
        return call(uid, "updateAvatar").getAsJsonObject("data").get("nickname").getAsString();
    }
}
