/*
 * Filled only by parsing, since it has no setters. data is null when the response lacks it, and a
 * missing status reads as 0, which is none of the listed codes.
 */
package com.telsavo.dlcm.view.login.model;

/**
 * getCodeInfo（获取验证码）的返回。
 */
public class TelLoginBean {

    private int statusCode;
    private String message;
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

    /**
     * 1 已发送，2 手机号不存在，3 已被绑定，4 获取频繁。
     */
    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
