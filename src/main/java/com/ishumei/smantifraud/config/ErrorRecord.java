/*
 * Gathers one error report through setters and turns it into JSON by handing the whole object to
 * CodecUtil.serialize. Nothing in the class reads the fields back, so each value reaches the
 * outside only through toJson. Adding a fact to the report takes both a field and a setter.
 */
package com.ishumei.smantifraud.config;

import com.ishumei.smantifraud.util.CodecUtil;

import org.json.JSONObject;

/** One error report of {@link ErrorReporter}: where it happened, on what, and its stack trace. */
public final class ErrorRecord {
    private String category;
    private String module;
    private String level;
    private String appId;
    private String appVersion;
    private String osVersion;
    private String model;
    private String sdkVersion;
    private String channel;
    private String fileId;
    private String deviceId;
    /**
     * The trace is held as text, so the record keeps no reference to the Throwable itself.
     */
    private String stackTrace;

    public void setCategory(String v) { category = v; }
    public void setModule(String v) { module = v; }
    public void setLevel(String v) { level = v; }
    public void setAppId(String v) { appId = v; }
    public void setAppVersion(String v) { appVersion = v; }
    public void setOsVersion(String v) { osVersion = v; }
    public void setModel(String v) { model = v; }
    public void setSdkVersion(String v) { sdkVersion = v; }
    public void setChannel(String v) { channel = v; }
    public void setFileId(String v) { fileId = v; }
    public void setDeviceId(String v) { deviceId = v; }
    public void setStackTrace(String v) { stackTrace = v; }

    /**
     * The record passes itself whole, so every field is handed to the serializer, including any
     * field never set.
     */
    public JSONObject toJson() {
        return CodecUtil.serialize(this, null);
    }
}
