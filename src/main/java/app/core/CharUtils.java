/*
 * Whitespace test that also counts Unicode space characters such as no-break space.
 */
package app.core;

public class CharUtils {

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
