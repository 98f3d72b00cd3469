/*
 * Builds the call to the maker's open-id service. It takes the package name from the context given
 * at construction, hashes that package's first signing certificate with SHA-1 into lowercase hex,
 * and passes both, with the string OUID, to VendorIdReader. When the signature can't be read, no
 * service call is made and null is returned.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Reads the OAID from the maker's open-id service, which wants the caller's package and the
 * SHA-1 of its signature.
 */
public class ContextVendorHelper implements IdProvider {

    private final Context context;

    public ContextVendorHelper(Context context) {
        this.context = context;
    }

    @Override
    public String getOaid(Context context) {
        // The stored context, not the argument, supplies the package name and the package manager;
        // the argument only goes on to VendorIdReader.
        String packageName = this.context.getPackageName();
        String signature = signatureSha1(packageName);
        if (signature == null) {
            return null;
        }
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService");
        return VendorIdReader.fromService(context, intent, "com.heytap.openid.IOpenID", 1,
                packageName, signature, "OUID");
    }

    private String signatureSha1(String packageName) {
        try {
            PackageInfo info = this.context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray())) {
                // Two lowercase hex digits per byte, so the 20-byte digest gives 40 characters;
                // for example, byte 0x0a becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
