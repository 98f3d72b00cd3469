/*
 * Test content provider. It answers every query with one row whose value column holds
 * oaid-queried. Every call gets code 0 and an id that is oaid-called only for getOAID. Every
 * insert gets the uri with /1 appended, while Full refuses inserts.
 */
package app.identity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

/** A content provider as the tests register it: it answers each query, call and insert with one row. */
public class AnsweringProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        cursor.addRow(new Object[]{"oaid-queried"});
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        result.putInt("code", 0);
        // Other methods also get code 0 but a null id, so a reader that checks only the code still
        // sees success and reads null.
        result.putString("id", "getOAID".equals(method) ? "oaid-called" : null);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, "1");
    }

    /** A media store that is full: it refuses each picture inserted. */
    public static final class Full extends AnsweringProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null makes the insert look failed to whoever asked for it.
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
