/*
 * Wraps one OkHttpRequest: optional per-call timeouts are stored first, then buildCall makes a
 * Request and an OkHttp Call, either execute variant runs it, and cancel acts on the Call built
 * last.
 */
package com.ty.okhttp.request;

import com.ty.okhttp.OkHttpUtils;
import com.ty.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 一次调用：可单独设置超时（毫秒，未设置的沿用 client 的值），然后同步或异步执行。
 */
public class RequestCall
{
    private OkHttpRequest okHttpRequest;
    private Call call;

    /**
     * 0, the default, or any value below it keeps the shared client's setting.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(OkHttpRequest request)
    {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut)
    {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut)
    {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut)
    {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /**
     * Builds the request and its Call at once; nothing is sent yet. callback is not used here.
     */
    public Call buildCall(Callback callback)
    {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // newBuilder copies the shared client's settings, including its dispatcher and connection
        // pool, so only the changed timeouts differ; with no override the shared client is used as
        // it is.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0)
        {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0)
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0)
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0)
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        // Every call builds a fresh Request and Call and overwrites the field, so cancel and
        // getCall see only the latest one.
        call = client.newCall(okHttpRequest.generateRequest());
        return call;
    }

    public void execute(Callback callback)
    {
        buildCall(callback);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /**
     * Synchronous: blocks the calling thread until the response arrives, and the caller must close
     * the returned Response.
     */
    public Response execute() throws IOException
    {
        buildCall(null);
        return call.execute();
    }

    public Call getCall()
    {
        return call;
    }

    public OkHttpRequest getOkHttpRequest()
    {
        return okHttpRequest;
    }

    public void cancel()
    {
        if (call != null)
        {
            call.cancel();
        }
    }
}
