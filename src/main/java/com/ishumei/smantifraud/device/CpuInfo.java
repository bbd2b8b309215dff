package com.ishumei.smantifraud.device;

import java.io.BufferedReader;
import java.io.FileReader;

/** The number of processors and the first one's highest frequency in kHz (0 when unknown). */
public final class CpuInfo {
    private CpuInfo() {
    }

    public static int getCpuCount() {
        // Counts the processors available to the VM, which can be fewer than the device has.
        return Runtime.getRuntime().availableProcessors();
    }

    public static long getMaxFrequency() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // A missing file, an empty file (readLine returns null) or text that is not a number
            // all give 0.
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
