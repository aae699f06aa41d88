package app.util2;

import com.evnetia.beenovel.base.MResponse;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.config.ApiCode;
import rx.Observable;

/**
 * Keeps a successful response as JSON in a cache file (the key is the file's path) and reads it
 * back, so a screen can show the last answer before the network one arrives.
 */
public class JsonUtils {

    /**
     * Passes every response through and writes each successful one to the cache file.
     */
    public static <T> Observable.Transformer<T, T> toCacheObservable(final String key) {
        return observable -> observable.doOnNext(response -> {
            if (response instanceof MResponse && ((MResponse<?>) response).getCode() == ApiCode.SUCCESS) {
                writeText(key, GsonUtils.toJson(response));
            }
        });
    }

    /**
     * Emits the cached response with its data read as a list of clazz, or completes empty when
     * there is no cache file or its JSON does not parse as that.
     */
    public static <T> Observable<MResponse<List<T>>> parseList(final String key, final Class<T> clazz) {
        return Observable.defer(() -> {
            String json = readText(key);
            if (json == null) {
                return Observable.empty();
            }
            Type listType = TypeToken.getParameterized(List.class, clazz).getType();
            Type type = TypeToken.getParameterized(MResponse.class, listType).getType();
            MResponse<List<T>> response = GsonUtils.fromJsonType(json, type);
            if (response == null) {
                return Observable.empty();
            }
            return Observable.just(response);
        });
    }

    private static void writeText(String path, String text) {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    private static String readText(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.logError(e.toString());
            return null;
        }
    }
}
