/*
 * Implements both entry points by constructing a MyOkHttpRequest, whose constructor sends
 * immediately; nothing is returned or kept.
 */
package net.zalnemex.uploadquene.http.httpfactory;

import android.content.Context;

import java.util.Map;

import net.zalnemex.uploadquene.http.MyOkHttpRequest;
import net.zalnemex.uploadquene.http.ReqCallBack;

public class RequestControl implements IRequestControl {

    @Override
    public void RequestAction(Context context, String id, Map<String, Object> reqParam, String url, ReqCallBack ddsBackNet) {
        // A null file map means no file parts and no APP headers, and callbacks report type
        // UPLOADING_INFO.
        new MyOkHttpRequest(context, id, reqParam, null, "", url, ddsBackNet);
    }


    /**
     * @param imgFile    [图片密钥（key）：图片全路径（value）]
     */
    @Override
    public void RequestFileAction(Context context, String id,
                                  Map<String, Object> reqParam, Map<String, String> imgFile, String imgContent,String url,
                                  ReqCallBack ddsBackNet) {
        // Any non-empty imgFile map switches the reported type to UPLOADING_FILE.
        new MyOkHttpRequest( context,id, reqParam, imgFile, imgContent,url, ddsBackNet);
    }

}
