/*
 * Holds SDK settings for Analytics.startTracking. The nested Builder is read once by the private
 * constructor, and the fields are never reassigned after that, so an instance does not change.
 * defaults() returns the Builder's starting values: every boolean is false and every string field
 * is set to one shared constant.
 */
package app.core;

import apkmanager.stringen.v1.Ha6d11575;

public final class SdkOptions {
    private boolean debugMode;
    private String appVersion;
    private String channel;
    private boolean crashReporting;
    private String deviceId;
    private boolean analytics;
    private String region;
    private String sdkName;
    private String serverHost;
    private boolean sendOnWifi;
    private boolean compressed;

    public static class Builder {
        private boolean debugMode = false;
        private String appVersion = Ha6d11575._se_v1("").intern();
        /**
         * Java runs field initialisers in textual order, so each string copies the one set just
         * above it and all of them, from channel to serverHost, equal appVersion.
         */
        private String channel = appVersion;
        private boolean crashReporting = false;
        private String deviceId = channel;
        private boolean analytics = false;
        private String region = deviceId;
        private String sdkName = region;
        private String serverHost = sdkName;
        private boolean sendOnWifi = false;

        private boolean compressed = false;


        public SdkOptions build() {
            return new SdkOptions(this);
        }

        public Builder() {

        }

    }

    /**
     * Values are copied here, so the built options keep no reference back to their builder.
     */
    private SdkOptions(Builder builder) {
        debugMode = builder.debugMode;
        appVersion = builder.appVersion;
        channel = builder.channel;
        crashReporting = builder.crashReporting;
        deviceId = builder.deviceId;
        analytics = builder.analytics;
        region = builder.region;
        sdkName = builder.sdkName;
        serverHost = builder.serverHost;
        sendOnWifi = builder.sendOnWifi;
        compressed = builder.compressed;
    }

    /**
     * Makes a new Builder on each call, so no two callers share an instance.
     */
    public static SdkOptions defaults() {
        return new Builder().build();
    }

    /**
     * Static and independent of the fields. Returns false only when str equals the constant, and
     * true for null and any other string.
     */
    public static boolean isNonEmpty(String str) {
        return !Ha6d11575._se_v1("").intern().equals(str);
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRegion() {
        return region;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getServerHost() {
        return serverHost;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isCrashReporting() {
        return crashReporting;
    }

    public boolean isAnalytics() {
        return analytics;
    }

    public boolean isSendOnWifi() {
        return sendOnWifi;
    }
}
