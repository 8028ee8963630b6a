/*
 * Constants shared across the app. PLATFORM_ANDROID is the value GetParamMap sends as "vst" with
 * every call, and HTTP and HTTPS are separate integer codes, 100 and 101.
 */
package com.telsavo.dlcm.utils;

public class ConstUtil {

	public static String VERSION = "0.0.1";

	public static String PLATFORM_ANDROID = "1";


	public static final int  MY_REQUESTTYPE =     100;

	public static final int  APP_TYPE =     2;
	public static final String  PLATFORM ="ad";
	public static final int  LATITUDE_INDEX =     0;
	public static final int  LONGITUDE_INDEX =     1;
//     标准http
	public static final int  HTTP =     100;

//    标准https
       public static final int  HTTPS =     101;


}
