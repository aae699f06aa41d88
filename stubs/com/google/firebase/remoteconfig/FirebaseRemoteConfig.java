// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): FirebaseRemoteConfig.
// fetchAndActivate takes the values a run or test hands over in a JSON file ({"key": value, ...})
// named by the system property remote.config.file, and succeeds with whether they changed; with no
// file named there are none. Like a fetch, it answers after a round trip (half a second, on the
// main thread), success and failure alike; a file it can't read or parse fails the fetch. A key
// without a value answers its default (the static default "" for a string, as the real library
// does for an unknown key); a non-string value answers as its JSON text.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile JsonObject values = new JsonObject();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> answer = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            String file = System.getProperty("remote.config.file");
            JsonObject fetched;
            try {
                fetched = file == null ? new JsonObject()
                        : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                answer.setException(e);
                return;
            }
            boolean changed = !fetched.equals(values);
            values = fetched;
            answer.setResult(changed);
        }, 500);
        return answer.getTask();
    }

    public String getString(String key) {
        JsonElement value = values.get(key);
        if (value == null || value.isJsonNull()) {
            return DEFAULT_VALUE_FOR_STRING;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
