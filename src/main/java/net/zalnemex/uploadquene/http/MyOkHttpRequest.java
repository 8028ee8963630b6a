/*
 * Builds and sends one multipart POST per instance, starting the moment the constructor runs, and
 * reports the outcome through a ReqCallBack. sendRequest first checks that the parameter map is
 * non-empty, the URL is non-empty and a "fun" entry exists; if any check fails it reports
 * ERROR_PARAM and sends nothing. Otherwise the com.ty.okhttp builder assembles the form fields,
 * file parts and headers. That body is wrapped to report upload progress and sent with a separate
 * OkHttpClient. Progress arrives as JSON strings, and the final result arrives as onReqSuccess or
 * onReqFailed keyed by the request id.
 */
package net.zalnemex.uploadquene.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.ty.okhttp.builder.PostFormBuilder;
import com.ty.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.RMessage;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.RequestMessage;
import net.zalnemex.uploadquene.utils.ConstUtil;
import net.zalnemex.uploadquene.utils.ResultCode;
import net.zalnemex.uploadquene.widget.io.github.lizhangqu.coreprogress.ProgressHelper;
import net.zalnemex.uploadquene.widget.io.github.lizhangqu.coreprogress.ProgressUIListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyOkHttpRequest {
    private static volatile MyOkHttpRequest mInstance;
    private Context mContext;
    private ReqCallBack mOnResponseListener;
    private Map<String, Object> mParam;
    private Map<String, String> mFileName;
    private static final MediaType MEDIA_TYME = MediaType
            .parse("multipart/form-data");

    private final int WRITE_SIZE = 1024;
    private com.ty.okhttp.OkHttpUtils okHttpUtils;
    private String mId;
    private String mUrl;

    /**
     * Sending starts inside the constructor, so the listener can receive callbacks before the
     * caller holds the new object; there is no separate start call.
     */
    public MyOkHttpRequest(Context context, String id, Map<String, Object> fileparam, Map<String, String> filename, String imgContent_no, String url, ReqCallBack listener) {
        mContext = context;
        mId = id;
        mParam = fileparam;
        mFileName = filename;
        mOnResponseListener = listener;
        mUrl = url;
        okHttpUtils = com.ty.okhttp.OkHttpUtils.getInstance();
        sendRequest();

    }


    /**
     * 发送数据
     */
    private void sendRequest() {
        // type starts as UPLOADING_INFO and becomes UPLOADING_FILE once the file map has any
        // entry; listeners receive it as the type argument.
        int type = ConstUtil.UPLOADING_INFO;
        Gson gson = new Gson();
        String json = gson.toJson(mParam);
        Log.e("JSON", json);
        int resultCode = ResultCode.OK;
        // Each check only overwrites resultCode, so several failed checks still produce a single
        // ERROR_PARAM report.
        if (mParam == null || mParam.size() == 0) {
            resultCode = ResultCode.ERROR_PARAM;
        }
        String url = mUrl;
        if (url == null || url.equals("")) {
            resultCode = ResultCode.ERROR_PARAM;
        }
        String tag = "";
        if (mParam != null && mParam.containsKey("fun")) {
            tag = mParam.get("fun").toString();
        } else {
            resultCode = ResultCode.ERROR_PARAM;
        }
        if (resultCode != ResultCode.OK) {
            // This failure is reported synchronously, before any network work, with the "fun"
            // value (empty if absent) as the first argument.
            mOnResponseListener.onReqFailed(tag, type, resultCode);
        } else {
            PostFormBuilder builder = okHttpUtils.post();
            builder.id(ConstUtil.MY_REQUESTTYPE);
            // The path is the base URL with the fun value appended directly, e.g. base "…/api/"
            // and fun "upload" give "…/api/upload"; no separator is inserted.
            builder.url(url + tag);
            String fun = "";
            //参数
            if (mParam != null) {
                for (Map.Entry<String, Object> item : mParam.entrySet()) {
                    String key = item.getKey();
                    // Values must be non-null; each is sent as its toString() text, and the fun
                    // entry is also sent as an ordinary form field.
                    String value = item.getValue().toString();
                    builder.addParams(key, value);
                    if (key.equals("fun")) {
                        fun = value;
                    }
                }
            }
            //文件
            if (mFileName != null && mFileName.size() > 0) {
                for (Map.Entry<String, String> imgFile : mFileName.entrySet()) {
                    String key = imgFile.getKey();
                    String filename = imgFile.getValue().toString();
                    String[] temp;
                    String fileName;
                    // This is set for every entry, even one whose file is skipped below.
                    type = ConstUtil.UPLOADING_FILE;
                    File file = null;
                    try {
                        file = new File(filename);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Paths that do not exist are skipped without any report, and the upload goes
                    // on with the remaining files.
                    if (file != null && file.exists()) {
                        // The part's file name is the text after the last slash, e.g.
                        // "/sdcard/pics/a.jpg" gives "a.jpg".
                        temp = filename.split("/");
                        fileName = temp[temp.length - 1];
                        builder.addFile(key, fileName, file);
                    }
                }

                // These headers are attached only when the file map is non-empty, so plain
                // requests carry none.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("APP-Key", "APP_KEY_PLACEHOLDER");
                headers.put("APP-Secret", "APP_SECRET_PLACEHOLDER");
                builder.headers(headers);
            }
            // These are copies because the anonymous listeners below may only capture locals that
            // are never reassigned, and type is reassigned above.
            int t_type = type;
            String t_id = mId;
            if (tag != null && !tag.equals("")) {
                builder.tag(tag);
            }


            // These 60 s timeouts configure the library call, which is used here only to build the
            // multipart body and headers. The request actually sent below is built separately.
            long mTimeOut = 60000;
            RequestCall requestCall = builder.build();
            requestCall.connTimeOut(mTimeOut);
            requestCall.writeTimeOut(mTimeOut);
            requestCall.readTimeOut(mTimeOut);
            // Creates an OkHttp Call without executing it; only its request body and headers are
            // reused below.
            Call call4 = requestCall.buildCall(null);

            RequestBody requestBody = call4.request().body();


            // Wrapping the body makes the writing of its bytes report progress to this listener
            // while the request built below uploads.
            RequestBody progressbody = ProgressHelper.withProgress(requestBody, new ProgressUIListener() {
                @Override
                public void onUIProgressStart(long totalBytes) {
                    super.onUIProgressStart(totalBytes);
                    Log.e("TAG", "onUIProgressStart:" + totalBytes);
                }

                @Override
                public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed, long updateBytes) {
                    Log.e("TAG", "=============start===============");
                    Log.e("TAG", "onUIProgressChanged:");
                    Log.e("TAG", "numBytes:" + numBytes);
                    Log.e("TAG", "totalBytes:" + totalBytes);
                    Log.e("TAG", "percent:" + percent);
                    Log.e("TAG", "speed:" + speed);
                    Log.e("TAG", "updateBytes:" + updateBytes);
                    Log.e("TAG", "============= end ===============");
                    // Each progress tick is sent as the JSON of a RequestMessage with status 1,
                    // whose RMessage carries the byte counts, percent, speed and this request's
                    // id.
                    if (mOnResponseListener != null) {
                        RequestMessage requestMessage = new RequestMessage();
                        requestMessage.setStatus(1);
                        RMessage message = new RMessage();
                        message.setTotal(totalBytes);
                        message.setNumbers(numBytes);
                        message.setPercent(percent);
                        message.setSpeed(speed);
                        message.setUpdateBytes(updateBytes);
                        message.setId(t_id);
                        requestMessage.setMessage(message);
                        Gson gson = new Gson();
                        String responesjson = gson.toJson(requestMessage);
                        mOnResponseListener.onRequestProgressChange(responesjson);
                    }
                }

                @Override
                public void onUIProgressFinish() {
                    super.onUIProgressFinish();
                    Log.e("TAG", "onUIProgressFinish:");
                }
            });


            // fun equals tag here because both come from the toString() of the same "fun" entry.
            url = url + fun;
            // A fresh client is created per request; the copy derived below sets a 5 s read
            // timeout and keeps the other timeouts at their defaults.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .headers(call4.request().headers())
                    .post(progressbody)
                    .tag(tag)
                    .build();
            // enqueue runs the call asynchronously, and OkHttp invokes both callbacks on its own
            // background thread, not the main thread.
            client.newBuilder().readTimeout(5000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.e("TAG", "=============onFailure===============");
                    if (mOnResponseListener != null) {
                        RequestMessage requestMessage = new RequestMessage();
                        // Transport failures are reported with the request id and ERROR_NETWORK;
                        // no body is delivered.
                        mOnResponseListener.onReqFailed(t_id, t_type, ResultCode.ERROR_NETWORK);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // isSuccessful means a 2xx status; the body is read into a string once, since
                    // an OkHttp response body can be consumed only once.
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        Log.e("TAG", "response headers:" + str);
                        if (mOnResponseListener != null) {
                            mOnResponseListener.onReqSuccess(t_id, t_type, str);

                        }
                    } else {
                        // Non-2xx statuses are reported as ERROR_NETWORK, the same code as
                        // transport failures, so the listener cannot tell them apart by code.
                        mOnResponseListener.onReqFailed(t_id, t_type, ResultCode.ERROR_NETWORK);
                        Log.i("lfq", response.message() + " error : body " + response.body().string());
                    }
                }
            });
        }

    }



    private void onCancel(String tag) {
        okHttpUtils.cancelTag(tag);
    }
}
