/*
 * Null checks that fail fast: a plain NullPointerException, one with a message for component
 * results, and IllegalStateException naming an unset builder requirement.
 */
package app.internal;

/**
 * Null checks used by the hand-written component builders.
 */
public final class DaggerUtils {

    private DaggerUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNullFromComponent(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return reference;
    }

    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            // getCanonicalName is null for anonymous and local classes, which gives the message
            // "null must be set".
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
