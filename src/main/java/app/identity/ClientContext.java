/*
 * Bundles the shared objects a request works with: network state, session info, the HTTP client,
 * the store for the send timestamp, and the executor. It can only be built inside the package and
 * its fields are final, so a request sees the same objects for its whole run; BaseRequest reaches
 * the client and the executor through it.
 */
package app.identity;

import java.util.concurrent.Executor;

/**
 * What the requests and the refresh handler work with.
 */
public class ClientContext {

    private final NetworkState networkState;
    private final SessionInfo sessionInfo;
    private final ConfigManager configManager;
    private final PrefsStore prefsStore;
    private final Executor executor;

    ClientContext(NetworkState networkState, SessionInfo sessionInfo, ConfigManager configManager,
            PrefsStore prefsStore, Executor executor) {
        this.networkState = networkState;
        this.sessionInfo = sessionInfo;
        this.configManager = configManager;
        this.prefsStore = prefsStore;
        this.executor = executor;
    }

    public NetworkState getNetworkState() {
        return networkState;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public PrefsStore getPrefsStore() {
        return prefsStore;
    }

    public Executor getExecutor() {
        return executor;
    }
}
