/*
 * Holds public static string constants named as broadcast actions, so every class that refers to
 * them uses identical text.
 */
package com.telsavo.dlcm.utils.record;

/** 
 * 放一些应用中继承IntentFilter的常量
 *
 */
public class AppBroadcastConst
{
	public static final String ACTION_UBAIDU_RECEIVE = "NET.ZALNEMEX.CASES.UBAIDU_RECEIVE";
	
	public static final String ACTION_UPDATA_SERVICE_USER = "NET.ZALNEMEX.CASES.USER.UPDATASERVICE";
	public static final String ACTION_UP_FINISH = "NET.ZALNEMEX.CASES.USER.UPFINISH";
	
}
