/*
 * Turns objects into JSON by reflection, packs bytes as gzip inside unbroken Base64 and unpacks
 * them, and hashes text to hex MD5. encode and decode are inverses: decode strips the Base64 first
 * and then the gzip through gunzip, which ByteCipher also calls.
 */
package com.ishumei.smantifraud.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/** The SDK's encodings: records as JSON, bytes as gzip in Base64, and a text's MD5 checksum. */
public final class CodecUtil {
    private CodecUtil() {
    }

    /** Each instance field of the record by its name, less those in skip; nested records in turn. */
    public static JSONObject serialize(Object record, Set<String> skip) {
        JSONObject json = new JSONObject();
        for (Field field : record.getClass().getDeclaredFields()) {
            // Static and synthetic fields are left out, as are names in skip, which is checked
            // again at every nesting level.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                    || (skip != null && skip.contains(field.getName()))) {
                continue;
            }
            // A field that can't be read or put is left out instead of failing the whole record.
            try {
                field.setAccessible(true);
                Object value = field.get(record);
                Object wrapped = JSONObject.wrap(value);
                // wrap returns null for a value it can't turn into JSON, and such a value is
                // serialized field by field in turn with the same skip set.
                json.put(field.getName(), wrapped == null && value != null ? serialize(value, skip) : wrapped);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    public static String encode(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(bytes);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws IOException {
        return gunzip(Base64.decode(text, Base64.NO_WRAP));
    }

    public static String checksum(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so byte 0x0a gives "0a" and a 16-byte digest gives 32
                // lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure gives an empty string instead of an exception.
            return "";
        }
    }

    static byte[] gunzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
