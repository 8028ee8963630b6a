/*
 * Parsed picture set: one entry per picture, in response order, each with a caption, a display URL
 * and a full-size URL.
 */
package com.telsavo.dlcm.view.main.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * viewImgNews 的返回：图集。
 */
public class ImgNewsBean {

    private int statusCode;
    private String message;
    /**
     * Empty by default, so a set without data gives a page count of zero rather than null.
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
     * img_url 为图集页显示的图片，img_high_url 为保存/分享用的原图，img_name 为图片说明（HTML）。
     */
    public static class DataBean {

        private String img_name;
        private String img_url;
        private String img_high_url;

        public String getImg_name() {
            return img_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getImg_high_url() {
            return img_high_url;
        }
    }
}
