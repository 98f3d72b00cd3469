package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.Ha6d11575;

/**
 * Enables abstraction from the underlying transport mechanism. Handles headers, error-handling etc.
 */
public class a_2 implements IInterface {

    private final IBinder a;
    private final String b;

    /**
     * @param remote the object through which we send requests
     */
    protected a_2(IBinder remote) {
        this.a = remote;
        this.b = Ha6d11575._se_v1("").intern();
    }

    protected final Parcel a() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(b);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return a;
    }

    protected final Parcel b(Parcel request) {

        final int code = 1;

        try {
            Parcel reply = Parcel.obtain();
            try {
                a.transact(code, request, reply, 0);
                reply.readException();
            } catch (RuntimeException | RemoteException e) {
                reply.recycle();
                throw e;
            } finally {
                request.recycle();
            }
            return reply;
        } catch (RemoteException e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
