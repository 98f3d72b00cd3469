package app.identity;

import android.os.Binder;
import android.os.Parcel;

/** The advertising-id service as the tests register it: it answers "ad-id", not limited. */
public final class AdIdBinder extends Binder {

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        reply.writeNoException();
        if (code == 2) {
            reply.writeInt(0);
        } else {
            reply.writeString("ad-id");
        }
        return true;
    }
}
