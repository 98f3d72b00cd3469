/*
 * Reads the SDK's two string settings from the application's manifest meta-data on each call,
 * without caching; a missing bundle, key or package gives null.
 */
package app.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings in the manifest's {@code <meta-data>}: the app key and the server's address.
 */
public final class MetaData {

    static final String APP_KEY = "app.core.APP_KEY";
    static final String SERVER_URL = "app.core.SERVER_URL";

    private MetaData() {
    }

    public static String getMetaString(Context context) {
        return get(context, APP_KEY);
    }

    public static String getServerUrl(Context context) {
        return get(context, SERVER_URL);
    }

    private static String get(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // getString returns null when the entry isn't a string; for example, a purely numeric
            // manifest value is stored as an integer.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
