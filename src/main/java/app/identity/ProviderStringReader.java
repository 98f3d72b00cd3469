package app.identity;

import android.content.Context;
import android.net.Uri;

/**
 * Reads the OAID from the maker's open-id content provider, asked for "oaid".
 */
public class ProviderStringReader implements IdProvider {

    @Override
    public String getOaid(Context context) {
        return VendorIdReader.fromProvider(context,
                Uri.parse("content://com.meizu.flyme.openidsdk/"), new String[]{"oaid"}, "value");
    }
}
