/*
 * Binds to a service whose package and class names come from _se_v1, reads one string from it over
 * a single binder transaction, and unbinds before returning. A failed bind, an interrupt or a
 * remote error all lead to a null result.
 */
package app.identity;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.Ha6d11575;

public class IdServiceProvider implements IdProvider {

    @Override
    public String getOaid(final Context context) {
        final Intent intent = new Intent();
        intent.setClassName(Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern());

        final IdServiceConnection connection = new IdServiceConnection();
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // takeBinder can throw InterruptedException; the proxy wraps the binder the
                // connection hands over and returns its string as the id.
                return new IdServiceProxy(connection.takeBinder()).getId();
            } catch (final InterruptedException ignore) {
                // Restores the interrupt flag, since the exception is swallowed here and null is
                // returned instead.
                Thread.currentThread().interrupt();
            } catch (final RemoteException ignore) {
            } finally {
                context.unbindService(connection);
            }
        } else {
            // Android expects the connection to be released even when bindService returns false.
            context.unbindService(connection);
        }

        return null;
    }

    private static final class IdServiceProxy implements IInterface {

        private final IBinder remote;

        @Override
        public IBinder asBinder() {
            return remote;
        }

        public String getId() throws RemoteException {
            final Parcel data = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(Ha6d11575._se_v1("").intern());
                // Transaction code 1 with flags 0 is a synchronous call; readException rethrows
                // any exception the remote side wrote into the reply before the string is read.
                asBinder().transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                data.recycle();
                reply.recycle();
            }
        }

        public IdServiceProxy(final IBinder remote) {
            this.remote = remote;
        }
    }

}
