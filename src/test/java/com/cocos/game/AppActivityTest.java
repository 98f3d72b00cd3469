/*
 * Drives AppActivity's static bridge methods and callbacks under Robolectric and checks what
 * reaches the game's script, read from the bridge stub's list of evaluated scripts. Before each
 * test, launch creates the activity and notes how many scripts already exist. newScripts runs the
 * main looper's queued work, then returns only the scripts added since that point. The tests cover
 * image compression, argument escaping, the Kiwi pass-through, orientation, the clipboard, camera
 * results, saving to the gallery behind a permission, wake-up data and install attribution from a
 * local server.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import apkmanager.stringen.v1.Ha6d11575;

import com.cocos.lib.CocosJavascriptJavaBridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.core.Analytics;
import app.identity.AdIdBinder;
import app.identity.AnsweringProvider;
import app.identity.MetaData;
import attribution.AttributionServer;
import model.WakeUpInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private AppActivity activity;
    private int scriptsBefore;

    @Before
    public void launch() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        activity = controller.get();
        try {
            controller.create();
        } catch (NullPointerException stop) {
            // onCreate stops in isMainProcess here, after it has set AppActivity.app: the
            // service name it asks for is a hidden string, "" in this build
        }
        // The bridge's script list is static and outlives each test, so this baseline lets
        // newScripts ignore scripts left by earlier tests or by onCreate.
        scriptsBefore = CocosJavascriptJavaBridge.getScripts().size();
    }

    // The scripts handed to the game since the test began, once the main thread has run.
    private List<String> newScripts() {
        // Work posted to the main looper, including the game-thread work that the CocosHelper stub
        // runs there, only runs on idle; reading the list first would miss it.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = CocosJavascriptJavaBridge.getScripts();
        return scripts.subList(scriptsBefore, scripts.size());
    }

    @Test
    public void compressBase64ImageShrinksThePicture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        // The 200 by 100 source comes back 50 wide and 25 high: 100 × 50 / 200 = 25, so the 2:1
        // shape is kept.
        String compressed = AppActivity.compressBase64Image(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), 80, 50);
        byte[] jpeg = Base64.decode(compressed, Base64.DEFAULT);
        Bitmap shrunk = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(50, shrunk.getWidth());
        assertEquals(25, shrunk.getHeight());

        // An empty Base64 string decodes to no picture, and the method answers null rather than
        // throwing.
        assertNull(AppActivity.compressBase64Image("", 80, 50));
    }

    @Test
    public void javaCallbackEscapesTheArgumentsForTheScript() {
        activity.JavaCallback("onText", "it's \"quoted\"\n\\");
        List<String> scripts = newScripts();
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).contains("onText"));
        // The single quote, both double quotes, the newline and the backslash must each come out
        // backslash-escaped, or the quoted literal in the script would break.
        assertTrue(scripts.get(0).contains("it\\'s \\\"quoted\\\"\\n\\\\"));
    }

    @Test
    public void kiwiTurnsServerDataIntoLocalData() {
        // The Kiwi stub's Init answers 0 for any non-empty version and sets its initialized flag;
        // kiwiServerToLocal depends on that flag, so this call must come first.
        assertEquals("0", AppActivity.kiwiInit("1.0"));
        String local = AppActivity.kiwiServerToLocal("0a1b");
        // The stub passes the server's hex through unchanged, then appends the device information,
        // which carries the brace checked next.
        assertTrue(local.startsWith("0a1b"));
        assertTrue(local.contains("{"));
        // Text that is not even-length hex fails the stub's check, and kiwiServerToLocal turns
        // that failure into an empty string.
        assertEquals("", AppActivity.kiwiServerToLocal("not hex"));
    }

    @Test
    public void errorReportHandsTheReportToTheScript() {
        AppActivity.errorReport("filter", "brief");
        List<String> scripts = newScripts();
        assertEquals(1, scripts.size());
        // Each report argument reaches the script Base64-encoded with NO_WRAP, so no line breaks
        // can split the script.
        assertTrue(scripts.get(0).contains(Base64.encodeToString("filter".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        assertTrue(scripts.get(0).contains(Base64.encodeToString("brief".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
    }

    @Test
    public void changeOrientation() {
        AppActivity.changeOrientation(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        AppActivity.changeOrientation(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void isAppInstalled() {
        // The activity's own package is always installed, which makes it a sure positive case.
        assertTrue(AppActivity.isAppInstalled(activity.getPackageName()));
        assertFalse(AppActivity.isAppInstalled("no.such.app"));
    }

    @Test
    public void setClipboard() {
        assertTrue(AppActivity.setClipboard("copied"));
        // setClipboard answers true at once, but the clip is set by a runnable posted to the main
        // thread, so it must run before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cameraPictureComesBackToTheScript() {
        AppActivity.openAlbumAndCamera(true, 1, 1, 4, 1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The picture-selector stub starts the camera intent under the request code AppActivity
        // hands it, here 21.
        assertEquals(21, request.requestCode);

        // the picture comes back under the extra's name that AppActivity reads
        Intent picture = new Intent().putExtra(Ha6d11575._se_v1("").intern(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // receiveResult delivers the result to onActivityResult with the request code of the
        // matching started intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picture);
        List<String> scripts = newScripts();
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).length() > 0);
    }

    @Test
    public void savePicToXCSavesOncePermissionIsGranted() throws Exception {
        File picture = new File(activity.getCacheDir(), "shot.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // the media store, which makes a row for each picture inserted
        Robolectric.setupContentProvider(AnsweringProvider.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);

        AppActivity.savePicToXC(picture.getPath());
        // Without the storage permission, nothing is written yet; the save waits on the permission
        // request made below.
        assertEquals(0, gallery.size());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();

        // Granting the permission replays the pending save, which copies the file's bytes
        // unchanged into the stream for row 1 and tells the script once.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new byte[]{1, 2, 3}, gallery.toByteArray());
        assertEquals(1, newScripts().size());

        // a media store that refuses the picture: nothing is saved and the game hears no success
        Robolectric.setupContentProvider(AnsweringProvider.Full.class, MediaStore.AUTHORITY);
        AppActivity.savePicToXC(picture.getPath());
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The count is still 1 from before, so the refused save sent no new script.
        assertEquals(1, newScripts().size());
    }

    @Test
    public void wakeUpDataReachesTheScriptWhenItCarriesAny() {
        activity.wakeUpAdapter.onWakeUp(new WakeUpInfo("spring", "room=7"));
        // A wake-up carrying neither a channel nor data is dropped, so only the first wake-up
        // produces a script.
        activity.wakeUpAdapter.onWakeUp(new WakeUpInfo(null, null));
        List<String> scripts = newScripts();
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).contains("room=7"));
        assertTrue(scripts.get(0).contains("spring"));
    }

    @Test
    public void installDataReachesTheScript() throws Exception {
        String serverUrl = MetaData.getServerUrl(activity);
        // The server binds localhost at the port of the app's configured server URL, so the app's
        // requests reach it unchanged.
        AttributionServer server = AttributionServer.start(serverUrl);
        try {
            // Opening the link as a browser would records channel autumn and param level=3,
            // decoded from %3D; the server hands these back on the install request.
            try (InputStream page = new URL(serverUrl + "/l?channel=autumn&param=level%3D3").openStream()) {
                page.readAllBytes();
            }
            // Robolectric answers a bindService call for this component with AdIdBinder.
            shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName("services", "AdId"), new AdIdBinder());
            Analytics.initDefault(activity);

            AppActivity.getSpreadCode();
            // getSpreadCode answers asynchronously, so the test polls every 10 ms for up to 20
            // seconds; each poll idles the main looper through newScripts.
            long deadline = System.currentTimeMillis() + 20000;
            while (newScripts().isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            List<String> scripts = newScripts();
            assertEquals(1, scripts.size());
            assertTrue(scripts.get(0).contains("level=3"));
            assertTrue(scripts.get(0).contains("autumn"));
        } finally {
            server.stop();
        }
    }
}
