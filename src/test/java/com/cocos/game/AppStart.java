package com.cocos.game;

import android.app.Application;
import android.content.Intent;

import app.identity.AppConfig;
import app.identity.MetaData;
import attribution.AttributionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: runs the app on Robolectric, its Android host, beside the stand-in
 * attribution server, and prints what happens. README: {@code mvn -B -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println(app.getClass().getName() + " created, SDK app key: " + AppConfig.getInstance().getAppIdentifier());
        AttributionServer server = AttributionServer.start(MetaData.getServerUrl(app));
        System.out.println("attribution server stand-in at " + MetaData.getServerUrl(app));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launching " + launch.getComponent().getClassName());
            Robolectric.buildActivity(AppActivity.class, launch).setup();
            System.out.println("AppActivity running");
        } finally {
            server.stop();
        }
    }
}
