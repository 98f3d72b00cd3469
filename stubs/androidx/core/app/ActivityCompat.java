/*
 * Stand-in for androidx's ActivityCompat, which no reachable registry serves; hands on to the framework.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
