/*
 * Application subclass that, at process start, stores itself in the static context field for
 * app-wide use and then initializes Analytics with itself.
 */
package com.cocos.game;

import android.app.Application;
import android.content.Context;

import app.core.Analytics;

public class MainApplication extends Application {

    private static final String TAG = "MainApplication";

    /**
     * 得到Context上下文
     */
    public static Context context = null;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Analytics.initWithProcess(this);
    }
}
