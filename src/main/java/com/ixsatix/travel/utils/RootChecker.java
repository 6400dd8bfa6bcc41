package com.ixsatix.travel.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class RootChecker {

    /**
     * @return true if "which su" finds an su binary, false otherwise or on any error
     */
    public static boolean isDeviceRooted() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] { "/system/xbin/which", "su" });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // which prints a path only when it finds su, so any line of output means su is
            // present.
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if(process!=null) process.destroy();
        }
    }
}
