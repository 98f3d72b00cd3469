/*
 * Supplies the identifier for the base provider by reading the install referrer through an
 * InstallReferrerFetcher tied to the Context given at construction.
 */
package app.identity;

import android.content.Context;

import apkmanager.stringen.v1.Ha6d11575;

public class AppIdProvider extends BaseIdProvider {
    private final Context context;

    public AppIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    protected String getName() {
        return Ha6d11575._se_v1("").intern();
    }

    @Override
    protected String getSettingKey() {
        return Ha6d11575._se_v1("").intern();
    }

    /**
     * Each call builds a new fetcher and connects it before asking for the referrer, so
     * getReferrer never runs on an unconnected fetcher.
     */
    @Override
    protected String loadId() {
        InstallReferrerFetcher fetcher = new InstallReferrerFetcher();
        fetcher.connect(this.context);
        return fetcher.getReferrer();
    }
}
