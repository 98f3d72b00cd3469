/*
 * Thin wrapper over android.util.Log with a single tag. enabled is a plain mutable static, so
 * callers test it before each call and build no message while it is false.
 */
package app.identity;

import android.util.Log;

/**
 * The SDK's log; callers check {@link #enabled} first.
 */
public final class DebugLog {

    public static boolean enabled = false;

    private static final String TAG = "Analytics";

    private DebugLog() {
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * Formats before logging; a format with more placeholders than args throws
     * MissingFormatArgumentException.
     */
    public static void error(String format, Object[] args) {
        Log.e(TAG, String.format(format, args));
    }
}
