package app.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Reads the OAID from the maker's id service, where its package is installed.
 */
public class DeviceIdProvider implements IdProvider {

    private static final String SERVICE_PACKAGE = "com.hihonor.id";

    public static boolean isServicePackageInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getOaid(Context context) {
        Intent intent = new Intent("com.hihonor.id.HnOaIdService");
        intent.setPackage(SERVICE_PACKAGE);
        return VendorIdReader.fromService(context, intent, "com.hihonor.cloudservice.oaid.IOAIDService", 2);
    }
}
