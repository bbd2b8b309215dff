/*
 * Holds one snapshot of device facts in fields filled by setters, and turns it into JSON through
 * CodecUtil.serialize. Nothing here reads the fields back, so every value leaves only through
 * toJson. A new fact needs both a field and a setter.
 */
package com.ishumei.smantifraud.config;

import com.ishumei.smantifraud.device.DeviceInfoCollector.BatteryStatus;
import com.ishumei.smantifraud.util.CodecUtil;

import java.util.Map;

import org.json.JSONObject;

/** The device facts that {@link DeviceInfoDetector} collects, one field each. */
public final class EventRecord {
    private long timestamp;
    private int serial;
    /**
     * Has the same shape as DeviceInfoCollector.getAppInfoMap, which maps package, version and
     * first install time to strings.
     */
    private Map<String, String> appInfo;
    private String classLoaderCheck;
    private long availableBytes;
    private long totalBytes;
    private String radioVersion;
    /**
     * Holds the BatteryStatus object itself. Its fields are -1 for any extra the battery broadcast
     * lacked, and all 0 when no broadcast came.
     */
    private BatteryStatus batteryStatus;
    /**
     * Has the same shape as DeviceInfoCollector.getPermissionStatus: each requested permission
     * maps to PackageManager's grant value (0 granted, -1 denied).
     */
    private Map<String, Integer> permissionStatus;
    private long uptime;
    private int cpuCount;
    private int debuggerConnected;
    private String filesDir;
    private long maxFrequency;
    private String inputMethods;
    private String osVersion;
    private String hardwareId;
    private String cpuAbi;
    private String deviceId;
    private String eventType;

    public void setTimestamp(long v) { timestamp = v; }
    public void setSerial(int v) { serial = v; }
    public void setAppInfo(Map<String, String> v) { appInfo = v; }
    public void setClassLoaderCheck(String v) { classLoaderCheck = v; }
    public void setAvailableBytes(long v) { availableBytes = v; }
    public void setTotalBytes(long v) { totalBytes = v; }
    public void setRadioVersion(String v) { radioVersion = v; }
    public void setBatteryStatus(BatteryStatus v) { batteryStatus = v; }
    public void setPermissionStatus(Map<String, Integer> v) { permissionStatus = v; }
    public void setUptime(long v) { uptime = v; }
    public void setCpuCount(int v) { cpuCount = v; }
    public void setDebuggerConnected(int v) { debuggerConnected = v; }
    public void setFilesDir(String v) { filesDir = v; }
    public void setMaxFrequency(long v) { maxFrequency = v; }
    public void setInputMethods(String v) { inputMethods = v; }
    public void setOsVersion(String v) { osVersion = v; }
    public void setHardwareId(String v) { hardwareId = v; }
    public void setCpuAbi(String v) { cpuAbi = v; }
    public void setDeviceId(String v) { deviceId = v; }
    public void setEventType(String v) { eventType = v; }

    public JSONObject toJson() {
        return CodecUtil.serialize(this, null);
    }
}
