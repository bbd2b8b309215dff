package com.norvabex.sspsdk.download;

public final class ProgressCalculator {
    private ProgressCalculator() {
    }

    /** @return the downloaded part in percent, 0 while the total is unknown */
    public static float calculate(long downloaded, long total) {
        // Multiplying by a float keeps a large byte count from overflowing a long. For example,
        // 512 of 2048 bytes gives 25.0; a total of 0 gives 0 instead of dividing.
        return total <= 0 ? 0 : downloaded * 100f / total;
    }
}
