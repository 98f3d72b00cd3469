package app.identity;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (URL-safe, unwrapped) for the record file and the links.
 */
public final class Codec {

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private Codec() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, FLAGS);
    }

    /**
     * Part of the string hiding: hands the name back as it is.
     */
    public static String apply(String name) {
        return name;
    }
}
