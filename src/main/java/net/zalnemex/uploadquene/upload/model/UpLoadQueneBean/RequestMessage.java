/*
 * Wraps one progress report with a status code; a plain holder with no logic, and status has only
 * a setter.
 */
package net.zalnemex.uploadquene.upload.model.UpLoadQueneBean;

/**
 * 文件上传过程中回调给 ReqCallBack.onRequestProgressChange 的 JSON：status 1 为进度，message 为进度详情。
 */
public class RequestMessage {
    private int status;
    private RMessage message;

    public void setStatus(int status) {
        this.status = status;
    }

    public RMessage getMessage() {
        return message;
    }

    public void setMessage(RMessage message) {
        this.message = message;
    }
}
