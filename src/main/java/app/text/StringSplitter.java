/*
 * Splits a string into a list of parts at a single character, at a delimiter string or at
 * whitespace, with optional trimming, case-insensitive matching and dropping of empty parts. Each
 * entry point returns an empty list for null or empty input. A limit of 1 returns the whole string
 * as one part. All parts pass through addPart, which applies the trim and empty-part rules. A
 * positive limit caps the number of parts, and the last part keeps the unsplit remainder. A limit
 * of zero or less means no cap.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

import app.core.BatchItemAdapter;
import app.core.CharUtils;
import app.core.StringUtils;

public class StringSplitter {

    /**
     * Trims first, so with both flags set a part that is only blanks is dropped. Returns the same
     * list so callers can return its result directly.
     */
    private static List<String> addPart(List<String> list, String part,
                                        boolean trim, boolean ignoreEmpty) {
        if (trim) {
            part = StringUtils.trim(part);
        }
        if (ignoreEmpty && part.isEmpty()) {
            return list;
        }
        list.add(part);
        return list;
    }

    // ---------------------------------------------------------------- by char

    /**
     * Splits at given character.
     */
    public static List<String> splitByChar(String src, char delimiter,
                                           int limit,
                                           boolean trim, boolean ignoreEmpty) {
        return splitByCharWithFlag(src, delimiter, limit, trim, ignoreEmpty, false);
    }

    /**
     * Splits at given character, optionally ignoring case.
     */
    public static List<String> splitByCharWithFlag(String src, char delimiter,
                                                   int limit,
                                                   boolean trim, boolean ignoreEmpty, boolean ignoreCase) {
        if (StringUtils.isEmpty(src)) {
            return new ArrayList<>(0);
        }
        if (limit == 1) {
            return addPart(new ArrayList<>(1), src, trim, ignoreEmpty);
        }

        // A positive limit is used only as the initial capacity; other values use 16.
        List<String> strings = new ArrayList<>(limit > 0 ? limit : 16);

        int lastIndex = 0;
        int srcLen = src.length();

        for (int i = 0; i < srcLen; i++) {
            char c = src.charAt(i);

            // The delimiter and the character are compared through BatchItemAdapter.charEquals,
            // which receives the ignoreCase flag.
            if (!BatchItemAdapter.charEquals(delimiter, c, ignoreCase)) {
                continue;
            }

            String part = src.substring(lastIndex, i);
            addPart(strings, part, trim, ignoreEmpty);

            lastIndex = i + 1;

            // Stops once limit - 1 parts are stored, and the rest becomes the final part. For
            // example, "a,b,c,d" with limit 3 gives [a, b, "c,d"]. Empty parts dropped by
            // ignoreEmpty are not counted, so more delimiters may be consumed.
            if (limit > 0 && strings.size() > limit - 2) {
                break;
            }
        }

        // The tail is always offered, so "a," gives [a, ""] unless ignoreEmpty drops it.
        String part = src.substring(lastIndex, srcLen);
        return addPart(strings, part, trim, ignoreEmpty);
    }

    // ---------------------------------------------------------------- by white spaces

    /**
     * Splits at whitespace.
     * Each parts is automatically trimmed and returns list of non-empty strings.
     */
    public static List<String> splitByWhitespace(String src, int limit) {
        if (StringUtils.isEmpty(src)) {
            return new ArrayList<>(0);
        }
        if (limit == 1) {
            return addPart(new ArrayList<>(1), src, true, true);
        }

        List<String> strings = new ArrayList<>();

        int lastIndex = 0;
        int srcLen = src.length();

        for (int i = 0; i < srcLen; i++) {
            char c = src.charAt(i);
            // Runs of whitespace produce empty parts, and addPart always discards them, so "a  b"
            // gives [a, b].
            if (!CharUtils.isWhitespace(c)) {
                continue;
            }

            String part = src.substring(lastIndex, i);
            addPart(strings, part, true, true);

            lastIndex = i + 1;

            if (limit > 0 && strings.size() > limit - 2) {
                break;
            }
        }

        String part = src.substring(lastIndex, srcLen);
        return addPart(strings, part, true, true);
    }


    // ---------------------------------------------------------------- by string

    /**
     * Splits at given delimiter.
     */
    public static List<String> splitByString(String src, String delimiter,
                                             int limit,
                                             boolean trim, boolean ignoreEmpty) {
        return splitByStringWithFlag(src, delimiter, limit, trim, ignoreEmpty, false);
    }

    /**
     * Splits at given delimiter string, optionally ignoring case.
     * Parts are trimmed if {@code trim} is set and empty parts are dropped if {@code ignoreEmpty} is set.
     * An empty delimiter splits at whitespace.
     */
    public static List<String> splitByStringWithFlag(String src, String delimiter,
                                                     int limit,
                                                     boolean trim, boolean ignoreEmpty, boolean ignoreCase) {
        if (StringUtils.isEmpty(src)) {
            return new ArrayList<>(0);
        }
        if (limit == 1) {
            return addPart(new ArrayList<>(1), src, trim, ignoreEmpty);
        }
        // An empty delimiter uses whitespace splitting, which always trims and drops empties
        // whatever the trim, ignoreEmpty and ignoreCase arguments are. A limit of 1 is checked
        // first, so it still honours those flags.
        if (StringUtils.isEmpty(delimiter)) {
            return splitByWhitespace(src, limit);
        }
        // A one-character delimiter goes to the character splitter with the same flags.
        if (delimiter.length() == 1) {
            return splitByCharWithFlag(src, delimiter.charAt(0), limit, trim, ignoreEmpty, ignoreCase);
        }

        List<String> strings = new ArrayList<>();

        int lastIndex = 0;
        int index = 0;
        int srcLen = src.length();
        int delimiterLen = delimiter.length();

        while (index < srcLen) {
            // StringUtils.indexOf searches from just past the previous delimiter and receives
            // ignoreCase. A result of -1 ends the loop, and the remainder becomes the last part.
            index = StringUtils.indexOf(src, delimiter, lastIndex, ignoreCase);
            if (index <= -1) {
                break;
            }

            String part = src.substring(lastIndex, index);

            addPart(strings, part, trim, ignoreEmpty);

            // Skips the whole delimiter, so parts never contain any of its characters.
            lastIndex = index + delimiterLen;
            if (limit > 0 && strings.size() > limit - 2) {
                break;
            }
        }

        String part = src.substring(lastIndex, srcLen);
        return addPart(strings, part, trim, ignoreEmpty);
    }

    /**
     * Splits strings and returns it as an array.
     */
    public static String[] splitToArray(String src, String delim,
                                        int limit,
                                        boolean trim, boolean ignoreEmpty) {
        return toArray(splitByString(src, delim, limit, trim, ignoreEmpty));
    }

    private static String[] toArray(List<String> list) {
        return list.toArray(new String[0]);
    }

}
