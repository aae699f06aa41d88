/*
 * Closes a resource at the end of a block, attaching any close failure to a primary exception when
 * there is one.
 */
package app.io;

import java.io.Closeable;

import app.util.ThrowableUtils;

public final class IoUtils {
  public static final void closeAndAddSuppressed(Closeable closeable, Throwable e) {
    try {
      if (closeable != null) {
        // With no primary exception a close failure propagates; with one, the failure is added to
        // e as suppressed and swallowed.
        if (e == null) {
          closeable.close();
        } else {
          try {
            closeable.close();
          } catch (Throwable closeException) {
            ThrowableUtils.addSuppressed(e, closeException);
          }

        }
      }
    } catch (Throwable thrown) {
      // sneakyThrow lets a checked exception from close escape a method that declares none.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
