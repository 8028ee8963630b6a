/*
 * Holds a version-check response: a status code, a message, and a data part that is created
 * eagerly with non-null string defaults.
 */
package com.telsavo.dlcm.view.home.modle;

/**
 * checkVersion 的返回
 */
public class CheckVerBean {

    private int statusCode;
    private String message;
    /**
     * Created here so getData() is not null when no data was filled in.
     */
    private DataBean data = new DataBean();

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
     * isexist "1" = a newer version exists; mustupdate "1" = forced. Never null: callers call equals on them.
     */
    public static class DataBean {

        /**
         * With these defaults, a response that lacks these fields reads as no newer version and no
         * forced update.
         */
        private String isexist = "0";
        private String whats_new = "";
        private String url = "";
        private String mustupdate = "0";

        public String getIsexist() {
            return isexist;
        }

        public String getWhats_new() {
            return whats_new;
        }

        public String getUrl() {
            return url;
        }

        public String getMustupdate() {
            return mustupdate;
        }
    }
}
