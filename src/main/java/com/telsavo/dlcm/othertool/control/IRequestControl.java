/*
 * Declares the two request entry points of the control layer: a plain call with parameters, and
 * one that also carries a file map. Both report results through an IOnResponseListener.
 */
package com.telsavo.dlcm.othertool.control;

import android.content.Context;

import com.telsavo.dlcm.base.response.IOnResponseListener;

import java.util.Map;

/**
 * 用来规范请求控制的功能，用来连接数据访问层
 */

public interface IRequestControl{
    /**
     * 接口：
     * 用来连接其他数据连接层次
     * */
    void RequestAction(Context act, Map<String, Object> params, IOnResponseListener response);
    void RequestFileAction(Context act, Map<String, Object> params, Map<String, String> files, IOnResponseListener response);
}
