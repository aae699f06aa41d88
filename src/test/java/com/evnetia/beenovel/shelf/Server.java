package com.evnetia.beenovel.shelf;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Calls the backend stand-in's endpoints as a user, to set up and check its state. */
final class Server {

    private Server() {
    }

    static JsonObject call(String uid, String method, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base.url") + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer idtoken-" + uid);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The ids on the user's server shelf. */
    static List<String> shelf(String uid) {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement b : call(uid, "getShelfLayout").getAsJsonObject("data").getAsJsonArray("shelfList")) {
                ids.add(b.getAsJsonObject().get("bookId").getAsString());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }
}
