/*
 * Turns server responses and status codes into toasts, and converts between objects and JSON with
 * Gson. parseJson reads statusCode and message from a response object and returns true only for
 * 200. Any other status goes to ShowErroHint, which maps it to a string resource. ShowNetStatus
 * maps the small local failure codes, and the two Gson helpers substitute an empty value for null
 * or blank input.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.system.config.SystemConfig;

import org.apache.commons.lang.StringUtils;

public class ParseJosnUtil {

	
	/**
	 * 显示错误提示
	 * @param c 上下文
	 * @param errocode 错误码
	 */
	private static void ShowErroHint(Context c,int errocode){
		
		// Codes with no case, such as 500, fall to the default generic toast.
		switch(errocode)
		{
		case ResultCode.NET_FAIL_ERROR_301:
			ToastUtil.show(c, R.string.NET_FAIL_ERROR_301);
			break;
		case ResultCode.NET_FAIL_ERROR_302:
			ToastUtil.show(c, R.string.NET_FAIL_ERROR_302);
			break;
		case ResultCode.NET_FAIL_ERROR_303:
			ToastUtil.show(c, R.string.NET_FAIL_ERROR_303);
			break;
		case ResultCode.NET_FAIL_NOTFOUND:
			ToastUtil.show(c, R.string.NET_FAIL_NOTFOUND_404);
			break;
		case ResultCode.NET_FAIL_OTHER:
			ToastUtil.show(c, R.string.NET_FAIL_OTHER_900);
			break;
		case ResultCode.NET_FAIL_PARAM:
			ToastUtil.show(c, R.string.NET_FAIL_PARAM_400);
			break;
		case ResultCode.NET_FAIL_WORK:
			ToastUtil.show(c, R.string.NET_FAIL_WORK_901);
			break;
		case ResultCode.NET_FAIL_SYS:
			ToastUtil.show(c, R.string.NET_FAIL_SYS_902);
			break;
		case ResultCode.NET_FAIL_PERMISSION:
			ToastUtil.show(c, R.string.NET_FAIL_PERMISSION_903);
			break;
		case ResultCode.NET_FAIL_TOKEN:
			// A token status always clears the stored token, but shows its toast only when
			// getSetIsFirstLogin returns false.
			SystemConfig systemConfig = new SystemConfig(c);
				systemConfig.setToken("");//token过期，需要清空
                if(!systemConfig.getSetIsFirstLogin()){
	                ToastUtil.show(c, R.string.NET_FAIL_TOKEN_401);
                }

			break;
		case ResultCode.NET_FAIL_VERIFY:
			ToastUtil.show(c, R.string.NET_FAIL_VERIFY_403);

			break;
		default:
			
			ToastUtil.show(c, "未知错误");
			break;
		}
	}
	
	public static void ShowNetStatus(Context c,int ret){
		String message;
		// Codes 1 and 2 and any unmatched value share the link-failure text, while 3, 4 and 5 each
		// have their own string.
		if(ret==ResultCode.NET_LOGINERR1)
			message= c.getString(R.string.requestLinkfail);
		else if(ret==ResultCode.NET_LOGINERR2)
			message= c.getString(R.string.requestLinkfail);
		else if(ret==ResultCode.NET_LOGINERR3)
			message= c.getString(R.string.nonetwork);
		else if(ret==ResultCode.NET_LOGINERR4)
			message= c.getString(R.string.paramerror);
		else if(ret==ResultCode.DATABASE_ERROR)
			message= c.getString(R.string.database_error);
		else
			message= c.getString(R.string.requestLinkfail);
		// If the resource resolves to an empty string, this falls back to text that carries the
		// raw code.
		if(message.isEmpty())
			message = "操作失败，请重试-error:"+ret;
		Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 解析json状态码
	 * @param josnString json
	 * @param isShow 是否显示错误提示
	 * @param c 上下文
	 * @return false-有错；true-无错
	 */
	public static boolean parseJson(String josnString,boolean isShow,Context c){
		boolean result = false;
		try {
			// Blank input returns false without showing any toast.
			if(!StringUtils.isBlank(josnString)){
				JsonParser parse =new JsonParser();
				JsonObject json=parse.parse(josnString).getAsJsonObject(); 
				// A non-object body, or a missing statusCode or message field, throws here; the
				// catch below swallows the exception and the method returns false.
				int statusCode=json.get(KeyString.STATUSCODE).getAsInt();
				String messsage = json.get(KeyString.MESSAGE).getAsString();
				if(ResultCode.NET_OK!=statusCode){
					
				     // The mapped hint is shown whatever isShow is; isShow only adds a second
				     // toast. For example, status 404 with message x and isShow true shows the
				     // not-found text and then x.
				     ShowErroHint(c,statusCode);
				     if(isShow)
				    	 ToastUtil.show(c, messsage);
				}else{
					result =true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 将Object对象转换为Json形式字符串
	 * @param obj
	 * @return
	 */
	public static String BeantoJson(Object obj) {
		String objqury = null;
		// Null becomes an empty string rather than the Gson null literal.
		if (obj == null) {
			objqury = new String();
		} else {
		        Gson gson = new Gson();
		        objqury =gson.toJson(obj);
		}
		return objqury;
	}
	
	/**
	 * 将Json字符串转换为Object对象
	 *
	 * @param json
	 * @param class1
	 * @return
	 */
	public static Object JsontoBean(String json ,Class<?> class1){
		Object object = null;
		// Blank input returns an empty instance of class1, as "{}" parses. Errors from fromJson on
		// malformed JSON are not caught here.
		if(StringUtils.isBlank(json)){
			object = new Gson().fromJson("{}", class1);
		}else{
			Gson gson = new Gson();
			object = gson.fromJson(json, class1);
		}
		return object;
	}
	
	
}
