package com.ishumei.smantifraud.config;

import android.os.Build;

import com.ishumei.smantifraud.AbsDetector;
import com.ishumei.smantifraud.deviceid.sources.DeviceIdManager;
import com.ishumei.smantifraud.deviceid2.AppContextHolder;
import com.ishumei.smantifraud.device.CpuInfo;
import com.ishumei.smantifraud.device.DeviceInfoCollector;
import com.ishumei.smantifraud.device.DeviceInfoCollector.BatteryStatus;
import com.ishumei.smantifraud.device.HardwareInfo;
import com.ishumei.smantifraud.device.SystemInfo;
import com.ishumei.smantifraud.device.UptimeProvider;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DeviceInfoDetector extends AbsDetector {

    @Override
    public final String getEventId() {
        return StringDecoder.huren("");
    }

    public final JSONObject buildDeviceInfo() {

        EventRecord record = new EventRecord();
        record.setTimestamp(System.currentTimeMillis());
        record.setSerial(getAndIncrementSerial());
        record.setAppInfo(DeviceInfoCollector.getAppInfoMap());
        String loaderCheck = DeviceInfoCollector.checkClassLoaders() + "";
        record.setClassLoaderCheck(loaderCheck);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            android.os.StatFs fs = SystemInfo.getStatFs();
            if (fs != null) {
                record.setAvailableBytes(fs.getAvailableBytes());
                record.setTotalBytes(fs.getTotalBytes());
            }
        }

        record.setRadioVersion(Build.getRadioVersion());

        BatteryStatus batteryStatus = BatteryStatus.getBatteryStatus();
        record.setBatteryStatus(batteryStatus);

        record.setPermissionStatus(DeviceInfoCollector.getPermissionStatus());

        record.setUptime(UptimeProvider.getUptime());

        int cpuCount = CpuInfo.getCpuCount();
        record.setCpuCount(cpuCount);
        int debuggerConnected = android.os.Debug.isDebuggerConnected() ? 1 : 0;
        record.setDebuggerConnected(debuggerConnected);
        String filesDir = AppContextHolder.context.getFilesDir().toString();
        record.setFilesDir(filesDir);

        long maxFrequency = CpuInfo.getMaxFrequency();
        record.setMaxFrequency(maxFrequency);

        String inputMethods = DeviceInfoCollector.getInputMethods();
        record.setInputMethods(inputMethods);

        String osVersion = Build.VERSION.RELEASE;
        record.setOsVersion(osVersion);

        String hardwareId = HardwareInfo.getHardwareId();
        record.setHardwareId(hardwareId);

        String cpuAbi = SystemInfo.getCpuAbi();
        record.setCpuAbi(cpuAbi);

        DeviceIdManager deviceIdManager = DeviceIdManager.getInstance();
        String deviceId = deviceIdManager.getIdFromSources();
        record.setDeviceId(deviceId);

        record.setEventType(StringDecoder.huren(""));

        return record.toJson();
    }
}
