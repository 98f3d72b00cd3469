/*
 * Static checks to run before acting on an opening link: whether the device looks emulated, as
 * judged by SystemChecker, and whether the intent carries data.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import app.identity.SystemChecker;

public final class IntentChecker {

    private IntentChecker() {
    }

    public static boolean isSimulator(Context context) {
        return SystemChecker.getInstance().isSuspicious(context);
    }

    /**
     * True when the intent carries a link.
     */
    public static boolean isValid(Intent intent) {
        return intent != null && intent.getData() != null;
    }
}
