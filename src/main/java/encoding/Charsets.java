package encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset used for chapter text.
 */
public class Charsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
