package com.ishumei.smantifraud.config;

import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.smantifraud.dfp.SMSDK;
import com.ishumei.smantifraud.device.AppInfo;
import com.ishumei.smantifraud.deviceid.sources.DeviceIdManager;
import com.ishumei.smantifraud.deviceid2.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class DetectRequest {
    private int type;
    private int length;
    private byte[] data;
    private InputStream stream;

    public DetectRequest() {
    }

    public DetectRequest(int type, byte[] data) {
        this.type = type;
        this.length = data.length;
        this.data = data;
        this.stream = null;
    }

    public static String buildRequestBody(java.util.Set<JSONObject> deviceInfoList, JSONObject errorInfo, boolean isServerDegrade) {
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put(StringDecoder.huren(""), SmAntiFraud.option.getSdkVersion());

            String deviceId = DeviceIdManager.getDeviceId();
            String knownId = "";
            String fallbackId = "";

            if (!TextUtils.isEmpty(deviceId)) {
                if (deviceId.startsWith(StringDecoder.huren(""))) {
                    knownId = deviceId;
                    fallbackId = "";
                } else {
                    knownId = "";
                    fallbackId = deviceId;
                }
            }

            if (TextUtils.isEmpty(knownId)) {
                knownId = DeviceIdManager.getInstance().getSettingsId();
                if (TextUtils.isEmpty(knownId)) {
                    knownId = DeviceIdManager.getInstance().getFallbackId();
                }
            }
            if (!TextUtils.isEmpty(knownId)) {
                requestBody.put(StringDecoder.huren(""), knownId);
            } else if (isServerDegrade) {
                requestBody.put(StringDecoder.huren(""), fallbackId);
            } else {
                requestBody.put(StringDecoder.huren(""), "");
            }

            JSONArray eventsArray = new JSONArray(deviceInfoList);
            if (errorInfo != null) {
                eventsArray.put(errorInfo);
            }

            requestBody.put(StringDecoder.huren(""), SmAntiFraud.option.getChannel());
            requestBody.put(StringDecoder.huren(""), AppInfo.getAppVersion());
            requestBody.put(StringDecoder.huren(""), AppContextHolder.appKey);
            requestBody.put(StringDecoder.huren(""), eventsArray);

            String json = requestBody.toString();
            return SMSDK.v3(
                    AppContextHolder.context,
                    json,
                    SmAntiFraud.option.getKey(),
                    SmAntiFraud.option.getSdkVersion(),
                    SmAntiFraud.option.getChannel());
        } catch (Throwable t) {
            return ErrorReporter.getInstance().reportError(t);
        }
    }

    public int getType() {
        return this.type;
    }

    public byte[] getData() {
        return this.data;
    }

    public InputStream openStream() {
        if (this.data != null) {
            return new ByteArrayInputStream(this.data);
        }
        return null;
    }

    public int getLength() {
        return this.length;
    }
}
