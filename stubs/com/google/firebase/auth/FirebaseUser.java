// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): FirebaseUser.
// The ID token of user U is "idtoken-U", which the backend stand-in accepts for U. reload() takes
// the photo and any name the reader set from the backend stand-in (at the api.base.url setting);
// until one is set, the name signed in with stays.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private volatile String displayName;
    private volatile Uri photoUrl;
    private final String providerId;

    FirebaseUser(String uid, String email, String displayName, Uri photoUrl, String providerId) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAnonymous() {
        return "anonymous".equals(providerId);
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("idtoken-" + uid, providerId));
    }

    /** Off the main thread: updateAvatar with no fields changes nothing and answers what the account holds. */
    public Task<Void> reload() {
        return Tasks.call(command -> new Thread(command).start(), () -> {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base.url", "http://127.0.0.1:8080/")
                    + "updateAvatar").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("Authorization", "Bearer idtoken-" + uid);
            c.getOutputStream().close();
            JsonObject answer;
            try (InputStream in = c.getInputStream()) {
                answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            if (answer.get("code").getAsInt() != 0) throw new IOException(answer.get("msg").getAsString());
            JsonObject data = answer.getAsJsonObject("data");
            String photo = data.get("avatar").getAsString();
            String name = data.get("nickname").getAsString();
            if (!name.isEmpty()) displayName = name;
            photoUrl = photo.isEmpty() ? null : Uri.parse(photo);
            return null;
        });
    }
}
