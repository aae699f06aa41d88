/*
 * Adds a suppressed throwable but skips self-suppression, which Throwable.addSuppressed rejects.
 */
package app.util;

public class ThrowableUtils {

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }
}
