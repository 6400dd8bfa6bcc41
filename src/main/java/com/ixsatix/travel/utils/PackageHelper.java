/*
 * Checks whether a package is installed and launches another app through its launch intent,
 * turning failures into a false result or a silent no-op.
 */
package com.ixsatix.travel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageHelper {

    /**
     * Checks if a package with the specified name is installed.
     * @return <code>true</code> if installed, <code>false</code> if not
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or empty name returns false without any query. An absent package makes
        // getPackageInfo throw NameNotFoundException, which also gives false.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                //nothing there
            }
        }
        return false;
    }

    public static void launchApp(Activity activity, String packageId) {
        Intent mapIntent = activity.getPackageManager().getLaunchIntentForPackage(packageId);
        // A null intent means the package is absent or has no launcher entry, so nothing is
        // started.
        if (mapIntent != null) {
            try {
                activity.startActivity(mapIntent);
            } catch (ActivityNotFoundException e) {
                // Application not found
            }
        }
    }
}
