/*
 * Static facade that forwards byte reads and writes to FileIoKt, and copy, delete and extension
 * lookups to FileOpsBase, adding no logic of its own.
 */
package app.io;

import java.io.File;
import java.io.IOException;

public final class FileUtilsKt extends FileOpsBase {
  public static final byte[] readBytes(File file) throws IOException {
    return FileIoKt.readBytes(file);
  }

  public static final void writeBytes(File file, byte[] array) throws IOException {
    FileIoKt.writeBytes(file, array);
  }

  /**
   * All six arguments pass through unchanged; FileOpsBase.copyFile decides what they mean.
   */
  public static File copyFile(File file, File target, boolean overwrite, int size, int mask, Object extra) throws IOException {
    return FileOpsBase.copyFile(file, target, overwrite, size, mask, extra);
  }

  public static boolean deleteFile(File file) {
    return FileOpsBase.deleteFile(file);
  }

  public static String getExtension(File file) {
    return FileOpsBase.getExtension(file);
  }
}
