package com.draviria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import apkmanager.stringen.v1.Ha6d11575;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfo {
    public DeviceInfo() {}

    public String GetInfo(Context context) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(Ha6d11575._se_v1("").intern(), getPhoneModel());
            jo.put(Ha6d11575._se_v1("").intern(), getOS());
            jo.put(Ha6d11575._se_v1("").intern(), getScreen(context));
            jo.put(Ha6d11575._se_v1("").intern(), getAndroidID(context));
            jo.put(Ha6d11575._se_v1("").intern(), getDeviceID(context));
            jo.put(Ha6d11575._se_v1("").intern(), getDeviceName(context));
            jo.put(Ha6d11575._se_v1("").intern(), getNetworkOperator(context));
            jo.put(Ha6d11575._se_v1("").intern(), getFirstInstallTime(context));
            jo.put("", getBoot());
        } catch (JSONException e) {
            return Ha6d11575._se_v1("").intern()+e.toString()+"";
        }
        return jo.toString();
    }

    public String getAndroidID(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Ha6d11575._se_v1("").intern());
        } catch (Exception e) {
            return Ha6d11575._se_v1("").intern() + e.toString();
        }
    }

    public String getDeviceID(Context context) {
        if (!checkReadPhoneStatePermission(context)) {
            return Ha6d11575._se_v1("").intern();
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Ha6d11575._se_v1("").intern());
            return tm.getDeviceId();
        } catch (Exception e) {
            return Ha6d11575._se_v1("").intern() + e.toString();
        }
    }

    public String getDeviceName(Context context) {
        try {
            return Settings.Global.getString(context.getContentResolver(), Ha6d11575._se_v1("").intern());
        } catch (Exception e) {
            return Ha6d11575._se_v1("").intern() + e.toString();
        }
    }

    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getBoot() {
        try {
            return (SystemClock.elapsedRealtime() / 1000);
        } catch (Exception e) {
            return 0;
        }
    }


    public String getNetworkType(Context context) {
        if (!checkAccessNetworkStatePermission(context)) {
            return Ha6d11575._se_v1("").intern();
        }
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Ha6d11575._se_v1("").intern());
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return Ha6d11575._se_v1("").intern();
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return Ha6d11575._se_v1("").intern();
                } else {
                    return Ha6d11575._se_v1("").intern();
                }
            } else {
                return Ha6d11575._se_v1("").intern();
            }
        } catch (Exception e) {
            return Ha6d11575._se_v1("").intern() + e.toString();
        }
    }

    public String getNetworkOperator(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Ha6d11575._se_v1("").intern());
            String operatorString = telManager.getSimOperator();
            if (operatorString.length() > 0) {
                if (operatorString.equals(Ha6d11575._se_v1("").intern()) || operatorString.equals(Ha6d11575._se_v1("").intern())) {
                    return Ha6d11575._se_v1("").intern();
                } else if (operatorString.equals(Ha6d11575._se_v1("").intern())) {
                    return Ha6d11575._se_v1("").intern();
                } else if (operatorString.equals(Ha6d11575._se_v1("").intern())) {
                    return Ha6d11575._se_v1("").intern();
                } else {
                    return Ha6d11575._se_v1("").intern() + operatorString;
                }
            } else {
                return Ha6d11575._se_v1("").intern();
            }
        } catch (Exception e) {
            return Ha6d11575._se_v1("").intern() + e.toString();
        }
    }

    public String getScreen(Context context) {
        try {
            WindowManager wm = ((Activity) context).getWindowManager();
            Display display = wm.getDefaultDisplay();
            int h = display.getHeight();
            int w = display.getWidth();
            return w + Ha6d11575._se_v1("").intern() + h;
        } catch (Exception e) {
            return Ha6d11575._se_v1("").intern();
        }
    }

    public String getOS() {
        return Ha6d11575._se_v1("").intern() + Build.VERSION.RELEASE;
    }

    public String getPhoneModel() {
        String vendor = Build.BRAND;
        String model = Build.MODEL;
        return vendor + Ha6d11575._se_v1("").intern() + model;
    }

    private boolean checkReadPhoneStatePermission(Context context) {
        int perm = 0;
        try {
            perm = context.checkPermission(Ha6d11575._se_v1("").intern(),
                    android.os.Process.myPid(), android.os.Process.myUid());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private boolean checkAccessNetworkStatePermission(Context context) {
        int perm = 0;
        try {
            perm = context.checkPermission(Ha6d11575._se_v1("").intern(),
                    android.os.Process.myPid(), android.os.Process.myUid());
            if (perm == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
