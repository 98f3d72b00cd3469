package app.identity;

import android.content.Context;

/**
 * Reads the device's advertising id (OAID) through one maker's system interface.
 */
public interface IdProvider {

    String getOaid(Context context);
}
