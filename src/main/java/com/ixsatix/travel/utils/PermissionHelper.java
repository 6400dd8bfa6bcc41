/*
 * Static helpers for runtime permissions: checking request results, checking current grants, and
 * issuing a request.
 */
package com.ixsatix.travel.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public abstract class PermissionHelper {

    public static boolean allGranted(int[] results) {
        // An empty results array counts as not granted. Otherwise the method returns false at the
        // first denied entry, so [granted, denied] gives false.
        boolean allGranted = results.length > 0;
        for (int result : results) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
            if (!allGranted) {
                return false;
            }
        }
        return allGranted;
    }

    public static void requestPermissionsWithRationale(Activity activity, String[] perms, int reqCode) {
        boolean shouldShowRationale = false;
        // Whether or not a rationale is due, every path requests the full perms array exactly once
        // with reqCode. The results arrive through the activity's permission callback.
        for (int p = 0; p < perms.length; p++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perms[p])) {
                shouldShowRationale = true;
                ActivityCompat.requestPermissions(activity, perms, reqCode);
                break;
            }
        }

        if (!shouldShowRationale) {
            ActivityCompat.requestPermissions(activity, perms, reqCode);
        }
    }

    public static boolean hasPermissions(Activity activity, String[] perms) {
        boolean canStartRequest = true;
        // Returns true only if every permission is already granted, so an empty array returns
        // true.
        for (int i = 0; i < perms.length; i++) {
            if (ActivityCompat.checkSelfPermission(activity, perms[i]) != PackageManager.PERMISSION_GRANTED) {
                canStartRequest = false;
                break;
            }
        }
        return canStartRequest;
    }
}
