/*
 * Checks whether two package names resolve to the same installed application, looking each one up
 * through the PackageManager and comparing the results.
 */
package com.fpt.robot.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UIUtils {
    /**
     * Returns the installed package's name, or null when the package is not found or has no
     * ApplicationInfo.
     */
    private static String getPackageName(String pack, PackageManager pm, Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(pack, 0);

            if (appInfo == null) {
                return null;
            }

            return appInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean checkRunInSameApp(Context context, String sourcePack, String desPack) {
        PackageManager pm = context.getPackageManager();
        String souceApp = getPackageName(sourcePack, pm, context);
        String destApp = getPackageName(desPack, pm, context);

        // False when either lookup failed: a null source is rejected, and equalsIgnoreCase(null)
        // is false.
        if (souceApp != null && souceApp.equalsIgnoreCase(destApp)) {
            return true;
        }
        return false;
    }
}
