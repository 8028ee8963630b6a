/*
 * Parsed banner response: a status, a message and the banner entries, each with a title, picture
 * URL and link URL, all read-only.
 */
package com.telsavo.dlcm.view.main.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * getBanners 的返回：首页轮播图。
 */
public class BannersBean {

    private int statusCode;
    private String message;
    /**
     * Empty rather than null when the response has no data key, so the list can be iterated
     * directly.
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

    /**
     * img_url 为轮播图片，trans_url 为点击后打开的网页。
     */
    public static class DataBean {

        private String trans_url;
        private String title;
        private String img_url;

        public String getTrans_url() {
            return trans_url;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
