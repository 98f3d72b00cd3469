package app.identity;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the OAID from the maker's device-id service, which wants the caller's package.
 */
public class ManufacturerIdProvider implements IdProvider {

    @Override
    public String getOaid(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService");
        return VendorIdReader.fromService(context, intent, "com.coolpad.deviceidsupport.IDeviceIdManager", 2,
                context.getPackageName());
    }
}
