package app.core;

/**
 * Character comparison used by the string splitter.
 */
public class BatchItemAdapter {

    public static boolean charEquals(char c1, char c2, boolean ignoreCase) {
        if (ignoreCase) {
            return Character.toLowerCase(c1) == Character.toLowerCase(c2);
        }
        return c1 == c2;
    }
}
