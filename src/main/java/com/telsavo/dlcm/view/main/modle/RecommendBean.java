/*
 * Parsed news list entries that share NewsItem's fields, plus addTime and an image list.
 */
package com.telsavo.dlcm.view.main.modle;

import java.util.List;

/**
 * getNewsList（推荐与自有栏目）的返回。data 可能为 null，调用处已判断。
 */
public class RecommendBean {

    private int statusCode;
    private String message;
    /**
     * Has no default list, unlike the other list responses, which is why data can be null.
     */
    private List<DataBean> data;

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
     * 字段都是字符串；ontop "1" 为置顶；1002/1006 至少带一张 imagelist 图片。
     */
    public static class DataBean extends NewsItem {

        private String addTime;
        /**
         * null when an entry carries no images, so index it only after checking.
         */
        private List<ImagelistBean> imagelist;

        public String getAddTime() {
            return addTime;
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
