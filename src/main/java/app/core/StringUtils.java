package app.core;

/**
 * String checks and searches that accept null.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null, "" and whitespace-only strings are blank.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!CharUtils.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 0 for null.
     */
    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * null stays null; otherwise leading and trailing whitespace is removed.
     */
    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * "null" for null, as String.valueOf.
     */
    public static String toStr(Object obj) {
        return String.valueOf(obj);
    }

    /**
     * Index of search in str at or after fromIndex, or -1; with ignoreCase letters match in
     * either case.
     */
    public static int indexOf(String str, String search, int fromIndex, boolean ignoreCase) {
        if (str == null || search == null) {
            return -1;
        }
        if (!ignoreCase) {
            return str.indexOf(search, fromIndex);
        }
        int last = str.length() - search.length();
        for (int i = Math.max(fromIndex, 0); i <= last; i++) {
            if (str.regionMatches(true, i, search, 0, search.length())) {
                return i;
            }
        }
        return -1;
    }
}
