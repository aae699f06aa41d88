package app.util2;

import java.io.File;
import java.io.IOException;

/**
 * Opens a file for writing, creating its folders and the empty file when missing.
 */
public class FileHelper {

    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            Logger.logError(e.toString());
        }
        return file;
    }
}
