package app.identity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The two ways the makers' id services answer: a bound service asked in one transaction,
 * and a content provider asked in one query.
 */
final class VendorIdReader {

    private VendorIdReader() {
    }

    /**
     * Binds the service, sends the interface token and {@code args} in transaction {@code code}
     * and returns the string it answers, or null.
     */
    static String fromService(Context context, Intent intent, String descriptor, int code, String... args) {
        IdServiceConnection connection = new IdServiceConnection();
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection);
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder binder = connection.takeBinder();
            if (binder == null) {
                return null;
            }
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (RemoteException | RuntimeException e) {
            if (DebugLog.enabled) DebugLog.warn("id service failed: " + e);
            return null;
        } finally {
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }

    /**
     * Returns {@code column} of the first row that the provider answers for {@code uri}, or null.
     */
    static String fromProvider(Context context, Uri uri, String[] selectionArgs, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            if (DebugLog.enabled) DebugLog.warn("id provider failed: " + e);
        }
        return null;
    }
}
