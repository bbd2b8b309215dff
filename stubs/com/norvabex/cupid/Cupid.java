package com.norvabex.cupid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor's native ad engine (not to be had): it keeps the global data it is handed, by type.
 */
public final class Cupid {
    private static final Map<Integer, String> globalData = new ConcurrentHashMap<>();

    private Cupid() {
    }

    public static void saveGlobalData(int type, String data) {
        globalData.put(type, data);
    }
}
