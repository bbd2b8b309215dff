package com.norvabex.sspsdk.ad.info;

/**
 * A creative of a pre-request answer, to be downloaded into the cache.
 */
public class ResourceItem {
    /**
     * Public fields; each is null or 0 until filled.
     */
    public String url;
    public String type;
    // Seconds.
    public long expireTime;
    public long createTime;
}
