/*
 * Client side of a binder interface. obtainRequest starts each request with the interface token,
 * and transactAndReadException sends it as FIRST_CALL_TRANSACTION and checks the reply for a
 * remote exception before returning it. The request parcel is recycled in every case, while the
 * caller owns the returned reply and must recycle it.
 */
package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.Ha6d11575;

/**
 * Enables abstraction from the underlying transport mechanism. Handles headers, error-handling etc.
 */
public class BaseProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    /**
     * @param remote the object through which we send requests
     */
    protected BaseProxy(IBinder remote) {
        this.remote = remote;
        // The descriptor is computed once here and written into every request.
        this.descriptor = Ha6d11575._se_v1("").intern();
    }

    protected final Parcel obtainRequest() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel transactAndReadException(Parcel request) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, request, reply, 0);
                // On a remote or runtime error the reply is recycled before the rethrow, so it is
                // not leaked.
                reply.readException();
            } catch (RuntimeException | RemoteException e) {
                reply.recycle();
                throw e;
            } finally {
                request.recycle();
            }
            return reply;
        } catch (RemoteException e) {
            // The RemoteException is thrown on as an unchecked exception, so callers need no
            // throws clause.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the checked exception passes through unchanged;
        // the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
