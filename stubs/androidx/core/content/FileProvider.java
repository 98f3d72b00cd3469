/*
 * Stand-in for androidx's FileProvider, which no reachable registry serves: the content Uri of a
 * file under the given authority, its path kept as it is.
 */
package androidx.core.content;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .encodedPath(Uri.fromFile(file).getEncodedPath()).build();
    }
}
