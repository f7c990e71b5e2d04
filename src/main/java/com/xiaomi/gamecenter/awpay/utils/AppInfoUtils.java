/*
 * Builds a "packageName/versionName/versionCode" string for the running app, such as
 * com.zz.rxqxl.mi/3.0.0/300, and returns an empty string when the package manager cannot find the
 * app's own package.
 */
package com.xiaomi.gamecenter.awpay.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    public static String getAppInfo(Context context){
        try {
            PackageInfo info=context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            return info.packageName+"/"+info.versionName+"/"+info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
