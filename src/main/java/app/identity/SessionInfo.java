package app.identity;

import android.text.TextUtils;

/**
 * The tracking session: whether it has started, whether the app key is set, and how often the
 * stored records are sent.
 */
public class SessionInfo {

    private static final long REFRESH_INTERVAL_SECONDS = 60;

    private volatile boolean active;

    void start() {
        active = true;
    }

    public boolean hasActiveSession() {
        return active;
    }

    public boolean hasAccount() {
        return !TextUtils.isEmpty(AppConfig.getInstance().getAppIdentifier());
    }

    public long getRefreshInterval() {
        return REFRESH_INTERVAL_SECONDS;
    }
}
