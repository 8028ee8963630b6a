/*
 * Defines integer result codes: 0 to 5 for local outcomes, -1 for unknown, and HTTP-style network
 * codes.
 */
package net.zalnemex.uploadquene.utils;

public class ResultCode {
	/**
	 * NET_NODATA below is also 0, so an int check cannot tell the two apart.
	 */
	public static final int OK = 0;
	public static final int ERROR_VERIFY = 1;
	public static final int ERROR_SERVER = 2;
	public static final int ERROR_NETWORK = 3;
	public static final int ERROR_PARAM = 4;
	public static final int DATABASE_ERROR=5;

	public static final int UNKNOWN = -1;
	
	// net return code
	public static final int NET_OK = 200;
	public static final int NET_FAIL_PARAM = 400;
	public static final int NET_FAIL_TOKEN = 401;
	public static final int NET_FAIL_VERIFY = 403;
	public static final int NET_FAIL_NOTFOUND = 404;
	/**
	 * Codes 900 to 903 lie outside the standard HTTP status range.
	 */
	public static final int NET_FAIL_WORK = 901;
	public static final int NET_FAIL_OTHER = 900;
	public static final int NET_FAIL_PERMISSION = 903;
	public static final int NET_FAIL_SYS = 902;
	// no data
	public static final int  NET_NODATA = 0;
	
}
