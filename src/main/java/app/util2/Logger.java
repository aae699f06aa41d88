/*
 * Provides debug, info, warn and error logging entry points with empty bodies, so every message
 * passed here is discarded.
 */
package app.util2;

public class Logger {
    public static void logDebug(String message) {
    }

    public static void logDebug(String tagName, String message) {
    }

    public static void logInfo(String className, String message) {
    }

    public static void logWarn(String tag, String message) {
    }

    public static void logWarn(String message) {
    }

    public static void logError(String message) {
    }

    public static void logError(String tag, String message) {
    }
}
