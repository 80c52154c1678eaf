package com.bratetix.sdk.media.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * The device's CPU as the kernel reports it: the number of cores and the highest maximum
 * frequency among them, in kHz. Both are 0 where the kernel gives nothing to read.
 */
public class CpuInfo {
    private static final String CPU_DIR = "/sys/devices/system/cpu";
    private static CpuInfo mInstance = null;

    private final int mCpuCount;
    private final int mMaxFrequency;

    private CpuInfo() {
        File[] cpus = new File(CPU_DIR).listFiles(new FileFilter() {
            private final Pattern mPattern = Pattern.compile("cpu[0-9]+");

            @Override
            public boolean accept(File file) {
                return mPattern.matcher(file.getName()).matches();
            }
        });
        mCpuCount = cpus == null ? 0 : cpus.length;

        int max = 0;
        if (cpus != null) {
            for (File cpu : cpus) {
                max = Math.max(max, readInt(new File(cpu, "cpufreq/cpuinfo_max_freq")));
            }
        }
        mMaxFrequency = max;
    }

    public static synchronized CpuInfo getInstance() {
        if (mInstance == null) {
            mInstance = new CpuInfo();
        }
        return mInstance;
    }

    public int getFrequenceWithInt() {
        return mMaxFrequency;
    }

    public int getCpuCount() {
        return mCpuCount;
    }

    private static int readInt(File file) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                return Integer.parseInt(reader.readLine().trim());
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
