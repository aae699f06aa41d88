package app.util2;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    /**
     * Public and reassignable, which is why each method below recreates it if it has been set to
     * null.
     */
    public static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            // Malformed input returns null, the same as a JSON null.
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type typeOfT) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }

    // Converts "k1=v1&k2=v2" into a JSON object; extra '=' characters stay part of the value.
    public static String queryToJson(String query) {
        // A null query gives an empty string, not "{}".
        if (query == null) {
            return "";
        }
        String[] params = query.split("&");
        JSONObject jsonObject = new JSONObject();
        for (String p : params) {
            // "a=b=c" splits at the first '=' to [a, b=c], so "a=b=" keeps "b=" and "a=" has an
            // empty value and is skipped.
            String[] kv = p.split("=", 2);
            if (kv.length >= 2 && kv[1].length() > 0) {
                String k = kv[0];
                String v = kv[1];
                try {
                    // A repeated key overwrites the earlier value.
                    jsonObject.put(k, v);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }

    public static String toJson(Object src) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(src);
    }
}
