/*
 * Parsed result of the like and delete calls. data has no default and is null when absent.
 */
package com.telsavo.dlcm.view.main.modle;

/**
 * likeComment / delComment 的返回；likeComment 带回新的点赞数。
 */
public class LikeBean {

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

        /**
         * The count is text, matching the type of the list entry's likecount.
         */
        private String likecount;

        public String getLikecount() {
            return likecount;
        }
    }
}
