/*
 * Whole-file text helpers in the SDK's default charset that absorb IO errors: a failed read
 * returns an empty string, and a failed write is only logged.
 */
package app.identity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Returns the file's text, or "" when it can't be read.
     */
    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charsets.DEFAULT_CHARSET);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeText(File file, String text, boolean append) {
        // With append true the text goes on the end of the file, and with false it replaces the
        // contents; try-with-resources closes the stream even when the write fails.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(Charsets.DEFAULT_CHARSET));
        } catch (IOException e) {
            if (DebugLog.enabled) DebugLog.warn("can't write " + file + ": " + e);
        }
    }
}
