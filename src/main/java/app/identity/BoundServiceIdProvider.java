/*
 * Sends an explicit intent for the device-id service, the service's interface name and the number
 * 1 to VendorIdReader.fromService, and returns its result unchanged, null included.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the OAID from the maker's device-id service.
 */
public class BoundServiceIdProvider implements IdProvider {

    @Override
    public String getOaid(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        return VendorIdReader.fromService(context, intent, "com.zui.deviceidservice.IDeviceidInterface", 1);
    }
}
