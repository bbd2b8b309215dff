package com.ishumei.smantifraud.util;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.lsd;

public final class AesDecryptor {
    private static String decryptString(String password, byte[] encrypted) throws IOException {
        try {
            byte[] decrypted = decryptBytes(password, encrypted);
            return new String(decrypted, lsd.huren(""));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static String decryptString(String password, byte[] encrypted, int length) throws IOException {
        try {
            byte[] decrypted = decryptBytes(password, encrypted, length);
            return new String(decrypted, lsd.huren(""));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static byte[] decryptBytes(String password, byte[] encrypted) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(lsd.huren(""));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes(lsd.huren("")), lsd.huren("")));
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static byte[] decryptBytes(String password, byte[] encrypted, int length) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance(lsd.huren(""));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes(lsd.huren("")), lsd.huren("")));
            byte[] plain = cipher.doFinal(encrypted);
            // keep only the first length bytes of the plaintext
            byte[] decrypted = new byte[length];
            System.arraycopy(plain, 0, decrypted, 0, length);
            return decrypted;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
