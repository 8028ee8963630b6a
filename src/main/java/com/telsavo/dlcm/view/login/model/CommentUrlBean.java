/*
 * Holds a response that carries a status code, a message, and a data part with one address string.
 */
package com.telsavo.dlcm.view.login.model;

/**
 * getCommonUrl 的返回：data.theurl 为要打开的网页地址。
 */
public class CommentUrlBean {

    private int statusCode;
    private String message;
    /**
     * No default, so getData() returns null when unfilled.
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

        private String theurl;

        public String getTheurl() {
            return theurl;
        }
    }
}
