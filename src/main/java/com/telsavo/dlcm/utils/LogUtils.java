/*
 * Routes info, verbose and debug messages to android.util.Log under one static tag, writing only
 * while the public mLogEnable flag is true.
 */
package com.telsavo.dlcm.utils;

import android.util.Log;

public class LogUtils {
	public static boolean mLogEnable = true;
	private static String TAG = "LogUtil-Acme2";
	
	public static void setTAG(String tag) {
		LogUtils.TAG = tag;
	}

	public static void i(String msg) {
		if (mLogEnable) {
			Log.i(TAG, msg);
		}
	}

	public static void v(String msg) {
		if (mLogEnable) {
			Log.v(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (mLogEnable) {
			Log.d(TAG, msg);
		}
	}
	
}
