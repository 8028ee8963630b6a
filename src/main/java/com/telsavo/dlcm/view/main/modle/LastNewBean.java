/*
 * Parsed state of one news item for the current user: follow state, save state and comment count,
 * all under data.
 */
package com.telsavo.dlcm.view.main.modle;

/**
 * getLatestState 的返回：当前用户对这条新闻及其作者的状态。
 */
public class LastNewBean {

    private int statusCode;
    private String message;
    /**
     * No default, so data is null when the response omits it; check it before reading the states.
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

    /**
     * attentionstate / save_state 1 = 已关注/已收藏；commentcount 非空，"0" 显示无评论。
     */
    public static class DataBean {

        /**
         * Missing flags read as 0, meaning not followed and not saved.
         */
        private int attentionstate;
        private int save_state;
        private String commentcount = "0";

        public int getAttentionstate() {
            return attentionstate;
        }

        public int getSave_state() {
            return save_state;
        }

        public String getCommentcount() {
            return commentcount;
        }
    }
}
