/*
 * Holds the status, the message and the new post id under data.
 */
package com.telsavo.dlcm.view.release.modle;

/**
 * issueUGC（发布基本信息）的返回：data.ugc_id 为新帖子的 id，上传文件时带上。
 */
public class ComposeResultBean {

    private int statusCode;
    private String message;
    /**
     * No default: null when the reply lacks data, so check it before reading ugc_id.
     */
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ugc_id;

        public String getUgc_id() {
            return ugc_id;
        }
    }
}
