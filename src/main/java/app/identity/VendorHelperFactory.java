package app.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.Ha6d11575;

import java.lang.reflect.Method;

/**
 * 根据设备厂商和系统属性选择 IdProvider 实现的工厂类
 */
public abstract class VendorHelperFactory {

    /**
     * 通过反射调用一个带两个 String 参数的静态方法，失败时返回 null
     *
     * @param key
     * @param defaultValue
     * @return String
     */
    public static String callStringMethod(String key, String defaultValue) {
        String result = null;
        try {
            Class<?> targetClass = Class
                    .forName(Ha6d11575._se_v1("").intern());
            Method method = targetClass.getMethod(Ha6d11575._se_v1("").intern(),
                    String.class, String.class);
            result = (String) method.invoke(targetClass, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;

    }


    /**
     * 判断指定包是否已安装
     *
     * @param pkgName
     * @param context
     * @return boolean
     */
    static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 按厂商及系统属性选择对应的 IdProvider
     *
     * @param context
     * @return IdProvider
     */
    public static IdProvider createFor(Context context) {

        // 转小写 重要
        String vendor = Build.MANUFACTURER.toLowerCase();


        if (vendor.equals(Ha6d11575._se_v1("").intern()) ||
                vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new OaidFetcher();
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern())) {

            if (DeviceIdProvider.isServicePackageInstalled(context)) {

                return new DeviceIdProvider();

            } else {

                return new OaidFetcher();
            }
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern()) ||
                vendor.equals(Ha6d11575._se_v1("").intern())
                || vendor.equals(Ha6d11575._se_v1("").intern()) ||
                vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new ReflectionIdSource();
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new ProviderIdSource();
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern()) ||
                vendor.equals(Ha6d11575._se_v1("").intern()) ||
                vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new ContextVendorHelper(context);
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern())
                || vendor.equals(Ha6d11575._se_v1("").intern())
                || vendor.equals(Ha6d11575._se_v1("").intern())
                || vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new BoundServiceIdProvider();
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new IdServiceProvider();
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern()) ||
                vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new ProviderStringReader();
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new ServiceIdReader();
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new OpenIdServiceClient();
        }


        if (vendor.equals(Ha6d11575._se_v1("").intern())) {

            return new ManufacturerIdProvider();
        }


        // 厂商未匹配时，按已安装的包判断
        if (isPackageInstalled(context, Ha6d11575._se_v1("").intern())) {

            return new PackageIdClient();
        }


        // 再按系统属性判断
        String result = callStringMethod(Ha6d11575._se_v1("").intern(), "");
        if (result != null && result.equalsIgnoreCase(Ha6d11575._se_v1("").intern())) {

            return new OpenIdServiceClient();
        }


        String key = Ha6d11575._se_v1("").intern();
        String defaultValue = Ha6d11575._se_v1("").intern();
        result = callStringMethod(key, defaultValue);
        if (result != null && !result.equalsIgnoreCase(defaultValue)) {

            return new OpenIdServiceClient();
        } else {

            if (TextUtils.isEmpty(callStringMethod(Ha6d11575._se_v1("").intern(), "")) &&
                    TextUtils.isEmpty(callStringMethod(Ha6d11575._se_v1("").intern(), ""))) {

                if (!TextUtils.isEmpty(callStringMethod(Ha6d11575._se_v1("").intern(), ""))) {

                    if (DeviceIdProvider.isServicePackageInstalled(context)) {

                        return new DeviceIdProvider();

                    } else {

                        return new OaidFetcher();

                    }

                } else if (!TextUtils.isEmpty(callStringMethod(Ha6d11575._se_v1("").intern(), ""))) {

                    return new ReflectionIdSource();

                } else if (!TextUtils.isEmpty(callStringMethod(Ha6d11575._se_v1("").intern(), ""))) {

                    return new ProviderIdSource();

                } else if (!TextUtils.isEmpty(callStringMethod(Ha6d11575._se_v1("").intern(), ""))) {

                    return new ContextVendorHelper(context);

                }

            } else {

                return new OaidFetcher();

            }


        }


        return new BaseVendorHelper();
    }
}
