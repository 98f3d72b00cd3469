/*
 * Runs on the given Looper and queues identity results before sending them in batches. sendResult
 * and requestRefresh only post messages; handleMessage then does the filtering, storing and
 * sending on the looper's thread, not the caller's. Each result is checked against the session
 * state, added to the RecordStore, and may trigger performRefresh. That method rotates the store
 * into a request body and posts it through ConfigManager. The refresh timestamp starts from the
 * value saved in PrefsStore and is saved back there after each successful send.
 */
package app.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import apkmanager.stringen.v1.Ha6d11575;

/**
 * Android {@link Handler} that collects results in a {@link RecordStore}
 * and sends the stored batch through the {@link ConfigManager} when the
 * store is full or the refresh interval has passed. After ten failed
 * sends, explicit refresh requests are ignored until the failure count
 * is reset.
 */
public class RefreshHandler extends Handler {
    protected NetworkState networkState;
    protected SessionInfo sessionInfo;
    protected ConfigManager configManager;
    protected PrefsStore prefsStore;
    private final RecordStore recordStore;
    private long lastRefreshTime;
    /**
     * Capped at 10 by recordFailure. At 10, explicit refresh requests are skipped, but refreshes
     * triggered by results are not. It returns to zero only when a successful response has status
     * code 0.
     */
    private int failureCount = 0;

    public RefreshHandler(Looper looper, ClientContext context) {
        super(looper);
        this.networkState = context.getNetworkState();
        this.sessionInfo = context.getSessionInfo();
        this.configManager = context.getConfigManager();
        this.prefsStore = context.getPrefsStore();
        this.recordStore = new RecordStore(getContext(), getAppIdentifier());
        this.lastRefreshTime = prefsStore.getTimestamp();
    }

    /**
     * When exceeds is true, shouldRefresh is skipped, so a limited result sends the batch even if
     * the store isn't full and the interval hasn't passed.
     */
    private void refreshIfNeeded(boolean exceeds) {
        if (!exceeds && !shouldRefresh(false)) {
            return;
        }
        performRefresh();
    }

    private Context getContext() {
        return AppConfig.getInstance().getContext();
    }

    /**
     * Codes 1 and 2 need an active session and code 0 needs an account; any other code is
     * accepted.
     */
    private boolean isAllowed(IdResult result) {
        String msg = Ha6d11575._se_v1("").intern();
        if (result.getCode() == 2 && !sessionInfo.hasActiveSession()) {
            if (DebugLog.enabled) DebugLog.warn(msg);
            return false;
        }
        if (result.getCode() == 1 && !sessionInfo.hasActiveSession()) {
            if (DebugLog.enabled) DebugLog.warn(msg);
            return false;
        }
        if (result.getCode() == 0 && !sessionInfo.hasAccount()) {
            if (DebugLog.enabled) DebugLog.warn(Ha6d11575._se_v1("").intern());
            return false;
        }
        return true;
    }

    // If the connection isn't there, trigger a reconnect (unless
    // `probeIsFine` is set). Then only consider a refresh when the store
    // is full or the configured interval since the last refresh has
    // elapsed.
    private boolean shouldRefresh(boolean probeIsFine) {
        if (!networkState.isConnected()) {
            if (!probeIsFine) {
                networkState.openConnection();
            }
            return false;
        }

        // Only for explicit requests: with neither a session nor an account, stored records are
        // discarded instead of sent, and an empty store leaves nothing to send.
        if (probeIsFine) {
            if (!sessionInfo.hasActiveSession() && !sessionInfo.hasAccount()) {
                recordStore.clear();
                return false;
            } else if (recordStore.isEmpty()) {
                return false;
            }
        }

        if (recordStore.isFull()) {
            return true;
        }

        long now = System.currentTimeMillis();
        // For example, an interval of 60 gives 60000 ms, so a refresh happens only once more than
        // 60000 ms have passed since lastRefreshTime.
        if (sessionInfo.getRefreshInterval() * 1000L < (now - lastRefreshTime)) {
            return true;
        }
        return false;
    }

    private String getAppIdentifier() {
        return AppConfig.getInstance().getAppIdentifier();
    }

    /**
     * A rejected result is not stored but still reaches refreshIfNeeded(false), so it can still
     * trigger a timed refresh.
     */
    private void handleResult(IdResult result) {
        boolean should = false;
        if (isAllowed(result)) {
            recordStore.addRecord(result);
            should = result.isLimited();
        }
        refreshIfNeeded(should);
    }

    private void resetFailures() {
        failureCount = 0;
    }

    private void recordFailure() {
        if (failureCount < 10) {
            failureCount++;
        }
    }

    private void performRefresh() {
        if (!networkState.isAvailable()) {
            networkState.openConnection();
            return;
        }
        String body = recordStore.rotate();
        ApiResponse response = configManager.postBody(body);
        // The time is set before the response is checked, so a failed send also restarts the
        // interval wait.
        lastRefreshTime = System.currentTimeMillis();

        if (response.isSuccess()) {
            // A success with a nonzero status persists the timestamp but keeps the failure count
            // and all stored records.
            if (response.getStatus().getCode() == 0) {
                if (DebugLog.enabled) DebugLog.info(Ha6d11575._se_v1("").intern());
                resetFailures();
                recordStore.trimOldest();
            }
            prefsStore.setTimestamp(lastRefreshTime);
        } else {
            if (DebugLog.enabled) DebugLog.error(Ha6d11575._se_v1("").intern(), new Object[]{response.getMessage()});
            recordFailure();
        }
    }

    public void requestRefresh() {
        Message message = Message.obtain();
        // These what codes must match the branches in handleMessage.
        message.what = 23;
        message.obj = null;
        sendMessage(message);
    }

    public void sendResult(IdResult val) {
        Message message = Message.obtain();
        message.what = 21;
        message.obj = val;
        sendMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 21) {
            handleResult((IdResult) msg.obj);
        } else if (msg.what == 23) {
            if (failureCount < 10 && shouldRefresh(true)) {
                performRefresh();
            }
        }
    }
}
