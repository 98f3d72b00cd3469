/*
 * Reads an OAID by calling getOAID on the identity content provider, and keeps the answer's id
 * only when its code is 0; any other answer or a runtime failure gives null.
 */
package app.identity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Reads the OAID through a call on the maker's identity content provider.
 */
public class ServiceIdReader implements IdProvider {

    @Override
    public String getOaid(Context context) {
        try {
            Bundle result = context.getContentResolver()
                    .call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null);
            // A missing code reads as -1, so an answer without one counts as a failure.
            if (result != null && result.getInt("code", -1) == 0) {
                return result.getString("id");
            }
        } catch (RuntimeException e) {
            if (DebugLog.enabled) DebugLog.warn("id provider failed: " + e);
        }
        return null;
    }
}
