/*
 * Entry points for sending either a plain form request or one with file parts; each call takes a
 * request id, parameters, a URL and a ReqCallBack for results.
 */
package net.zalnemex.uploadquene.http.httpfactory;

import android.content.Context;

import java.util.Map;

import net.zalnemex.uploadquene.http.ReqCallBack;

public interface IRequestControl {
    /**
     * 普通请求
     */
    void RequestAction(Context context, String id, Map<String, Object> reqParam, String url, ReqCallBack ddsBackNet);


    /**
     * 文件请求
     */
    void RequestFileAction(Context context, String id, Map<String, Object> reqParam, Map<String, String> imgFile, String imgContent, String url, ReqCallBack ddsBackNet);
}
