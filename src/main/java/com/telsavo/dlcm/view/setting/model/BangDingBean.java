package com.telsavo.dlcm.view.setting.model;

/**
 * bingThreeAccount / bindTelephoneInfo 的返回：data.status 为绑定结果。
 */
public class BangDingBean {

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

    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
