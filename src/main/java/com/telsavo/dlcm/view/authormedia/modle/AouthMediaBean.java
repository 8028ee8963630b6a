/*
 * Holds an author-content response: a status code, a message, and a data part with a total count
 * kept as a string. The data part also holds a list of items that extend NewsItem with an author
 * image and an image list. No field has a setter, so outside reflection the fields keep their
 * defaults.
 */
package com.telsavo.dlcm.view.authormedia.modle;

import java.util.ArrayList;
import java.util.List;

import com.telsavo.dlcm.view.main.modle.NewsItem;

/**
 * getAuthorNews 的返回：作者发布的内容，totalcount 为总条数。
 */
public class AouthMediaBean {

    private int statusCode;
    private String message;
    /**
     * No default, so getData() returns null when the field is never filled.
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

    public static class DataBean {

        private String totalcount;
        /**
         * Starts as an empty list, unlike data and imagelist, which start as null.
         */
        private List<NewslistBean> newslist = new ArrayList<>();

        public String getTotalcount() {
            return totalcount;
        }

        public List<NewslistBean> getNewslist() {
            return newslist;
        }

        public static class NewslistBean extends NewsItem {

            private String author_img;
            private List<ImagelistBean> imagelist;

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
}
