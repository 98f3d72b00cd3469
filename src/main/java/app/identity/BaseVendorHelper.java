package app.identity;

import android.content.Context;

/**
 * The fallback when no maker's interface is known: the Google advertising id.
 */
public class BaseVendorHelper implements IdProvider {

    @Override
    public String getOaid(Context context) {
        IdentifierHelper.IdInfo info = IdentifierHelper.fetchIdInfo(context);
        return info == null ? null : info.getAdId();
    }
}
