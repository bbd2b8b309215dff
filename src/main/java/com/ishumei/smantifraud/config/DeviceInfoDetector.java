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
        record.setClassLoaderCheck(DeviceInfoCollector.checkClassLoaders());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            android.os.StatFs fs = SystemInfo.getStatFs();
            if (fs != null) {
                record.setAvailableBytes(fs.getAvailableBytes());
                record.setTotalBytes(fs.getTotalBytes());
            }
        }

        record.setRadioVersion(Build.getRadioVersion());

        record.setBatteryStatus(BatteryStatus.getBatteryStatus());

        record.setPermissionStatus(DeviceInfoCollector.getPermissionStatus());

        record.setUptime(UptimeProvider.getUptime());

        record.setCpuCount(CpuInfo.getCpuCount());
        record.setDebuggerConnected(android.os.Debug.isDebuggerConnected() ? 1 : 0);
        record.setFilesDir(AppContextHolder.context.getFilesDir().toString());

        record.setMaxFrequency(CpuInfo.getMaxFrequency());

        record.setInputMethods(DeviceInfoCollector.getInputMethods());

        record.setOsVersion(Build.VERSION.RELEASE);

        record.setHardwareId(HardwareInfo.getHardwareId());

        record.setCpuAbi(SystemInfo.getCpuAbi());

        record.setDeviceId(DeviceIdManager.getInstance().getIdFromSources());

        record.setEventType(StringDecoder.huren(""));

        return record.toJson();
    }
}
