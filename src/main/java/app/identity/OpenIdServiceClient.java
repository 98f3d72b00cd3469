/*
 * Binds the system ids-supplier service by action within its package, has
 * VendorIdReader.fromService query it with the interface name and 3, and returns the result
 * unchanged.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the OAID from the system's ids-supplier service.
 */
public class OpenIdServiceClient implements IdProvider {

    @Override
    public String getOaid(Context context) {
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        return VendorIdReader.fromService(context, intent, "com.android.creator.IdsSupplier", 3);
    }
}
