/*
 * Binds the Play Store's install-referrer service, waits for its binder, sends one transaction
 * with a Bundle naming this package, and keeps the install_referrer string from the reply. connect
 * blocks its thread for up to three seconds while waiting, so it has to run off the main thread;
 * getReferrer returns null until a connect succeeds.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.a.BaseProxy;

/**
 * Asks the Play Store's install-referrer service for the referrer of this package.
 */
public class InstallReferrerFetcher {

    private String referrer;

    public void connect(Context context) {
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        intent.setClassName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        IdServiceConnection connection = new IdServiceConnection();
        // Even when bindService returns false, unbindService is still called, to release the
        // connection.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection);
            return;
        }
        try {
            IBinder binder = connection.takeBinder();
            if (binder != null) {
                Bundle request = new Bundle();
                request.putString("package_name", context.getPackageName());
                Bundle response = new ReferrerProxy(binder).getInstallReferrer(request);
                // A null reply Bundle leaves the referrer null.
                referrer = response == null ? null : response.getString("install_referrer");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // BaseProxy hands on the service's RemoteException unchecked
            if (DebugLog.enabled) DebugLog.warn("install referrer failed: " + e);
        } finally {
            // Unbinds on every path after a successful bind: success, timeout or failure.
            context.unbindService(connection);
        }
    }

    public String getReferrer() {
        return referrer;
    }

    private static final class ReferrerProxy extends BaseProxy {

        ReferrerProxy(IBinder remote) {
            super(remote);
        }

        Bundle getInstallReferrer(Bundle request) {
            Parcel data = obtainRequest();
            // The 1 marks a present Bundle ahead of its contents, the same convention the reply's
            // leading int follows below.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            Parcel reply = transactAndReadException(data);
            try {
                // A zero int means the service returned no Bundle.
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
            }
        }
    }
}
