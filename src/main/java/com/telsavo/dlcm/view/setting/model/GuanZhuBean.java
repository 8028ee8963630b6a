package com.telsavo.dlcm.view.setting.model;

import java.util.ArrayList;
import java.util.List;

/**
 * getAttentionAndFan 的返回：我的关注 / 我的粉丝。
 */
public class GuanZhuBean {

    private int statusCode;
    private String message;
    private List<DataBean> data = new ArrayList<>();

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * attentionstate 1 = 我已关注他，fanstate 1 = 他关注了我。
     */
    public static class DataBean {

        private String author_id;
        private String author_name;
        private String author_head;
        private String latest_title;
        private int attentionstate;
        private int fanstate;

        public String getAuthor_id() {
            return author_id;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getAuthor_head() {
            return author_head;
        }

        public String getLatest_title() {
            return latest_title;
        }

        public int getAttentionstate() {
            return attentionstate;
        }

        public void setAttentionstate(int attentionstate) {
            this.attentionstate = attentionstate;
        }

        public int getFanstate() {
            return fanstate;
        }
    }
}
