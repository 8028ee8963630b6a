/*
 * Carries the reply that AuthormediaActivity parses with Gson for its "getAuthorInfo" request. At
 * the top level it holds a status code and a message, and a nested DataBean holds the author's
 * name, id, avatar and two integer follow flags. Gson maps JSON keys to these fields by name, so
 * the underscored field names must match the reply's keys.
 */
package com.telsavo.dlcm.view.authormedia.modle;

import java.io.Serializable;

/**
 * 作者信息bean
 */

public class AuthInfoBean implements Serializable {

    /**
     * Stays null when the reply JSON has no data object, because Gson leaves absent fields at
     * their defaults.
     */
    private DataBean data;
    private String message;
    /**
     * The activity uses data only when this equals ResultCode.NET_OK; a missing key leaves it at
     * 0.
     */
    private int statusCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public static class DataBean {

        /**
         * The activity treats 1 as already followed, so a tap asks to unfollow, and any other
         * value sends a follow request. After each successful follow reply the activity flips this
         * value between 0 and 1.
         */
        private int attentionstate;
        private String author_head;
        /**
         * The activity tests this for 1 or 0, together with attentionstate, to pick the follow
         * icon. With attentionstate 1, any other value makes a tap send a follow request instead
         * of asking to unfollow.
         */
        private int fanstate;
        private String author_name;
        private   String   author_id;

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public int getAttentionstate() {
            return attentionstate;
        }

        public void setAttentionstate(int attentionstate) {
            this.attentionstate = attentionstate;
        }

        public String getAuthor_head() {
            return author_head;
        }

        public void setAuthor_head(String author_head) {
            this.author_head = author_head;
        }

        public int getFanstate() {
            return fanstate;
        }

        public void setFanstate(int fanstate) {
            this.fanstate = fanstate;
        }

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }
    }
}
