/*
 * Keeps the last-refresh time as a long in the same preferences file that BaseIdProvider uses, and
 * reads it fresh on each call; 0 means never.
 */
package app.identity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the stored records were last sent, kept across starts.
 */
public class PrefsStore {

    private static final String KEY_TIMESTAMP = "last_refresh";

    private SharedPreferences prefs() {
        return AppConfig.getInstance().getContext()
                .getSharedPreferences(BaseIdProvider.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public long getTimestamp() {
        return prefs().getLong(KEY_TIMESTAMP, 0L);
    }

    public void setTimestamp(long timestamp) {
        // apply writes to disk in the background, but a later read in this process sees the new
        // value at once.
        prefs().edit().putLong(KEY_TIMESTAMP, timestamp).apply();
    }
}
