/*
 * Holds app-wide static values: a fixed app id and secret, plus an auth flag and code that any
 * class can read or overwrite.
 */
package com.telsavo.dlcm.othertool.wxapi;

public class Constants {
	/**
	 * unique id
	 */
	public final static String APP_ID = "YOUR_WECHAT_APP_ID";
	public final static String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	
	/**
	 * 用于用户的认证
	 */
	public static boolean ifAuth = false;
	public static String code = "";
}
