/*
 * Declares the two ways a caller sends a named server function with its parameter map; each result
 * comes back through the supplied listener instead of a return value.
 */
package com.telsavo.dlcm.base.request;

import android.content.Context;

import com.telsavo.dlcm.base.response.IOnResponseListener;

import java.util.Map;

/**
 * @param context:上下文
 * @param function:方法名
 * @param param:参数名
 * @param listener:回调监听
 * */
public interface IRequest {
      void sendRequest(Context context, String function, Map<String, Object> param, IOnResponseListener listener);
      void sendRequestFile(Context context, String function, Map<String, Object> param, Map<String,String> filename, IOnResponseListener listener);
}
