/*
 * Binds by action restricted to SERVICE_PACKAGE, so only that package can answer.
 * isServicePackageInstalled exposes the same package check to whoever picks a provider, and
 * getOaid passes the interface name and 2 to VendorIdReader.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the OAID from the maker's id service, where its package is installed.
 */
public class DeviceIdProvider implements IdProvider {

    private static final String SERVICE_PACKAGE = "com.hihonor.id";

    public static boolean isServicePackageInstalled(Context context) {
        return VendorHelperFactory.isPackageInstalled(context, SERVICE_PACKAGE);
    }

    @Override
    public String getOaid(Context context) {
        Intent intent = new Intent("com.hihonor.id.HnOaIdService");
        intent.setPackage(SERVICE_PACKAGE);
        return VendorIdReader.fromService(context, intent, "com.hihonor.cloudservice.oaid.IOAIDService", 2);
    }
}
