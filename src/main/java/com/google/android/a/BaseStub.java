package com.google.android.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import apkmanager.stringen.v1.Ha6d11575;

/**
 * Enables abstraction from the underlying transport mechanism. Handles headers, error-handling etc.
 */
public class BaseStub extends Binder implements IInterface {

    protected BaseStub() {
        attachInterface(this, Ha6d11575._se_v1("").intern());
    }

    protected boolean dispatchTransaction(int command, Parcel request, Parcel reply) {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Called when a request is received. Checks the interface token for ordinary transaction codes,
     * lets Binder handle the codes above LAST_CALL_TRANSACTION, and passes everything not yet handled
     * to dispatchTransaction().
     */
    @Override
    public final boolean onTransact(int code, Parcel request, Parcel reply, int flags)
            throws RemoteException {
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            request.enforceInterface(getInterfaceDescriptor());
        } else {
            if (super.onTransact(code, request, reply, flags)) {
                return true;
            }
        }

        return dispatchTransaction(code, request, reply);
    }
}
