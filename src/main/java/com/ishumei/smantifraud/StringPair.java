/*
 * Holds two strings and compares pairs by content, with hashCode built from the same two fields so
 * equal pairs hash alike, and toString joining both fields between fixed labels.
 */
package com.ishumei.smantifraud;

import android.text.TextUtils;

import unnamed.lsd;

/**
 * A pair of strings compared by content.
 */
public class StringPair {
    private String first;
    private String second;
    private static boolean enabled = false;
    private static int retryCount = -1;
    private static String cachedToken = null;
    private static String cachedDigest = null;
    private static String cachedSalt = null;
    private static String cachedLabel;

    public StringPair() {
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class check means a subclass instance never equals a StringPair.
        if (obj == null || getClass() != obj.getClass()) return false;
        StringPair other = (StringPair) obj;
        // TextUtils.equals counts two nulls as equal, so null fields match each other.
        return (TextUtils.equals(this.first, other.first)
                && TextUtils.equals(this.second, other.second));
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, as equals treats null fields as valid.
        int result = first != null ? first.hashCode() : 0;
        // For first "a" and second null, the result is 97 * 31 + 0 = 3007.
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return new StringBuilder(lsd.huren("DwsGJRQAIR0ZBzwM")).append(this.first).append(lsd.huren("axgGLQQXRw=="))
                .append(this.second).append(lsd.huren("Gg==")).toString();
    }
}
