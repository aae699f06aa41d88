/*
 * Treats a null array and a zero-length array alike as empty.
 */
package app.core;

public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
