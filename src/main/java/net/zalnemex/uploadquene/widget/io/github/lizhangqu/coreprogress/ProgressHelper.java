/*
 * Wraps a body so its writes report progress; the listener is passed on as the ProgressCallback.
 */
package net.zalnemex.uploadquene.widget.io.github.lizhangqu.coreprogress;

import okhttp3.RequestBody;

/**
 * 给请求体加上上传进度回调。
 */
public class ProgressHelper {

    public static RequestBody withProgress(RequestBody requestBody, ProgressUIListener listener) {
        return new ProgressRequestBody(requestBody, listener);
    }
}
