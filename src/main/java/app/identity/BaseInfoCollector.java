/*
 * Builds a string map of device attributes from the DeviceInfo passed in at construction, then
 * lets each subclass add its own entries through extraInfo.
 */
package app.identity;

import apkmanager.stringen.v1.Ha6d11575;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseInfoCollector implements InfoSource {
    protected final DeviceInfo deviceInfo;
    protected final AppConfig config;

    protected BaseInfoCollector(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.config = AppConfig.getInstance();
    }

    protected abstract Map extraInfo();

    /**
     * Subclass entries are merged last, so an extraInfo key equal to a device key replaces the
     * device value. The SDK version is stored as its decimal string, for example 33 becomes "33".
     */
    public Map collectInfo() {
        Map<String, String> info = new HashMap<>();
        info.put(Ha6d11575._se_v1("").intern(), this.deviceInfo.getDeviceId());
        info.put(Ha6d11575._se_v1("").intern(), this.deviceInfo.getModel());
        info.put(Ha6d11575._se_v1("").intern(), this.deviceInfo.getManufacturer());
        info.put(Ha6d11575._se_v1("").intern(), String.valueOf(this.deviceInfo.getSdkVersion()));
        info.put(Ha6d11575._se_v1("").intern(), this.deviceInfo.getOsVersion());
        
        info.putAll(this.extraInfo());
        
        return info;
    }
}
