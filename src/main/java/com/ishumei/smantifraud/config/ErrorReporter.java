package com.ishumei.smantifraud.config;

import android.os.Build;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ishumei.smantifraud.device.AppInfo;
import com.ishumei.smantifraud.util.CodecUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ErrorReporter {

    public static final class SingletonHolder {
        private static final ErrorReporter INSTANCE = new ErrorReporter((byte) 0);

        private SingletonHolder() {
        }

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }

    public static ErrorReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    private final SmAntiFraud.SmOption       option;

    private ErrorRecord buildBaseInfo() {
        ErrorRecord record = new ErrorRecord();
        record.setCategory(StringDecoder.huren(""));
        record.setModule(StringDecoder.huren(""));
        record.setLevel(StringDecoder.huren(""));
        record.setAppId(AppInfo.getAppId());
        record.setAppVersion(AppInfo.getAppVersion());
        record.setOsVersion(Build.VERSION.RELEASE);
        record.setModel(Build.MODEL);
        if (option != null) {
            record.setSdkVersion(option.getSdkVersion());
            record.setChannel(option.getChannel());
        }
        record.setFileId(com.ishumei.smantifraud.deviceid.sources.DeviceIdManager.getInstance().getFileId());
        record.setDeviceId(com.ishumei.smantifraud.deviceid.sources.DeviceIdManager.getInstance().getIdFromSources());
        return record;
    }

    private static String stackTraceOf(Throwable t) {
        if (t == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter  pw = new PrintWriter(sw);
            Throwable cur = t;
            do {
                cur.printStackTrace(pw);
                cur = cur.getCause();
            } while (cur != null);
            pw.close();
            String trace = sw.toString();
            if (trace.length() > 4096) {
                return trace.substring(0, 4096);
            }
            return trace;
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * 构建异常上报的请求体。
     * @param throwable 异常对象
     * @return 请求体 JSON 字符串
     */
    public final String reportError(Throwable throwable) {
        try {
            ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.setCategory(StringDecoder.huren(""));
            errorRecord.setModule(StringDecoder.huren(""));
            errorRecord.setLevel(StringDecoder.huren(""));
            errorRecord.setAppId(AppInfo.getAppId());
            errorRecord.setAppVersion(AppInfo.getAppVersion());
            errorRecord.setOsVersion(Build.VERSION.RELEASE);
            errorRecord.setModel(Build.MODEL);
            if (option != null) {
                errorRecord.setSdkVersion(option.getSdkVersion());
                errorRecord.setChannel(option.getChannel());
            }
            errorRecord.setFileId(com.ishumei.smantifraud.deviceid.sources.DeviceIdManager.getInstance().getFileId());
            errorRecord.setDeviceId(com.ishumei.smantifraud.deviceid.sources.DeviceIdManager.getInstance().getIdFromSources());
            errorRecord.setStackTrace(stackTraceOf(throwable));

            // serialize the record and encode its bytes
            JSONObject  payloadObj = CodecUtil.serialize(errorRecord, null);
            String rawJson     = payloadObj.toString();
            String encoded     = CodecUtil.encode(rawJson.getBytes());

            JSONObject requestBody = new JSONObject();
            requestBody.put(StringDecoder.huren(""), errorRecord.toJson());
            requestBody.put(StringDecoder.huren(""), StringDecoder.huren(""));
            if (option != null) {
                requestBody.put(StringDecoder.huren(""), option.getChannel());
            }
            requestBody.put(StringDecoder.huren(""), 1);
            requestBody.put(StringDecoder.huren(""), encoded);
            requestBody.put(StringDecoder.huren(""), "");
            requestBody.put(StringDecoder.huren(""), "");

            return requestBody.toString();
        } catch (Throwable t) {
            return t.toString();
        }
    }

    private ErrorReporter() {
        option = SmAntiFraud.option;
    }

    public ErrorReporter(byte b) {
        this();
    }
}
