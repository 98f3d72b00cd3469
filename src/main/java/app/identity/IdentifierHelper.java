/*
 * Reads an advertising id and a limit flag from a bound service, and refuses to run on the main
 * thread. fetchIdInfo first probes for a package, then binds by action and package and uses
 * IdInterfaceProxy to run two binder transactions whose results are packed into IdInfo. The
 * connection is unbound on every path after the bind attempt. A missing package is only logged,
 * while a failed bind, an interrupt or an error during the transactions yields null.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.Ha6d11575;

public abstract class IdentifierHelper {

    public static IdInfo fetchIdInfo(final Context context) {
        // Waiting for the bound service would block the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        try {
            // A missing package only produces a log line; the bind below is still attempted.
            context.getPackageManager().getPackageInfo(Ha6d11575._se_v1("").intern(), 0);
        } catch (final Throwable t) {
            if (DebugLog.enabled) DebugLog.log(Ha6d11575._se_v1("").intern());
        }

        final IdServiceConnection connection = new IdServiceConnection();
        final Intent intent = new Intent(Ha6d11575._se_v1("").intern());
        intent.setPackage(Ha6d11575._se_v1("").intern());

        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                final IdInterfaceProxy proxy = new IdInterfaceProxy(connection.takeBinder());
                // getId runs before queryLimited as two separate transactions on the same binder;
                // passing true sends 1 as the argument of transaction 2.
                return new IdInfo(proxy.getId(), proxy.queryLimited(true));
            } catch (final InterruptedException e) {
                // Keeps the thread's interrupt status set, because the exception is caught here
                // and null is returned.
                Thread.currentThread().interrupt();
            } catch (final Throwable t) {
                if (DebugLog.enabled) DebugLog.log(Ha6d11575._se_v1("").intern());
            } finally {
                // Unbinds after both transactions, so the binder must not be used once this method
                // returns.
                context.unbindService(connection);
            }
        } else {
            context.unbindService(connection);
            // Android expects unbindService even after a failed bind, so the connection is
            // released before logging.
            if (DebugLog.enabled) DebugLog.log(Ha6d11575._se_v1("").intern());
        }

        return null;
    }

    public static final class IdInfo {

        private final String adId;
        private final boolean limitEnabled;

        IdInfo(final String adId, final boolean limitEnabled) {
            this.adId = adId;
            this.limitEnabled = limitEnabled;
        }

        public String getAdId() {
            return adId;
        }

        public boolean isLimitEnabled() {
            return limitEnabled;
        }
    }

    private static final class IdInterfaceProxy implements IInterface {

        private IBinder remote;
        private final String descriptor = Ha6d11575._se_v1("").intern();

        public IdInterfaceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return remote;
        }

        public String getId() throws RemoteException {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Ha6d11575._se_v1("").intern());

                remote.transact(1, data, reply, 0);

                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels go back to the pool whether the transaction succeeds or throws.
                reply.recycle();
                data.recycle();
            }
        }

        public boolean queryLimited(boolean limited) throws RemoteException {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Ha6d11575._se_v1("").intern());
                // The boolean travels as an int, 1 for true and 0 for false, after the interface
                // token.
                data.writeInt(limited ? 1 : 0);
                remote.transact(2, data, reply, 0);

                reply.readException();
                // Any nonzero int in the reply counts as true; only 0 maps to false.
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
