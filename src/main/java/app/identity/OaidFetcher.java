/*
 * Looks up an identifier in two steps. It first reads a global system setting. If that value is
 * missing, empty or unreadable, it binds to a service and asks it over a raw Binder transaction.
 * Failures on either path are swallowed, and the method then returns null.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import apkmanager.stringen.v1.Ha6d11575;

public class OaidFetcher implements IdProvider {
    @Override
    public String getOaid(Context context) {
        String oaid = null;
        // Any error reading the setting is ignored so that the service lookup still runs.
        try {
            oaid = Settings.Global.getString(context.getContentResolver(), Ha6d11575._se_v1("").intern());
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
        } catch (Throwable ignored) {
        }

        Intent intent = new Intent(Ha6d11575._se_v1("").intern());
        intent.setPackage(Ha6d11575._se_v1("").intern());

        // takeBinder can throw InterruptedException, so it waits for the connection. The interrupt
        // flag is set again so that callers still see the interrupt.
        IdServiceConnection connection = new IdServiceConnection();
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                BinderProxy proxy = new BinderProxy(connection.takeBinder());
                oaid = proxy.fetchId();
            } catch (RemoteException ignored) {
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            } finally {
                // Unbinding in finally releases the connection whether or not the call succeeded.
                // The else branch also unbinds after a failed bind.
                context.unbindService(connection);
            }
        } else {
            context.unbindService(connection);
        }

        return oaid;
    }


    private static final class BinderProxy implements IInterface {
        private final IBinder remote;

        public BinderProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Sends transaction code 1 with only the interface token. It rethrows any remote exception
         * written into the reply, then reads a single string. Both parcels go back to the pool
         * even when the call fails.
         */
        public String fetchId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Ha6d11575._se_v1("").intern());
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                data.recycle();
                reply.recycle();
            }
        }

    }
}
