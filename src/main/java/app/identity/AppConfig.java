/*
 * Holds the application context and app key for the whole process; id providers, preference stores
 * and the network check all read them through the single instance.
 */
package app.identity;

import android.content.Context;

/**
 * The SDK's settings: the application context and the app key.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Volatile so that values set on one thread are seen by other threads that read them; both
     * stay null until their setters run.
     */
    private volatile Context context;
    private volatile String appKey;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAppIdentifier() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
