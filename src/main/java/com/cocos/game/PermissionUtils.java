/*
 * Static helpers that gather those of the given permissions not yet granted. If any remain, they
 * request them from the Activity under the caller's code and return false. They return true only
 * when every permission is already held. checkPermissionSecond also starts an activity in a new
 * task, with an action and a package-scheme URI built from Ha6d11575._se_v1 values and the app's
 * package name.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Ha6d11575;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * An empty permissions array adds nothing to the list, so this returns true without a request.
     */
    public static boolean checkPermissionFirst(Context context, int code, String[] permissions) {
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }

        if (!mPermissionList.isEmpty()) {
            // Requests permissions to be granted to this application.
            ActivityCompat.requestPermissions((Activity) context, mPermissionList.toArray(new String[mPermissionList.size()]), code);
            return false;
        }
        return true;

    }

    public static boolean checkPermissionSecond(Context context, int code, String[] permissions) {
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }

        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, mPermissionList.toArray(new String[mPermissionList.size()]), code);
            Intent intent = new Intent();
            // NEW_TASK lets startActivity launch from a context outside an existing task stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Ha6d11575._se_v1("").intern());
            Uri uri = Uri.fromParts(Ha6d11575._se_v1("").intern(), context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
            return false;
        }
        return true;
    }
}
