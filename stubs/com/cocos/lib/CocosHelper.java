/*
 * Stand-in for the Cocos engine's helper, which can't be had here. With no game thread, the
 * game's work runs on the main thread; the rest hands on to the framework.
 */
package com.cocos.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;

/**
 * Posts the clipboard, screen-flag and game-thread work to the main looper, so that work runs
 * later rather than inside the call, while vibrate runs at once. Each of them reads
 * CocosActivity.current, which stays null until an activity has been created.
 */
public final class CocosHelper {

    private CocosHelper() {
    }

    public static void copyTextToClipboard(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) CocosActivity.current
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            }
        });
    }

    public static void runOnGameThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void setKeepScreenOn(final boolean keepOn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keepOn) {
                    CocosActivity.current.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    CocosActivity.current.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public static void vibrate(float seconds) {
        Vibrator vibrator = (Vibrator) CocosActivity.current.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VibrationEffect.createOneShot((long) (seconds * 1000), VibrationEffect.DEFAULT_AMPLITUDE));
    }

    private static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
