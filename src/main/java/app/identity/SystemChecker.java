package app.identity;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Ha6d11575;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 判断系统是否可疑（模拟器检测）：
 * 依次进行系统属性、系统特性和文件检测，累计分数，达到阈值即认为可疑
 */
public class SystemChecker {

    /**
     * 单例实例
     */
    private static SystemChecker instance;


    /**
     * 单例创建时的同步锁
     */
    private static final Object lock = new Object();


    /**
     * 每次检测前清空的 StringBuilder
     */
    private StringBuilder builder = new StringBuilder();


    /**
     * markers[] : 关键字 数组
     */
    private final String[] markers = {
        Ha6d11575._se_v1("").intern(),
        Ha6d11575._se_v1("").intern(),
        Ha6d11575._se_v1("").intern(),
        Ha6d11575._se_v1("").intern(),
        Ha6d11575._se_v1("").intern(),
        Ha6d11575._se_v1("").intern()
    };


    /**
     * 私有化构造方法
     */
    private SystemChecker() {
    }


    /**
     * 通过反射读取系统属性，读取失败或为空时返回 null
     *
     * @param key 属性名
     * @return String
     */
    private String readSystemProperty(String key) {

        String value = null;


        // 反射调用取属性值
        try {

            Class<?> forName = Class.forName(Ha6d11575._se_v1("").intern());
            Method method = forName.getMethod(Ha6d11575._se_v1("").intern(), String.class);
            Object invoke = method.invoke(null, key);

            if (invoke != null) {

                value = (String) invoke;

            }
        } catch (Exception e) {

            value = null;
        }


        if (!TextUtils.isEmpty(value)) {

            return value;

        } else {

            return null;

        }
    }


    /**
     * 获取 SystemChecker 单例，懒加载 且 双重校验
     *
     * @return SystemChecker
     */
    public static SystemChecker getInstance() {

        if (instance == null) {

            synchronized (lock) {

                if (instance == null) {

                    instance = new SystemChecker();

                }
            }
        }
        return instance;
    }


    /**
     * 判断是否缺少这个 system feature（名称需先解码）
     *
     * @param context
     * @param feature 编码后的特性名
     * @return boolean
     */
    private boolean lacksSystemFeature(Context context, String feature) {

        return !context.getPackageManager().hasSystemFeature(Codec.apply(feature));
    }


    /**
     * 判断系统属性值中是否包含关键字
     *
     * @param propertyNames 编码后的属性名
     * @return boolean
     */
    private boolean hasMatchingProperty(String[] propertyNames) {

        for (int i = 0; i < markers.length; i++) {

            markers[i] = Codec.apply(markers[i]);
        }


        for (String name : propertyNames) {

            String value = readSystemProperty(Codec.apply(name));
            if (value != null) {

                value = value.toLowerCase();

                for (String marker : markers) {

                    if (value.contains(marker)) {

                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 只要有一个文件存在就返回 true
     *
     * @param filePaths 编码后的文件路径
     * @return boolean
     */
    private boolean anyFileExists(String[] filePaths) {

        for (String path : filePaths) {

            // 解码 file
            String decoded = Codec.apply(path);

            File f = new File(decoded);

            if (f.exists()) {

                return true;
            }
        }
        return false;
    }


    /**
     * 所有文件都不存在时返回 true
     *
     * @param filePaths 编码后的文件路径
     * @return boolean
     */
    private boolean noFileExists(String[] filePaths) {

        for (String path : filePaths) {

            // 解码 file
            String decoded = Codec.apply(path);

            File f = new File(decoded);

            if (f.exists()) {

                return false;
            }
        }
        return true;
    }


    /**
     * 下面开始判断是否可疑，累计分数不低于 10 即为可疑
     *
     * @param context
     * @return boolean
     */
    public boolean isSuspicious(Context context) {

        // 重置 builder
        builder.setLength(0);

        int suspicionScore = 0;


        // 检测系统属性
        if (hasMatchingProperty(new String[]{
                Ha6d11575._se_v1("").intern(),
                Ha6d11575._se_v1("").intern(),
                Ha6d11575._se_v1("").intern()})) {

            suspicionScore += 5;
        }


        // 检测系统特性
        if (lacksSystemFeature(context, Ha6d11575._se_v1("").intern())) {

            suspicionScore += 5;
        }


        if (lacksSystemFeature(context, Ha6d11575._se_v1("").intern())) {

            suspicionScore += 5;
        }


        String[] suspiciousFiles = {Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
            Ha6d11575._se_v1("").intern(),
        };

        // 检测可疑文件
        if (anyFileExists(suspiciousFiles)) {

            suspicionScore += 10;
        }


        String[] realFiles = {Ha6d11575._se_v1("").intern()};
        // 检测单个文件
        if (anyFileExists(realFiles)) {

            suspicionScore += 3;
        }


        String[] systemPropertyCheckFiles = {Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern()};
        // 这些文件都不存在时加分
        if (noFileExists(systemPropertyCheckFiles)) {

            suspicionScore += 7;
        }


        return (suspicionScore >= 10);
    }
}
