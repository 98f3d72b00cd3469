/*
 * Stand-in for androidx's ContextCompat, which no reachable registry serves; hands on to the framework.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
