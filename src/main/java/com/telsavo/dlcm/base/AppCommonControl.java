/*
 * Static, process-wide values shared across the app. The app type is read when building the main
 * activity class name and the package name from the application context. The class also keeps a
 * shared activity list and a temporary part id that stays set between calls to setTempPartId and
 * getTempPartId.
 */
package com.telsavo.dlcm.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 共通的东西集中写在这个类中---
 */

public class AppCommonControl {
    public static int appType = 1;

    public static String getAppType() {

        // Converts the int to its decimal text, so the default 1 becomes "1".
        return appType + "";
    }

    /**
     * 获取app对应的activity完全路径
     */
    public static String appMainActivityStr(Context context) {
        // The result is the application package name followed by the fixed suffix, so package x.y
        // gives x.y.main.ui.MainActivity_.
        if (appType == 1)
            return context.getApplicationContext().getPackageName() + ".main.ui.MainActivity_";
        else
            return context.getApplicationContext().getPackageName() + ".main.ui.MainActivity_";
    }
    /**
     * 获取app包名
     */
    public static String appPackageStr(Context context) {
        if (appType == 1)
            return context.getApplicationContext().getPackageName() ;
        else
            return context.getApplicationContext().getPackageName() ;
    }

    public static List<Activity> managerList = new ArrayList<Activity>();

    /**
     * Starts at 0 and keeps the last value set for the life of the process.
     */
    private static int tempPartId = 0;

    public static void setTempPartId(int mTempPartId) {
        tempPartId = mTempPartId;
    }

    public static int getTempPartId() {
        return tempPartId;
    }
}
