package app.io;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt;

/**
 * Whole-file reads and writes of the Kotlin standard library, for FileUtilsKt.
 */
public final class FileIoKt {

    public static byte[] readBytes(File file) throws IOException {
        return FilesKt.readBytes(file);
    }

    public static void writeBytes(File file, byte[] array) throws IOException {
        FilesKt.writeBytes(file, array);
    }
}
