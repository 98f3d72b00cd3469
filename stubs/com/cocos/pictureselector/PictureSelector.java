/*
 * Stand-in for the Cocos picture-selector plug-in, which can't be had here: it asks the system
 * camera for a picture, which comes back to the activity's onActivityResult under the request code.
 * The album and the selector's layout options have no stand-in.
 */
package com.cocos.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public final class PictureSelector {

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    public void selectPicture(boolean def, int apiCamera, int apiFrame, int imageSpanCount, int maxSelectNum) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }
}
