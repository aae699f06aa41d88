package com.evnetia.beenovel.account;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Calls the backend stand-in's own endpoints as the given user (null = guest), to set up and check its state. */
final class Backend {

    private Backend() {
    }

    static JsonObject call(String baseUrl, String uid, String method, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (uid != null) c.setRequestProperty("Authorization", "Bearer idtoken-" + uid);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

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
    static String nickname(String baseUrl, String uid) throws Exception {
        return call(baseUrl, uid, "updateAvatar").getAsJsonObject("data").get("nickname").getAsString();
    }
}
