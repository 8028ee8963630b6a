/*
 * Parsed list of news entries that share NewsItem's fields, plus an author picture and an image
 * list. data starts empty.
 */
package com.telsavo.dlcm.view.main.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * getNewsList（关注栏目）、getMyScanOrSave（浏览历史/收藏）的返回。
 */
public class FollowBean {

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
     * 每条新闻的字段都是字符串；ontop "1" 为置顶。news_type 与 news_detial 默认 ""，调用处直接 equals/isEmpty。
     */
    public static class DataBean extends NewsItem {

        private String author_img;
        /**
         * No default: null when an entry carries no images, so check it before indexing.
         */
        private List<ImagelistBean> imagelist;

        public DataBean() {
            // Overrides NewsItem's null default for news_detial before parsing, so it stays ""
            // unless the response sets it.
            news_detial = "";
        }

        public String getAuthor_img() {
            return author_img;
        }

        public List<ImagelistBean> getImagelist() {
            return imagelist;
        }

        public static class ImagelistBean {

            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
