package app.io;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;

/**
 * File operations of the Kotlin standard library, for FileUtilsKt.
 */
public class FileOpsBase {

    /**
     * Bit 2 of mask leaves overwrite at its default (false), bit 4 the buffer size (8 KB).
     */
    public static File copyFile(File file, File target, boolean overwrite, int size, int mask, Object extra) throws IOException {
        return FilesKt.copyTo(file, target, (mask & 2) == 0 && overwrite, (mask & 4) != 0 ? 8 * 1024 : size);
    }

    public static boolean deleteFile(File file) {
        return FilesKt.deleteRecursively(file);
    }

    public static String getExtension(File file) {
        return FilesKt.getExtension(file);
    }
}
