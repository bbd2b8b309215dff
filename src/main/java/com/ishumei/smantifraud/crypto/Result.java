/*
 * Holds the outcome of a request as either a value or a RequestException, and offers static
 * helpers that decrypt a byte array with a string key into bytes or text. Each decrypt call builds
 * its own Cipher and key from StringDecoder.huren names, so the helpers share no state and need no
 * call order. Every failure reaches the caller as an IOException.
 */
package com.ishumei.smantifraud.crypto;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringDecoder;

public class Result<T> {

    public interface ValueCallback<T> {
        void onValue(T value);
    }

    public interface ErrorCallback {
        void onError(RequestException error);
    }


    public boolean done;
    public T value;

    public RequestException error;


    public Result() {}

    /**
     * Both private constructors leave done false, and nothing in this class ever sets it to true.
     */
    private Result(RequestException error) {
        done = false;
        value = null;
        this.error = error;
    }

    private Result(T value) {
        done = false;
        this.value = value;
        error = null;
    }

    /**
     * Success depends only on error, so a result from ofValue(null) or from the no-argument
     * constructor counts as a success with a null value.
     */
    public final boolean isSuccess() {
        return error == null;
    }

    public static <T> Result<T> ofError(RequestException error) {
        return new Result<>(error);
    }

    public static <T> Result<T> ofValue(T value) {
        return new Result<>(value);
    }

    private static String decryptString(String key, final byte[] bytes) throws IOException {
        try {
            final byte[] rawData = decryptBytes(key, bytes);
            return new String(rawData, StringDecoder.huren("MhoBbEk="));
        } catch (Exception e) {
            // An IOException thrown by decryptBytes is wrapped again here, so the cause may sit
            // one level deeper than expected.
            throw new IOException(e);
        }
    }

    public static String decryptString(String key, final byte[] bytes, final int size) throws IOException {
        try {
            final byte[] rawData = decryptBytes(key, bytes, size);
            return new String(rawData, StringDecoder.huren("MhoBbEk="));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static byte[] decryptBytes(String key, final byte[] bytes) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.huren("Ays0bjQxOFw2BQlQVh46WCA="));
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StringDecoder.huren("MhoBbEk=")), StringDecoder.huren("Ays0"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static byte[] decryptBytes(String key, final byte[] bytes, final int size) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.huren("Ays0bjQxOFw2BQlQVh46WCA="));
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StringDecoder.huren("MhoBbEk=")), StringDecoder.huren("Ays0"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] rawData = cipher.doFinal(bytes);
            // keep only the first size bytes of the decrypted data
            byte[] realData = new byte[size];
            // If size is larger than the decrypted length, arraycopy throws, and a negative size
            // fails at array creation; both become an IOException. For example, 20 decrypted bytes
            // with size 16 return the first 16, while size 24 fails.
            System.arraycopy(rawData, 0, realData, 0, size);
            return realData;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
