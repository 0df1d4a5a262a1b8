// Stand-in for the unserved com.mrxmgd.baselib library: the installed version name.
package com.mrxmgd.baselib.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
