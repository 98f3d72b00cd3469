/*
 * Static entry point for an analytics SDK that passes each call to the Tracker singleton once
 * setup is done. Setup has two stages, both guarded by the class lock. initSdk stores the
 * application context and app key in AppConfig and runs Tracker.init once. startTracking also
 * starts one session through Tracker.startSession. The event, config, intent and flush methods act
 * only after that session has started; before then they return quietly, report false or hand the
 * callback an error.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Ha6d11575;

import app.identity.AppConfig;
import app.identity.DebugLog;
import app.identity.ErrorCodes;
import app.identity.MetaData;
import app.identity.Tracker;

import app.callback.Callback;
import app.callback.IntentListener;

import app.errors.ErrorMessages;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class Analytics {
    /**
     * Becomes true after Tracker.init has run, so that init happens only once.
     */
    private static volatile boolean initialized = false;
    /**
     * Set after the session starts and read without the lock by isInitialized, hence volatile.
     */
    private static volatile boolean sessionStarted = false;

    /**
     * Checks sessionStarted rather than initialized, so after initSdk alone this still returns
     * false and logs a warning.
     */
    private static boolean isInitialized() {
        if (!sessionStarted) {
            if (DebugLog.enabled) {
                DebugLog.warn(Ha6d11575._se_v1("").intern());
            }
            return false;
        }
        return true;
    }

    public static void requestConfig(Callback callback, int attempt) {
        if (!isInitialized()) {
            // The callback gets a null result plus the NOT_INITIALIZED message, and no fetch is
            // made.
            callback.onResult(null, ErrorMessages.getMessage(ErrorCodes.ErrorCode.NOT_INITIALIZED));
            return;
        }

        // The debug line appears only while attempt is below 5; the fetch itself runs for any
        // attempt.
        if (DebugLog.enabled && attempt < 5) {
            DebugLog.debug(Ha6d11575._se_v1("").intern());
        }

        Tracker.getInstance().fetchConfig(false, attempt, callback);
    }

    public static String getLogTag() {
        return Ha6d11575._se_v1("").intern();
    }

    public static boolean handleIntent(Intent intent, IntentListener listener) {
        if (!isInitialized()) {
            return false;
        }

        // IntentChecker decides; false tells the caller the intent was not handed to the Tracker.
        if (IntentChecker.isValid(intent)) {
            Tracker.getInstance().handleIntent(intent, listener);
            return true;
        }

        return false;
    }

    public static void initDefault(Context context) {
        Analytics.initWithOptions(context, SdkOptions.defaults());
    }

    public static void initWithOptions(Context context, SdkOptions options) {
        String metaAppKey = MetaData.getMetaString(context);

        // TextUtils.isEmpty is true for null too, so a missing or empty key fails fast with
        // IllegalArgumentException.
        if (TextUtils.isEmpty(metaAppKey)) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        } else {
            Analytics.startTracking(context, metaAppKey, options);
            return;
        }
    }

    public static void startTracking(Context context, String appKey, SdkOptions options) {
        // Taken before waiting on the class lock, so the session start time reflects when this
        // call was made.
        long defaultTimestamp = System.currentTimeMillis();

        // Only an Activity context is kept, and only weakly so the session does not keep it alive;
        // other contexts pass null.
        WeakReference reference = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            reference = new WeakReference(activity);
        }

        synchronized (Analytics.class) {
            // If initSdk already ran, the appKey given here is never stored in AppConfig.
            if (!initialized) {
                if (DebugLog.enabled) {
                    DebugLog.debug(Ha6d11575._se_v1("").intern());
                }

                // initSdk locks the same monitor again; Java monitors are reentrant, so this
                // nested call does not block.
                Analytics.initSdk(context, appKey);
            }

            // A repeated startTracking call does nothing more, and its options and timestamp are
            // dropped.
            if (!sessionStarted) {
                Tracker.getInstance().startSession(options, reference, defaultTimestamp);
                sessionStarted = true;
            }
        }
    }

    /**
     * Runs only the first stage, so no session starts and the event and flush methods keep
     * returning early.
     */
    public static void initWithProcess(Context context) {
        String metaAppKey = MetaData.getMetaString(context);

        if (TextUtils.isEmpty(metaAppKey)) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        } else {
            Analytics.initSdk(context, metaAppKey);
        }
    }

    public static void initSdk(Context context, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }

        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }

        if (DebugLog.enabled) {
            DebugLog.info(Ha6d11575._se_v1("").intern() + Analytics.getLogTag());
        }

        // Storing the application context avoids holding a short-lived Activity. These writes run
        // on every call and outside the lock, so a later initSdk replaces the stored key even
        // though Tracker.init is not repeated.
        AppConfig.getInstance().setContext(context.getApplicationContext());
        AppConfig.getInstance().setAppKey(appKey);

        synchronized (Analytics.class) {
            if (!initialized) {
                Tracker.getInstance().init();
                initialized = true;
            }
        }
    }

    public static void recordEvent(String name, long value) {
        // Events sent before the session starts are dropped without any error.
        if (!Analytics.isInitialized()) {
            return;
        }

        Tracker.getInstance().recordEvent(name, value);
    }

    public static void recordEventWithParams(String name, long value, Map params) {
        if (!Analytics.isInitialized()) {
            return;
        }

        Tracker.getInstance().recordEventWithParams(name, value, params);
    }

    public static void flush() {
        if (!Analytics.isInitialized()) {
            return;
        }

        Tracker.getInstance().flush();
    }
}
