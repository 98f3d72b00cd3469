package app.identity;

import android.content.Context;
import android.net.Uri;

/**
 * Reads the OAID from the maker's id content provider.
 */
public class ProviderIdSource implements IdProvider {

    @Override
    public String getOaid(Context context) {
        return VendorIdReader.fromProvider(context,
                Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, "value");
    }
}
