/*
 * Defines integer status codes in groups whose values overlap. NET_LOGINERR1 to 4, ERROR_VERIFY to
 * ERROR_PARAM and the TELYANZHENG codes all use 1 to 4, and OK equals NET_NODATA at 0, so a value
 * only has meaning within the group that produced it. ParseJosnUtil checks server statuses against
 * NET_OK and the NET_FAIL codes, and its ShowNetStatus reads NET_LOGINERR1 to 4 and
 * DATABASE_ERROR.
 */
package com.telsavo.dlcm.utils;

public class ResultCode {
	
	public static final int NET_LOGINERR1 = 1;   //返回错误
	public static final int NET_LOGINERR2 = 2;   //网络链接错误
	public static final int NET_LOGINERR3 = 3;   //无网络错误
	public static final int NET_LOGINERR4 = 4;   //参数错误
	public static final int NET_NODATA = 0;   //无数据
	/**
	 * The only status that parseJson accepts as success.
	 */
	public static final int NET_OK = 200;   //返回正确
	public static final int NET_FAIL_PARAM = 400;   //参数错误
	public static final int NET_FAIL_TOKEN = 401;   //验证错误，requtest中没传token
	public static final int NET_FAIL_VERIFY = 403;   //验证失败，token失效
	public static final int NET_FAIL_NOTFOUND = 404;   //服务器没有找到资源
	public static final int NET_FAIL_ERROR_301 = 301;   //此手机号已被认证，不能被复用
	public static final int NET_FAIL_ERROR_302 = 302;   //此手机号未注册，请选择注册
	public static final int NET_FAIL_ERROR_303 = 303;   //注册用户已存在，不能发送验证码，请选择找回密码
	public static final int NET_FAIL_OTHER = 900;   //其它错误
	public static final int NET_FAIL_WORK = 901;   //工作异常
	public static final int NET_FAIL_SYS = 902;   //系统错误
	public static final int NET_FAIL_PERMISSION = 903;   //权限不足
	public static final int DATABASE_ERROR = 5;   //操作数据库失败
	public static final int ERROR_VERIFY = 1; // token验证失败
	public static final int ERROR_SERVER = 2;   //服务器错误
	public static final int ERROR_NETWORK = 3;   //网络错误
	public static final int ERROR_PARAM = 4;   //参数错误
	public static final int UNKNOWN = -1;   //未知错误
	public static final int OK = 0;
	
	public static final int TELYANZHENGSUEECSS= 1;   // 手机号验证成功
	public static final int TELYANZHENGISNOEX= 2;   //手机号没有存在
	public static final int TELYANZHENGISBANG = 3;   //手机号已经绑定
	public static final int TELYANZHENGWAITING = 4;   //等待操作
}
