/*
 * Gives a Cocos game script access to Android features. On creation the activity stores itself in
 * static fields, and the static methods that script calls use them to reach the clipboard, package
 * manager, connectivity, sharing, orientation, vibration, analytics and the native Kiwi library.
 * Results that arrive later, such as install or wake-up attribution, picked pictures, share
 * outcomes and error reports, are sent back through JavaCallback. JavaCallback escapes its
 * arguments and evaluates a script call on the game thread. Every lifecycle callback is also
 * forwarded to the SDKWrapper singleton, and the static helpers need onCreate to have run first.
 */
package com.cocos.game;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import apkmanager.stringen.v1.Ha6d11575;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.pictureselector.PictureSelector;
import com.cocos.service.SDKWrapper;
import com.draviria.sdk.Kiwi;

import app.core.Analytics;
import app.core.IntentChecker;

import listener.InstallCallback;
import listener.WakeUpAdapter;

import model.WakeUpInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppActivity extends CocosActivity {

  /**
   * Assigned in onCreate; every static helper that touches Android services dereferences it, so
   * none of them may run before onCreate.
   */
  public static AppActivity app;
  private static final String TAG = "";
  private static final String TAG_OPENINSTALL = "";
  /**
   * Passed to startActivityForResult by sysShareContent and matched in onActivityResult to report
   * whether the share finished with RESULT_OK.
   */
  private static final int SHARE_REQUEST_CODE = 688;
  /**
   * Holds the same object as app from onCreate onward; isVpnConnected is the only reader.
   */
  public static Context mContext;

  /**
   * Shrinks proportionally so both sides fit within maxSize and never enlarges; for example
   * 4000x3000 with maxSize 1000 gives scale min(0.25, 0.333) = 0.25, so the result is 1000x750.
   */
  private static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
    if (bitmap == null) return null;

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    float scale = Math.min((float) maxSize / width, (float) maxSize / height);

    // A scale of 1 or more means both sides already fit, so the same Bitmap object is returned
    // rather than a copy.
    if (scale >= 1.0f) {
      // 如果图片本身已经比 maxSize 小，直接返回原图（避免无意义的采样）
      return bitmap;
    }

    int newWidth = Math.round(width * scale);
    int newHeight = Math.round(height * scale);

    // The filter flag true requests smoothed sampling, which reduces jagged edges when
    // downscaling.
    return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
  }

  /**
   * Decodes base64 to bytes, then to a Bitmap, shrinks it with resizeBitmap, compresses it as JPEG
   * at the given quality (0 to 100 per Bitmap.compress) and returns single-line base64; null or
   * empty input, undecodable image data or any exception give null.
   */
  public static String compressBase64Image(String base64Str, int quality, int maxSize) {
    if (base64Str == null || base64Str.isEmpty()) return null;

    Bitmap bitmap = null;
    ByteArrayOutputStream baos = null;

    try {
      // 1. Base64 -> byte[]
      byte[] data = Base64.decode(base64Str, Base64.DEFAULT);
      new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(data.length / 1024).append(Ha6d11575._se_v1("").intern());

      // 2. byte[] -> Bitmap（先解析，不缩放）
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      // decodeByteArray returns null when the bytes are not an image format Android can decode.
      if (bitmap == null) return null;

      new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(bitmap.getWidth()).append(Ha6d11575._se_v1("").intern()).append(bitmap.getHeight());

      // 3. 缩放
      Bitmap scaledBitmap = resizeBitmap(bitmap, maxSize);
      if (scaledBitmap == null) return null;

      new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(scaledBitmap.getWidth()).append(Ha6d11575._se_v1("").intern()).append(scaledBitmap.getHeight());

      // 4. Bitmap -> byte[] (JPEG 压缩)
      baos = new ByteArrayOutputStream();
      // JPEG has no alpha channel, so transparent areas of PNG input lose their transparency here.
      scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
      byte[] compressedBytes = baos.toByteArray();

      new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(compressedBytes.length / 1024).append(Ha6d11575._se_v1("").intern());

      // 5. byte[] -> Base64
      return Base64.encodeToString(compressedBytes, Base64.NO_WRAP);

    } catch (Exception e) {
      new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(e.getMessage());
      return null;

    } finally {
      // When resizeBitmap returned the original, this also recycles the scaled reference, but only
      // after compress has already produced the bytes.
      if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
      try {
        if (baos != null) baos.close();
      } catch (Exception ignore) {}
    }
  }

  /**
   * Uses the static app as the context, which is why onCreate assigns app before calling this.
   */
  private static void initKA() {
      Intent kaServiceIntent = new Intent(app, KAService.class);
      app.startService(kaServiceIntent);
  }
  // openinstall初始化
  private void initOpenInstall(){
    // Analytics is set up only in the main process, but wake-up handling of the launch intent runs
    // in every process.
    if(isMainProcess()){
      Analytics.initDefault(this);
    }
    openInstallWakeUp();
  }
  // 判断是否主进程
  public boolean isMainProcess() {
    // Finds this pid among running processes and compares its process name with the package name,
    // the name Android gives an app's default process; returns false if the pid is not listed.
    int pid = android.os.Process.myPid();
    ActivityManager activityManager = (ActivityManager) getSystemService(Ha6d11575._se_v1("").intern());
    for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
      if (info.pid == pid) {
        return getApplicationInfo().packageName.equals(info.processName);
      }
    }
    return false;
  }

  // 获取渠道和参数
  WakeUpAdapter wakeUpAdapter = new WakeUpAdapter() {
    @Override
    public void onWakeUp(WakeUpInfo wakeUpInfo) {
      if (wakeUpInfo != null && wakeUpInfo.isValid()) {
        String channel = wakeUpInfo.getChannel();
        String param = wakeUpInfo.getParam();
        new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(channel);
        new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(param);
        if(param.length() == 0){
          param = Ha6d11575._se_v1("").intern();
        }
        if(channel.length() == 0){
          channel = Ha6d11575._se_v1("").intern();
        }
        app.JavaCallback(Ha6d11575._se_v1("").intern(),param,channel);
      }
    }
  };

    /**
     * Settings.Secure.getString returns null when the key has no value, so callers must allow
     * null.
     */
    public static String getDeviceIdEx() {
        return Settings.Secure.getString(app.getContentResolver(), Ha6d11575._se_v1("").intern());
    }

    public static String getDeviceModel() {
        // Joins brand and model with a fixed separator.
        return Build.BRAND+Ha6d11575._se_v1("").intern()+Build.MODEL;
    }

  /**
   * Probes the package; only NameNotFoundException counts as not installed, and any other
   * exception reaches the caller.
   */
  public static boolean isAppInstalled(String packageName) {
    PackageManager packageManager = app.getPackageManager();
    try {
      packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * True only when this process reports IMPORTANCE_FOREGROUND; false when the pid is not in the
   * list.
   */
  private static boolean isAppInForeground(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
      if (info.pid == pid) {
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      }
    }
    return false;
  }

    public static String getPkgName() {
        return Ha6d11575._se_v1("").intern();
    }

  public static String getSystemVersion() {
    return Build.VERSION.RELEASE;
  }

    public static String getClipboardText() {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        String res = "";

        // Android 10 (API 级别29) 之前，可以直接在任何上下文中访问剪贴板
        if (currentVersion < android.os.Build.VERSION_CODES.Q || isAppInForeground(app)) {
            // 应用在前台或设备版本在 Android 10 之前
            // 获取剪贴板内容的逻辑
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Ha6d11575._se_v1("").intern());

            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipData clipData = clipboard.getPrimaryClip();
                // Only the first item's text is used; a clip whose first item carries no text
                // leaves the result as "".
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence text = item.getText();
                if (text != null) {
                    String clipboardText = text.toString();
                    new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(clipboardText);
                    res = clipboardText;
                }
            }
        }
        return res;
    }

  /**
   * Returns immediately; the attribution result reaches script later through getInstall's callback
   * and JavaCallback.
   */
  public static void getSpreadCode() {
    app.getInstall();
  }

    public static void savePicToXC(String filePath){
        new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(filePath);
        // The ImageSaveXCUtils singleton may need a permission prompt, and its answer comes back
        // through onRequestPermissionsResult, which forwards to the same singleton.
        ImageSaveXCUtils.getInstance().savePicToXC(app, filePath);
    }

    public static String getVersionCode(){
        return Ha6d11575._se_v1("").intern();
    }

  /**
   * Both strings are base64 encoded from UTF-8 so any text, quotes included, reaches script as
   * plain ASCII; a null argument throws NullPointerException.
   */
  public static void errorReport(String filter, String brief) {
    new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(Base64.encodeToString(filter.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(Base64.encodeToString(brief.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));

    app.JavaCallback(Ha6d11575._se_v1("").intern(),
            Base64.encodeToString(filter.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
            Base64.encodeToString(brief.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
  }

  /**
   * Locks the orientation: true gives fixed landscape and false gives fixed portrait, without
   * sensor rotation.
   */
  public static void changeOrientation(boolean isLandScape) {
    new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(isLandScape);
    if(isLandScape) {
      app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    else {
      app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

    public static boolean checkSimulator() {
        return IntentChecker.isSimulator(app);
    }

    public static void openAlbumAndCamera(boolean def,int api_camera, int api_frame, int imageSpanCount, int maxSelectNum) {
        // Request code 21 is what onActivityResult matches to route the picked picture to
        // getPitureBack.
        PictureSelector.create(app, 21).selectPicture(def,api_camera,api_frame,imageSpanCount,maxSelectNum);
    }
    /**
     * Reads a Bitmap extra from the result, compresses it at JPEG quality 100 and sends it to
     * script as one base64 argument; if the extra is missing, nothing is sent.
     */
    private void getPitureBack(Intent data){
        Bitmap bitmap = data.getParcelableExtra(Ha6d11575._se_v1("").intern());
        new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(bitmap);
        if(bitmap!=null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();

            String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
            JavaCallback(Ha6d11575._se_v1("").intern(), encoded);
        }
    }
    // 判断要设置的剪贴板内容
    public static boolean setClipboard(String str) {
        new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(str);
        CocosHelper.copyTextToClipboard(str);
        return true;
    }

    public static void reportEffectPointDetail(String eventId, String eventValue, String itemMap){
      // eventValue goes through Long.parseLong, so a non-numeric value such as "1.5" throws
      // NumberFormatException to the caller.
      Analytics.recordEventWithParams(eventId,Long.parseLong(eventValue), stringToMap(itemMap));
    }
    public static  void reportEffectPoint(String eventId, String eventValue){
      Analytics.recordEvent(eventId,Long.parseLong(eventValue));
    }

    /**
     * Splits the text into pairs, then splits each pair into key and value, trimming both; null or
     * empty input gives an empty map, and a later duplicate key overwrites the earlier one.
     */
    private static Map<String, String> stringToMap(String str) {
        Map<String, String> map = new HashMap<>();

        // 检查字符串是否为空或null
        if (str == null || str.isEmpty()) {
            return map;
        }

        // 分割字符串以获取键值对
        String[] pairs = str.split(Ha6d11575._se_v1("").intern());
        for (String pair : pairs) {
            String[] keyValue = pair.split(Ha6d11575._se_v1("").intern());
            // Pairs without exactly two parts are skipped. A pair ending in the inner separator
            // splits into one part, and a value that contains the separator again gives three
            // parts.
            if (keyValue.length == 2) {
                String key = keyValue[0].trim(); // 去除前后空格
                String value = keyValue[1].trim(); // 去除前后空格
                map.put(key, value);
            }
        }

        return map;
    }

  /**
   * Escapes each argument on the calling thread, then on the game thread joins fixed pieces,
   * callFunction and the arguments into one script call and evaluates it. Zero to four arguments
   * are supported; more shows a toast and evaluates nothing. callFunction is inserted unescaped,
   * so it must already be valid script text.
   */
  public void JavaCallback(String callFunction, String... params){

    int length = params.length;
    new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(callFunction).append(Ha6d11575._se_v1("").intern()).append(length);
    // Escaped copies go into a final array so the Runnable reads stable values after this method
    // returns.
    final String[] args = new String[length];
    for (int i = 0; i < length; i++) {
      args[i] = escapeJsString(params[i]);
    }
    CocosHelper.runOnGameThread(new Runnable() {
      @Override
      public void run() {
        if(length == 0){
          String str = Ha6d11575._se_v1("").intern()+callFunction+Ha6d11575._se_v1("").intern();
          CocosJavascriptJavaBridge.evalString(str);
        }else if(length == 1){
          String str = Ha6d11575._se_v1("").intern()+callFunction+ Ha6d11575._se_v1("").intern()+ args[0]+Ha6d11575._se_v1("").intern();
          CocosJavascriptJavaBridge.evalString(str);
        }else if(length == 2){
          String str = Ha6d11575._se_v1("").intern()+callFunction+ Ha6d11575._se_v1("").intern()+ args[0] +Ha6d11575._se_v1("").intern()+ args[1]+Ha6d11575._se_v1("").intern();
          CocosJavascriptJavaBridge.evalString(str);
        }else if(length == 3){
          String str = Ha6d11575._se_v1("").intern()+callFunction+ Ha6d11575._se_v1("").intern()+ args[0] +Ha6d11575._se_v1("").intern()+ args[1] +Ha6d11575._se_v1("").intern()+ args[2]+Ha6d11575._se_v1("").intern();
          CocosJavascriptJavaBridge.evalString(str);
        }else if(length == 4){
          String str = Ha6d11575._se_v1("").intern()+callFunction+Ha6d11575._se_v1("").intern()+args[0]+Ha6d11575._se_v1("").intern()+args[1]+Ha6d11575._se_v1("").intern()+args[2]+Ha6d11575._se_v1("").intern()+args[3]+Ha6d11575._se_v1("").intern();
          CocosJavascriptJavaBridge.evalString(str);
        }else {
          Toast.makeText(app, Ha6d11575._se_v1("").intern(), Toast.LENGTH_SHORT).show();
          return;
        }
      }
    });
  }
  /**
   * Backslash-escapes backslash, all three quote kinds, CR, LF and U+2028/U+2029, which end a line
   * inside JavaScript string literals; for example it's becomes it\'s. Null stays null, so
   * concatenation later writes the text null.
   */
  private static String escapeJsString(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        // Backslash is escaped too; otherwise an input backslash would merge with the escape added
        // after it and change its meaning.
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '`': sb.append("\\`"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  public static void setKeepScreenOnEx() {
      CocosHelper.setKeepScreenOn(true);
  }
  // 震动
  public static void virbose(float duration) {
    // Any exception from the vibration helper is swallowed, so script gets no error signal.
    try {
      CocosHelper.vibrate(duration);
    } catch (Exception e) {
      e.toString();
    }
  }

  /**
   * Returns the library's init result code as a decimal string, for example "0".
   */
  public static String kiwiInit(String version) {
    new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(version);
    int iRet = Kiwi.Init(version);
    new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(iRet);
    return "" + iRet;
  }

  /**
   * The library fills two buffers; a nonzero return code yields "", otherwise both buffers are
   * joined with a fixed separator.
   */
  public static String kiwiServerToLocal(String hexData) {
    StringBuffer localhexData = new StringBuffer();
    StringBuffer deviceinfo = new StringBuffer();
    int iRet = Kiwi.ServerToLocal(hexData, localhexData, deviceinfo);
    new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(iRet);
    if (iRet != 0) {
      return "";
    }

    return localhexData + Ha6d11575._se_v1("").intern() + deviceinfo;
  }

    public static boolean isVpnConnected() {
        // First checks the active network's capabilities for VPN transport, then falls back to the
        // interface scan below.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Ha6d11575._se_v1("").intern());

        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        }

        // Fallback: check the names of active network interfaces
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only interfaces that are up and have at least one address are compared against
                // two fixed names; errors during the scan are printed and the method returns
                // false.
                if (intf.isUp() && intf.getInterfaceAddresses().size() != 0) {
                    if (Ha6d11575._se_v1("").intern().equals(intf.getName()) || Ha6d11575._se_v1("").intern().equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

  public static boolean isWifiProxy(){
    // Reads proxy host and port from JVM system properties; a missing port uses a fixed default
    // string, and a non-numeric port throws NumberFormatException.
    String proxyAddress = System.getProperty(Ha6d11575._se_v1("").intern());
    String portStr = System.getProperty(Ha6d11575._se_v1("").intern());
    int proxyPort = Integer.parseInt(portStr != null ? portStr : Ha6d11575._se_v1("").intern());
    // True only when a host is set and the port is not -1.
    return (!TextUtils.isEmpty(proxyAddress) && (proxyPort != -1));
  }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // app and mContext must be set before initOpenInstall, whose wake-up callback calls app,
        // and before initKA, which starts a service from app.
        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(this);
        app = this;
        mContext = this;
        initOpenInstall();
        initKA();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 只在任务根 Activity 销毁时清理资源
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
        // 清理wakeUpAdapter
        wakeUpAdapter = null;
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        // Intents that arrive while the activity is running get the same wake-up handling as the
        // launch intent.
        Analytics.handleIntent(intent, wakeUpAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImageSaveXCUtils.getInstance().onRequestPermissionsResult(AppActivity.this,requestCode,permissions,grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first passed to SDKWrapper; code 21 with data goes to getPitureBack, and
        // the share code reports RESULT_OK and any other result code as two distinct argument
        // sets.
        new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(resultCode).append(Ha6d11575._se_v1("").intern()).append(requestCode);

        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        if(requestCode == 21 && data!=null) getPitureBack(data);

        if(requestCode == SHARE_REQUEST_CODE){
            if (resultCode == RESULT_OK) {
                JavaCallback(Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern());
            }else{
                JavaCallback(Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    public void openInstallWakeUp() {
        // Feeds the activity's launch intent to Analytics with the shared wakeUpAdapter.
        Analytics.handleIntent(getIntent(), wakeUpAdapter);
    }
    public static void reportRegister() {
        // Sends any analytics data still queued.
        Analytics.flush();
    }
    /**
     * Same channel and param handling as wakeUpAdapter, but the info comes from
     * Analytics.requestConfig called with 5; getSpreadCode starts it.
     */
    public void getInstall() {
        Analytics.requestConfig(new InstallCallback(){
          @Override
          public void onResult(WakeUpInfo wakeUpInfo) {
            if (wakeUpInfo != null && wakeUpInfo.isValid()) {
              String channel = wakeUpInfo.getChannel();
              String param = wakeUpInfo.getParam();
              new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(channel);
              new StringBuilder().append(Ha6d11575._se_v1("").intern()).append(param);
              if(param.length() == 0){
                param = Ha6d11575._se_v1("").intern();
              }
              if(channel.length() == 0){
                channel = Ha6d11575._se_v1("").intern();
              }
              app.JavaCallback(Ha6d11575._se_v1("").intern(),param,channel);
            }
          }
        }, 5);
    }

    /**
     * Maps mediaType to one of four share kinds. Kinds 0 and 2 need a file path, which
     * FileProvider turns into a content URI with a fixed authority; kind 2 and the text kinds need
     * a message. Unknown kinds or missing inputs return without sharing, and a null mediaType
     * throws.
     */
    public static void sysShareContent(String mediaType,String message, String filePath, String subject) {
      Intent shareIntent = new Intent(Ha6d11575._se_v1("").intern());
      int shareType = -1;
      if (mediaType.equals(Ha6d11575._se_v1("").intern())) {
        shareType = 0;
      } else if (mediaType.equals(Ha6d11575._se_v1("").intern())) {
        shareType = 1;
      } else if (mediaType.equals(Ha6d11575._se_v1("").intern())) {
        shareType = 2;
      } else if (mediaType.equals(Ha6d11575._se_v1("").intern())) {
        shareType = 3;
      }
      Uri imgUri;

      switch (shareType){
        case 0:
          if (filePath == null || filePath.isEmpty()) {
            return;
          }
          // 创建文件对象
          File file = new File(filePath);
          // 获取file URI
          imgUri = FileProvider.getUriForFile(app, Ha6d11575._se_v1("").intern(), file);

          shareIntent.setType(Ha6d11575._se_v1("").intern());
          shareIntent.putExtra(Ha6d11575._se_v1("").intern(), imgUri);
          break;
        case 1:
          if (message == null || message.isEmpty()) {
            return;
          }
          shareIntent.setType(Ha6d11575._se_v1("").intern());
          shareIntent.putExtra(Ha6d11575._se_v1("").intern(), message);
          break;
        case 2:
          if (filePath == null || filePath.isEmpty() || message == null || message.isEmpty()) {
            return;
          }
          // 创建文件对象
          File shareFile = new File(filePath);
          // 获取file URI
          imgUri = FileProvider.getUriForFile(app, Ha6d11575._se_v1("").intern(), shareFile);

          shareIntent.setType(Ha6d11575._se_v1("").intern());
          shareIntent.putExtra(Ha6d11575._se_v1("").intern(), message);
          shareIntent.putExtra(Ha6d11575._se_v1("").intern(), imgUri);
          break;
        case 3:
          if (message == null || message.isEmpty()) {
            return;
          }
          shareIntent.setType(Ha6d11575._se_v1("").intern());
          shareIntent.putExtra(Ha6d11575._se_v1("").intern(), message);
          break;
        default:
          return;
      }

      // subject becomes the chooser title, and SHARE_REQUEST_CODE routes the outcome to
      // onActivityResult.
      app.startActivityForResult(Intent.createChooser(shareIntent, subject), SHARE_REQUEST_CODE);
    }
}
