/*
 * Keeps each value as a type letter plus its text in one properties file per root dir, loaded once
 * when the first default instance is made.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Tencent MMKV, whose native library does not load on the JVM: the members the app calls, keeping
 * typed values in a properties file under the app's files dir ("mmkv/mmkv.default"), written on each put.
 */
public class MMKV {
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (instances) {
            return instances.computeIfAbsent(rootDir, dir -> new MMKV(new File(dir, "mmkv.default")));
        }
    }

    public MMKV putLong(String key, long value) {
        return put(key, "L" + value);
    }

    public MMKV putInt(String key, int value) {
        return put(key, "I" + value);
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, "B" + value);
    }

    public MMKV putString(String key, String value) {
        return put(key, "S" + value);
    }

    public long getLong(String key, long defaultValue) {
        String value = values.getProperty(key);
        return value != null && (value.charAt(0) == 'L' || value.charAt(0) == 'I')
                ? Long.parseLong(value.substring(1)) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return (int) getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value != null && value.charAt(0) == 'B' ? Boolean.parseBoolean(value.substring(1)) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        String value = values.getProperty(key);
        return value != null && value.charAt(0) == 'S' ? value.substring(1) : defaultValue;
    }

    /**
     * Each put rewrites the whole file, unlike MMKV, which appends to a memory-mapped file.
     */
    private synchronized MMKV put(String key, String typedValue) {
        values.setProperty(key, typedValue);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
