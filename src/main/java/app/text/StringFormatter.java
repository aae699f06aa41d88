/*
 * Fills each "{}" in a pattern with the next argument, left to right, using StringUtils.toStr. A
 * blank pattern or empty argument array comes back unchanged. Placeholders left over after the
 * arguments run out stay literal, and extra arguments are ignored.
 */
package app.text;

import app.core.ArrayUtils;
import app.core.StringUtils;

public class StringFormatter {

    public static String format(String pattern, Object... args) {
        if (StringUtils.isBlank(pattern) || ArrayUtils.isEmpty(args)) {
            return pattern;
        }
        int len = pattern.length();
        StringBuilder sb = new StringBuilder(len + 50);

        int argCount = 0;
        int start = 0;

        for (; argCount < args.length; argCount++) {
            int j = pattern.indexOf("{}", start);

            if (j == -1) {
                if (start == 0) {
                    return pattern;
                } else {
                    sb.append(pattern, start, len);
                    return sb.toString();
                }
            }

            // One backslash before "{}" escapes it. For example, a\{}b with X yields a{}b and
            // keeps X for the next placeholder. Two backslashes keep one literal backslash and
            // still substitute, so a\\{} with X yields a\X.
            if (j > 0 && pattern.charAt(j - 1) == '\\') {
                if (j > 1 && pattern.charAt(j - 2) == '\\') {
                    sb.append(pattern, start, j - 1);
                    sb.append(StringUtils.toStr(args[argCount]));
                    start = j + 2;
                } else {
                    // escaped placeholder: the argument is used by the next one
                    argCount--;
                    sb.append(pattern, start, j - 1);
                    sb.append('{');
                    start = j + 1;
                }
            } else {
                sb.append(pattern, start, j);
                sb.append(StringUtils.toStr(args[argCount]));
                start = j + 2;
            }
        }
        // Appends the text after the last consumed placeholder.
        sb.append(pattern, start, pattern.length());
        return sb.toString();
    }

}
