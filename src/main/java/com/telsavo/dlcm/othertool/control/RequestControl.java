/*
 * Implements IRequestControl by passing each call straight to a new MyOkHttpRequest, choosing its
 * constructor by whether a file map is present.
 */
package com.telsavo.dlcm.othertool.control;

import android.content.Context;

import com.telsavo.dlcm.base.http.MyOkHttpRequest;
import com.telsavo.dlcm.base.response.IOnResponseListener;

import java.util.Map;

public class RequestControl implements IRequestControl{
    public RequestControl(){

    }

    @Override
    public void RequestAction(Context act, Map<String, Object> params, IOnResponseListener response) {
        //OkHttp访问网络
        new MyOkHttpRequest(act, params, response);

    }

    @Override
    public void RequestFileAction(Context act, Map<String, Object> params, Map<String, String> files, IOnResponseListener response) {
        // The request object is not kept, so results reach the caller only through response.
        new MyOkHttpRequest(act, params, files, response);
    }
}
