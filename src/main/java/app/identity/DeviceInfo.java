/*
 * Reads device facts from the system on each call and caches nothing: ANDROID_ID from
 * Settings.Secure through the given context, and the model, maker, API level and release string
 * from Build.
 */
package app.identity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's id, model and system.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        // Settings.Secure.getString returns null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
