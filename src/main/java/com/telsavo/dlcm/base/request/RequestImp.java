/*
 * Turns a caller's function name and parameters into one request map, then hands that map to the
 * control layer for sending. Both methods follow the same two steps and differ only in the extra
 * file-name map.
 */
package com.telsavo.dlcm.base.request;

import android.content.Context;

import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.othertool.control.RequestControlFactory;
import com.telsavo.dlcm.utils.GetParamMap;

import java.util.Map;

public class RequestImp implements IRequest {
    @Override
    public void sendRequest(Context context, String function, Map<String, Object> param, IOnResponseListener listener) {
        // GetParamMap merges the function name and context into the caller's parameters, so the
        // control layer receives a single map.
        Map<String, Object> datas = GetParamMap.getParam(param, function, context);
        RequestControlFactory.getControl().RequestAction(context, datas, listener);
    }

    @Override
    public void sendRequestFile(Context context, String function, Map<String, Object> param, Map<String,String> filename, IOnResponseListener listener) {
        Map<String, Object> datas = GetParamMap.getParam(param, function, context);
        // The file-name map goes to the control layer unchanged, next to the merged data map.
        RequestControlFactory.getControl().RequestFileAction(context, datas,filename, listener);
    }

}
