/*
 * Static helpers for login state, installed packages, connectivity, app version, the activity
 * stack, the device id and the soft keyboard.
 */
package com.telsavo.dlcm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telsavo.dlcm.base.AppCommonControl;
import com.telsavo.dlcm.system.config.SystemConfig;

import org.apache.commons.lang.StringUtils;

/**
 * 常用的静态工具方法。
 */
public class CommonUtils {

    /**
     * true = 未登录（保存的 token 为空），调用方据此打开登录页。
     */
    public static boolean isNotLoggedIn(Context context) {
        // isBlank treats null, empty and whitespace-only tokens alike, so any of them counts as
        // logged out.
        return StringUtils.isBlank(new SystemConfig(context).Token());
    }

    /**
     * 指定包名的应用是否已安装。
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 fetch only basic package info. An absent package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否有已连接的网络。
     */
    public static boolean isNetConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前应用的版本名，取不到时返回 ""。
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 最后打开且还未销毁的 Activity（AppCommonControl.managerList 的最后一个），没有时返回 null。
     */
    public static Activity getTopActivity() {
        if (AppCommonControl.managerList.isEmpty()) {
            return null;
        }
        // Relies on BaseActivity adding itself in onCreate and removing itself in onDestroy.
        // Activities that do not extend BaseActivity never appear here.
        return AppCommonControl.managerList.get(AppCommonControl.managerList.size() - 1);
    }

    public static String getSDCardRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 设备标识（ANDROID_ID），取不到时返回 ""。
     */
    public static String getMyUUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, and that is mapped to "".
        return id == null ? "" : id;
    }

    /**
     * 隐藏软键盘；没有获得焦点的 View 时什么都不做。
     */
    public static void hintKbTwo(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view's window token tells the input method which window's keyboard to hide.
        // With HIDE_NOT_ALWAYS, a keyboard shown with SHOW_FORCED stays open.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
