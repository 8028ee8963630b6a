/*
 * Parsed column list: each entry has an id, a name and the URL its news list is fetched from.
 */
package com.telsavo.dlcm.view.main.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * getAllChannels 的返回：栏目列表，也作为缓存存在 SystemConfig.AllChannel。
 */
public class ChannelsBean {

    private int statusCode;
    private String message;
    /**
     * Starts empty, so a response without data yields zero columns instead of null.
     */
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

    public static class DataBean {

        private String chn_id;
        private String chn_name;
        private String newslisturl;

        public String getChn_id() {
            return chn_id;
        }

        public String getChn_name() {
            return chn_name;
        }

        public String getNewslisturl() {
            return newslisturl;
        }
    }
}
