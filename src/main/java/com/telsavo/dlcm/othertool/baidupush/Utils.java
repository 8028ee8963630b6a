/*
 * Looks up application-level manifest meta-data for push setup.
 */
package com.telsavo.dlcm.othertool.baidupush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 百度推送工具
 */
public class Utils {

    /**
     * 读取 AndroidManifest.xml 中 application 下的 meta-data 值, 没有则为 null
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            // GET_META_DATA must be passed or metaData is not loaded. The null check covers an
            // application with no meta-data at all.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
