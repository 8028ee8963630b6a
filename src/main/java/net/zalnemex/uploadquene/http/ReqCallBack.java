/*
 * Callback contract for requests, covering success, failure, start, finish and progress keyed by a
 * request id; MyOkHttpRequest delivers success results as a String.
 */
package net.zalnemex.uploadquene.http;

public interface ReqCallBack<T> {
	/**
	 * 响应成功
	 */

	void onReqSuccess(String id,int type,T result);

	void onRequestFinish(String id);
	
	/**
	 * 响应失败
	 */
	void onReqFailed(String id,int type,int errorCode);


	/**
	 * 开始相应请求
	 */
	void onRequestStart(String id);
	
	/**
	 * 相应进度
	 */
	void onRequestProgressChange(String messages);
}
