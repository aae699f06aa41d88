package app.util2;

import com.evnetia.beenovel.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache: each key is one file holding a serialized object. Named stores
 * (open(name)) live in the app's files folder under that name; getInstance() is the app's
 * cache folder, which clearAll empties.
 */
public class CacheStore {

    private static volatile CacheStore instance;

    private final File dir;

    private CacheStore(File dir) {
        this.dir = dir;
    }

    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore(MainApplication.getInstance().getCacheDir());
                }
            }
        }
        return instance;
    }

    public static CacheStore open(String name) {
        return new CacheStore(new File(MainApplication.getInstance().getFilesDir(), name));
    }

    public void put(String key, Serializable value) {
        dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(new File(dir, key));
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(value);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * null when nothing is stored under the key or the file cannot be read.
     */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            return ois.readObject();
        } catch (Exception e) {
            Logger.logError(e.toString());
            return null;
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    public void remove(String key) {
        new File(dir, key).delete();
    }

    /**
     * Deletes everything under this store's folder; the folder itself stays.
     */
    public void clearAll() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtils.deleteFile(file.getPath());
            }
        }
    }
}
