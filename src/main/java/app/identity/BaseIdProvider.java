/*
 * Template for ids cached in the shared preferences file: getId looks under the subclass's setting
 * key first, and calls loadId only when nothing is stored and the subclass reports support.
 */
package app.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * An id that is read once, when supported, and then kept in the SDK's preferences.
 */
public abstract class BaseIdProvider {

    static final String PREFS_NAME = "app_identity";

    public abstract boolean isSupported();

    protected abstract String getName();

    protected abstract String getSettingKey();

    protected abstract String loadId();

    public String getId() {
        // AppConfig's context must be set first, or this line throws NullPointerException.
        SharedPreferences prefs = AppConfig.getInstance().getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(getSettingKey(), null);
        // An empty stored string counts as missing, and a failed or empty load is not stored, so
        // the next call tries again.
        if (TextUtils.isEmpty(id) && isSupported()) {
            id = loadId();
            if (!TextUtils.isEmpty(id)) {
                prefs.edit().putString(getSettingKey(), id).apply();
            }
        }
        return id;
    }
}
