package com.norvabex.sspsdk.cache;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.io.File;

import unnamed.StringDecoder;

public class CacheEntry {
    /**
     * The cache key (md5 of the resource key)
     */
    public String name = "";

    /**
     * Local file path
     */
    public String path = "";

    /**
     * Local file expire time.
     */
    public long expireTime = Long.MAX_VALUE; // seconds

    /**
     * Local file create time, used to order the entries.
     */
    public long createTime;
    
    public CacheEntry(File file) {
        String filename = file.getName();

        try {
            int createTimeSeparator = filename.lastIndexOf(StringDecoder.decode("GB0="));

            createTime = WebViewUtils.parseLong(filename.substring(createTimeSeparator + 1 + 1), 0L);

            int expireTimeSeparator = filename.lastIndexOf(StringDecoder.decode("GAs="));

            expireTime = WebViewUtils.parseLong(filename.substring(expireTimeSeparator + 1 + 1, createTimeSeparator), Long.MAX_VALUE);

            name = filename.substring(0, expireTimeSeparator);
        } catch (IndexOutOfBoundsException e) {
            // if parsing the filename for create time or name failed, do nothing
        } finally {
            path = file.getAbsolutePath();
        }
    }
}
