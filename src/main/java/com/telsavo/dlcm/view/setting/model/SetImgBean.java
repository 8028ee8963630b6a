package com.telsavo.dlcm.view.setting.model;

/**
 * setHeadImg 的返回：data.user_img 为新头像地址。
 */
public class SetImgBean {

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

        private String user_img;

        public String getUser_img() {
            return user_img;
        }
    }
}
