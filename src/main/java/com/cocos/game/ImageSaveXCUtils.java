/*
 * Copies an existing image file into the shared MediaStore images collection, asking for a runtime
 * permission first when it is not held. savePicToXC stores the calling AppActivity in a static
 * field, then either saves at once or keeps the path in mFilePath and requests the permission with
 * code 901. The host must forward its permission result to onRequestPermissionsResult, which
 * retries with the kept path. savePicToGallery picks a copy routine by SDK level; each inserts a
 * MediaStore row, streams the file into it and calls activity.JavaCallback on success.
 */
package com.cocos.game;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Ha6d11575;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSaveXCUtils {
    private static final String TAG = "";
    private String mFilePath = null;
    private static AppActivity activity;
    private static final String JSCODE = "";
    private static final int REQUEST_PERMISSION_WRITE_STORAGE = 901;
    
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile ImageSaveXCUtils instance = null;
    
    private ImageSaveXCUtils() {}
    
    public static ImageSaveXCUtils getInstance() {
        if (instance == null) {
            synchronized (ImageSaveXCUtils.class) {
                if (instance == null) {
                    instance = new ImageSaveXCUtils();
                }
            }
        }
        return instance;
    }
    
    private void savePicToGallery(Context context, String filePath) {
        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) {
            new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(filePath);
            
            this.mFilePath = "";
            return;
        }
        
        // Clears the kept path so that a path passed to savePicToXC is used for at most one save.
        this.mFilePath = "";
        // From Android Q (API 29) the Q routine runs, with try-with-resources; older devices use
        // the legacy routine, which closes its streams in finally.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            savePicToGalleryAndroidQ(context, sourceFile);
        } else {
            savePicToGalleryLegacy(context, sourceFile);
        }
    }
    
    private void savePicToGalleryAndroidQ(Context context, File sourceFile) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        String displayName = sourceFile.getName();
        contentValues.put(Ha6d11575._se_v1("").intern(), displayName);
        contentValues.put(Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern());
        contentValues.put(Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern());
        
        // A null result means no row could be created, so nothing is copied and no callback is
        // made.
        Uri contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (contentUri == null) {
            return;
        }
        try (InputStream inputStream = new FileInputStream(sourceFile);
             OutputStream output = resolver.openOutputStream(contentUri)) {
            if (output != null) {
                byte[] buffer = new byte[1024];
                int byteCount;
                // read returns -1 at end of file; for example, a 2500-byte file is written as
                // 1024, 1024 and 452 bytes.
                while ((byteCount = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, byteCount);
                }
                activity.JavaCallback(Ha6d11575._se_v1("").intern());
            }
        } catch (IOException e) {
            // Removes the partly written row so that a failed copy leaves no broken image in the
            // collection.
            resolver.delete(contentUri, null, null);
        }
    }
    
    private void savePicToGalleryLegacy(Context context, File sourceFile) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        Uri uri = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(Ha6d11575._se_v1("").intern(), sourceFile.getName());
            values.put(Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern());
            values.put(Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern());
            
            uri = resolver.insert(imageCollection, values);
            if (uri != null) {
                fos = (FileOutputStream) resolver.openOutputStream(uri);
                fis = new FileInputStream(sourceFile);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                activity.JavaCallback(Ha6d11575._se_v1("").intern());
            }
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {}
        }
    }
    
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ImageSaveXCUtils.REQUEST_PERMISSION_WRITE_STORAGE) {
            // On Q and later the save goes ahead whatever the result. Below Q it needs the first
            // permission to be granted; for example, an empty grantResults (request cancelled) on
            // API 28 saves nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                savePicToGallery(context, this.mFilePath);
            }
        }
    }
    
    public void savePicToXC(AppActivity app, final String filePath) {
        ImageSaveXCUtils.activity = app;
        String permission = Ha6d11575._se_v1("").intern();
        // Without the permission, the path must be kept, because the save can only resume in the
        // later permission callback.
        if (ContextCompat.checkSelfPermission(app, permission) != PackageManager.PERMISSION_GRANTED) {
            this.mFilePath = filePath;
            ActivityCompat.requestPermissions(app, new String[]{permission}, REQUEST_PERMISSION_WRITE_STORAGE);
        } else {
            savePicToGallery(app, filePath);
        }
    }
}
