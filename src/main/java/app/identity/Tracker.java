/*
 * Singleton that sends the SDK's requests and events, and init must run before the others because
 * it builds the ClientContext they read. That context holds the network state, the session, a
 * config manager for the server URL, a prefs store and a cached thread pool. fetchConfig and
 * handleIntent both go through query, which runs a UriQueryRequest on that pool and reposts its
 * result to the main thread. There the result becomes a WakeUpInfo and an error message. Events
 * and flushes are posted to one lazily started worker thread, which owns the RefreshHandler.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.Callback;
import app.callback.IntentListener;
import app.core.SdkOptions;
import app.errors.ErrorMessages;
import model.WakeUpInfo;

/**
 * Runs the SDK's jobs: the install and link requests on its executor, the events through a
 * {@link RefreshHandler} on its own worker thread. Results come back on the main thread.
 */
public class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ClientContext clientContext;
    private Handler workerHandler;
    private RefreshHandler refreshHandler;

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void init() {
        Context context = AppConfig.getInstance().getContext();
        clientContext = new ClientContext(new NetworkState(), new SessionInfo(),
                new ConfigManager(MetaData.getServerUrl(context)), new PrefsStore(),
                Executors.newCachedThreadPool());
    }

    public void startSession(SdkOptions options, WeakReference activity, long timestamp) {
        clientContext.getSessionInfo().start();
        if (DebugLog.enabled) DebugLog.debug("session started at " + timestamp);
    }

    /**
     * Asks the server for this install's data; the callback gets it, or an error when
     * {@code timeoutSeconds} pass first. No answer is kept, so {@code cached} changes nothing.
     */
    public void fetchConfig(boolean cached, int timeoutSeconds, final Callback callback) {
        // Shared by the timeout and the answer so the callback runs exactly once: whichever sets
        // it first wins, and the other finds it set and does nothing.
        final AtomicBoolean answered = new AtomicBoolean();
        // The timeout is a delayed post on the main thread, where query also delivers the answer,
        // so the two race on one thread; for example, 5 seconds become a 5000 ms delay.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (answered.compareAndSet(false, true)) {
                    callback.onResult(null, ErrorMessages.getMessage(ErrorCodes.ErrorCode.TIMEOUT));
                }
            }
        }, timeoutSeconds * 1000L);
        // The timeout post is never removed; if the answer wins, the timeout later just finds the
        // flag set.
        query(null, new RequestCallback() {
            @Override
            public void onResult(ErrorCodes result) {
                if (answered.compareAndSet(false, true)) {
                    callback.onResult(toWakeUpInfo(result), errorOf(result));
                }
            }
        });
    }

    /**
     * Asks the server about the link that opened the app; the listener gets its data.
     */
    public void handleIntent(Intent intent, final IntentListener listener) {
        query(intent.getData(), new RequestCallback() {
            @Override
            public void onResult(ErrorCodes result) {
                listener.onWakeUp(toWakeUpInfo(result), errorOf(result));
            }
        });
    }

    // Runs a UriQueryRequest on the executor and hands its result to `answer` on the main thread.
    private void query(Uri uri, final RequestCallback answer) {
        // The request's callback may come on a pool thread, so the result is reposted to the main
        // thread before answer sees it.
        clientContext.getExecutor().execute(new UriQueryRequest(clientContext, uri, new RequestCallback() {
            @Override
            public void onResult(final ErrorCodes result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onResult(result);
                    }
                });
            }
        }));
    }

    public void recordEvent(String name, long value) {
        recordEventWithParams(name, value, null);
    }

    public void recordEventWithParams(String name, long value, Map params) {
        // The params are copied so the added value leaves the caller's map unchanged; null params
        // give an empty map.
        Map extras = params == null ? new HashMap() : new HashMap(params);
        // The value is stored under the key value and replaces any entry of that name the caller
        // passed.
        extras.put("value", value);
        // The timestamp is taken on the calling thread, so it marks the call and not the moment
        // the worker runs the event.
        final IdResult result = new IdResult(IdResult.CODE_EVENT, false, name, System.currentTimeMillis(), null, extras);
        onRefreshHandler(new Runnable() {
            @Override
            public void run() {
                refreshHandler.sendResult(result);
            }
        });
    }

    public void flush() {
        onRefreshHandler(new Runnable() {
            @Override
            public void run() {
                refreshHandler.requestRefresh();
            }
        });
    }

    public void markHandled(String key) {
        if (DebugLog.enabled) DebugLog.debug("sent with the device id: " + key);
    }

    // Runs the action on the worker thread, making the RefreshHandler there when first needed.
    private synchronized void onRefreshHandler(final Runnable action) {
        // The method is synchronized so two first calls cannot start two worker threads.
        if (workerHandler == null) {
            HandlerThread worker = new HandlerThread("analytics");
            worker.start();
            workerHandler = new Handler(worker.getLooper());
        }
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The handler is created on the worker thread itself so it runs on that thread's
                // looper; only this thread touches the field.
                if (refreshHandler == null) {
                    refreshHandler = new RefreshHandler(Looper.myLooper(), clientContext);
                }
                action.run();
            }
        });
    }

    private static WakeUpInfo toWakeUpInfo(ErrorCodes result) {
        // A non-zero code or empty data gives null, as does data that is not a JSON object;
        // missing keys become empty strings through optString.
        if (result.getCode() != 0 || TextUtils.isEmpty(result.getData())) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(result.getData());
            return new WakeUpInfo(data.optString("channel"), data.optString("param"));
        } catch (JSONException e) {
            return null;
        }
    }

    private static String errorOf(ErrorCodes result) {
        // Success gives no error text; any other code is turned into its message.
        return result.getCode() == 0 ? null : ErrorMessages.getMessage(result.getError());
    }
}
