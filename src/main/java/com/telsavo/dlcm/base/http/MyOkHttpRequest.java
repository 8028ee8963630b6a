/*
 * Builds and sends a form POST as soon as an instance is constructed, and reports the outcome
 * through the given listener. Each constructor stores the context, the parameters, an optional map
 * of form field to local file path, and the listener, then calls senRequest. senRequest validates
 * the input and checks connectivity. It then posts every parameter as a text field to the base URL
 * with the "fun" value appended, and attaches any existing files as parts. The asynchronous result
 * reaches the listener tagged with that "fun" value.
 */
package com.telsavo.dlcm.base.http;

import android.content.Context;
import android.util.Log;

import com.ty.okhttp.OkHttpUtils;
import com.ty.okhttp.builder.PostFormBuilder;
import com.ty.okhttp.callback.StringCallback;
import com.ty.okhttp.request.RequestCall;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.ResultCode;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import okhttp3.Call;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class MyOkHttpRequest {

    private Context mContext;
    private Map<String, Object> mParam;
    /**
     * Form field name to local file path; it stays null in the constructors without a file map,
     * which skips file parts entirely.
     */
    private Map<String, String> mFileName;
    private IOnResponseListener mOnResponseListener;

    public MyOkHttpRequest(Context context, Map<String, Object> param,
                           IOnResponseListener listener) {
        this.mContext = context;
        this.mParam = param;
        this.mOnResponseListener = listener;
        senRequest();
    }

    public MyOkHttpRequest(Context context, Map<String, Object> param, Map<String, String> filename,
                           IOnResponseListener listener) {
        this.mContext = context;
        this.mParam = param;
        this.mFileName = filename;
        this.mOnResponseListener = listener;
        senRequest();
    }

    public MyOkHttpRequest(Context context, Map<String, Object> param, IOnResponseListener listener,
                           boolean showcover) {
        this.mContext = context;
        this.mParam = param;
        this.mOnResponseListener = listener;
        senRequest();
    }

    public MyOkHttpRequest(Context context, Map<String, Object> param, Map<String, String> filename,
                           IOnResponseListener listener, boolean showcover) {
        this.mContext = context;
        this.mParam = param;
        this.mFileName = filename;
        this.mOnResponseListener = listener;
        senRequest();
    }

    /**
     * Failed checks all set the same fault 4 and are reported once, synchronously: an empty map, a
     * blank base URL or a missing "fun" key. No network gives fault 3. The call is queued only
     * after both checks pass, and its result arrives later through the library's callback.
     */
    private void senRequest() {
        //获取提交向服务器的数据
        String json = JsonUtils.toJson(mParam);
        Log.e("JSON", json);

        int resultCode = 0;
        if (MapUtils.isEmpty(mParam)) {
            resultCode = ResultCode.NET_LOGINERR4;
        }
        final String url = mContext.getString(R.string.basehttp);
        if (StringUtils.isBlank(url)) {
            resultCode = ResultCode.NET_LOGINERR4;
        }

        // 最终的TAG
        final String finalTag;
        String tag = "";
        // The "fun" value serves twice: as the suffix appended to the base URL and as the tag
        // handed back to the listener and used for cancelling. For example, base ".../api/" and
        // fun "login" posts to ".../api/login".
        if (mParam != null && mParam.containsKey("fun")) {
            tag = mParam.get("fun").toString();
        } else {
            resultCode = ResultCode.NET_LOGINERR4;
        }
        finalTag = tag;

        if (resultCode != 0) {
            mOnResponseListener.OnResponseFault(finalTag, resultCode);
            return;
        }

        if (!CommonUtils.isNetConn(mContext)) {
            mOnResponseListener.OnResponseFault(finalTag, ResultCode.NET_LOGINERR3);
            return;
        }

        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        PostFormBuilder builder = OkHttpUtils.post();
        // Id 100 is checked again in both callbacks; only callbacks carrying it reach the
        // listener.
        builder.id(100);
        builder.url(url + tag);
        // Every parameter goes as a text field through toString, including "fun" itself.
        for (Map.Entry<String, Object> entry : mParam.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue().toString());
        }
        if (MapUtils.isNotEmpty(mFileName)) {
            Iterator iterator = mFileName.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                String key = entry.getKey();
                String filename = entry.getValue().toString();
                File file = null;
                try {
                    file = new File(filename);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file != null && file.exists()) {
                    // The part's file name is the last path segment, so "/sdcard/pics/a.jpg" gives
                    // "a.jpg"; paths that do not exist are skipped without any report.
                    String[] temp = filename.split("/");
                    String fileName = temp[temp.length - 1];// 文件名称
                    builder.addFile(key, fileName, file);
                }
            }
            // The APP-Key and APP-Secret headers are set only when a non-empty file map is given,
            // so plain requests go without them.
            Map<String, String> headers = new HashMap<>();
            headers.put("APP-Key", "YOUR_APP_KEY");
            headers.put("APP-Secret", "YOUR_APP_SECRET");
            builder.headers(headers);
        }
        if (StringUtils.isNotBlank(tag)) {
            builder.tag(tag);
        }
        // One 60000 ms (60 s) limit applies to connect, write and read alike.
        long mTimeOut = 60000L;
        RequestCall requestCall = builder.build();
        requestCall.connTimeOut(mTimeOut);
        requestCall.writeTimeOut(mTimeOut);
        requestCall.readTimeOut(mTimeOut);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("JSON", finalTag + "服务器连接失败" + e.toString());
                if (100 == id) {
                    // Cancels calls still queued or running under the same tag, then reports fault
                    // 3, the same code used for no network.
                    okHttpUtils.cancelTag(finalTag);
                    mOnResponseListener.OnResponseFault(finalTag,
                            ResultCode.NET_LOGINERR3);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("JSON", finalTag + response);
                if (100 == id) {
                    // The raw body string goes to the listener unparsed.
                    mOnResponseListener.OnResponsSuccess(finalTag, response);
                }
            }
        });
    }
}
