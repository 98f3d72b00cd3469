package app.identity;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the OAID from the device-id service of the installed id package.
 */
public class PackageIdClient implements IdProvider {

    @Override
    public String getOaid(Context context) {
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        return VendorIdReader.fromService(context, intent, "com.bun.lib.MsaIdInterface", 3);
    }
}
