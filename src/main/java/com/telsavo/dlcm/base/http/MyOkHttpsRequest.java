/*
 * Sends the same kind of form request with plain OkHttp on a worker thread and hands the result
 * back through a Handler. A constructor stores the inputs and calls senRequest, which checks
 * connectivity and input. It then starts a thread that builds a multipart body from the parameters
 * and any existing files and posts it to the base URL. The thread sends a success or error Message
 * to mHandler, and handleMessage calls the listener on the thread that built this object. Here
 * "fun" is only a form field and tag, not part of the URL.
 */
package com.telsavo.dlcm.base.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.ResultCode;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class MyOkHttpsRequest implements Handler.Callback {

    /**
     * Bound to the constructing thread's Looper, so that thread must have one (the main thread
     * does). Listener calls happen there, not on the worker thread.
     */
    private Handler mHandler = new Handler(this);
    private static final int SENDMESSAGESUCCESS = 1;
    private static final int SENDMESSAGEERROR = 2;
    /**
     * Bundle keys for the success message's body text and tag.
     */
    private static final String RESPONSE="response";
    private static final String FINALTAG="finalTag";
    private Context mContext;
    private Map<String, Object> mParam;
    private Map<String, String> mFileName;
    private IOnResponseListener mOnResponseListener;

    public MyOkHttpsRequest(Context context, Map<String, Object> param,
                           IOnResponseListener listener) {
        this.mContext = context;
        this.mParam = param;
        this.mOnResponseListener = listener;
        senRequest();
    }

    public MyOkHttpsRequest(Context context, Map<String, Object> param, Map<String, String> filename,
                           IOnResponseListener listener) {
        this.mContext = context;
        this.mParam = param;
        this.mFileName = filename;
        this.mOnResponseListener = listener;
        senRequest();
    }

    /**
     * Any failed input check below leaves resultCode at fault 4, which is reported synchronously
     * on the caller's thread before any worker thread starts.
     */
    private void senRequest() {
        // With no network this reports fault 3 at once, with the "fun" tag (or ""), before the
        // input checks below.
        if (!CommonUtils.isNetConn(mContext)){
           mOnResponseListener.OnResponseFault(MapUtils.getString(mParam, "fun", ""), ResultCode.NET_LOGINERR3);
           return;
        }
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
        if (mParam != null && mParam.containsKey("fun")) {
            tag = mParam.get("fun").toString();
        } else {
            resultCode = ResultCode.NET_LOGINERR4;
        }
        finalTag = tag;

        if (resultCode != 0) {
            mOnResponseListener.OnResponseFault(finalTag, resultCode);
            return;
        } else {
            // Each request gets a new thread and a new OkHttpClient; execute() blocks, which
            // Android forbids on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Connect and read limits are 60 s each; the write timeout keeps OkHttp's
                    // default.
                    OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                            .readTimeout(60000L, TimeUnit.MILLISECONDS)
                            .build();
                    MultipartBody.Builder mBuilder = new MultipartBody.Builder();
                    mBuilder.setType(MultipartBody.FORM);
                    for (Map.Entry<String, Object> entry : mParam.entrySet()) {
                        mBuilder.addFormDataPart(entry.getKey(), entry.getValue().toString());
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
                                String[] temp = filename.split("/");
                                String fileName = temp[temp.length - 1];// 文件名称
                                // File parts are named by the last path segment, e.g.
                                // "/sdcard/pics/a.jpg" becomes "a.jpg", and use the generic
                                // multipart/form-data media type; missing files are skipped.
                                mBuilder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
                            }
                        }
                    }

                    // Posts to the bare base URL; the "fun" value travels only as a form field.
                    Request request = new Request.Builder()
                            .url(url)
                            .post(mBuilder.build())
                            .build();

                    // 新建一个Call
                    try {
                        Response response=mOkHttpClient.newCall(request).execute();
                        // The body is read before the status check, so error bodies are logged
                        // too, but only a 2xx status reaches the listener as success.
                        String result=response.body().string();
                        Log.e("JSON", finalTag + result);
                        if (response.isSuccessful()){
                            // Success carries two strings, so they go in a Bundle; the error
                            // message needs only the tag, which travels as msg.obj.
                            Bundle b = new Bundle();
                            b.putString(RESPONSE,result);
                            b.putString(FINALTAG,finalTag);
                            Message message = new Message();
                            message.what = SENDMESSAGESUCCESS;
                            message.setData(b);
                            mHandler.sendMessage(message);
                        }else {
                            // A non-2xx status is reported as fault 3, the same code as no
                            // network.
                            mHandler.obtainMessage(SENDMESSAGEERROR,finalTag).sendToTarget();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed call (timeout, unreachable server) becomes fault 3 too.
                        mHandler.obtainMessage(SENDMESSAGEERROR,finalTag).sendToTarget();
                    }
                }
            }).start();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with any other what value fall through and are ignored.
        switch (msg.what){
            case SENDMESSAGESUCCESS:
                Bundle bundle=msg.getData();
                String finalTag=bundle.getString(FINALTAG);
                String result=bundle.getString(RESPONSE);
                mOnResponseListener.OnResponsSuccess(finalTag, result);
                break;
            case SENDMESSAGEERROR:
                String tag=(String) msg.obj;
                mOnResponseListener.OnResponseFault(tag,
                        ResultCode.NET_LOGINERR3);
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing on a
        // plain Handler.
        return false;
    }


}
