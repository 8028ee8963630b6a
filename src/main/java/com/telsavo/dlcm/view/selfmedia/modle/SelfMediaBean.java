package com.telsavo.dlcm.view.selfmedia.modle;

import java.util.ArrayList;
import java.util.List;

import com.telsavo.dlcm.view.main.modle.NewsItem;

/**
 * getSelfMedia 的返回：我发布的内容，totalcount 为总条数。
 */
public class SelfMediaBean {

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

        private int totalcount;
        private List<NewslistBean> newslist = new ArrayList<>();

        public int getTotalcount() {
            return totalcount;
        }

        public List<NewslistBean> getNewslist() {
            return newslist;
        }

        /**
         * state：0 未通过，1 已通过，2 审核中（非空，调用处 equals）；source_id 为 delNews 的参数。
         */
        public static class NewslistBean extends NewsItem {

            private String author_img;
            private List<ImagelistBean> imagelist;
            private String state = "";
            private String refusereason;
            private String source_id;

            public String getAuthor_img() {
                return author_img;
            }

            public List<ImagelistBean> getImagelist() {
                return imagelist;
            }

            public String getState() {
                return state;
            }

            public String getRefusereason() {
                return refusereason;
            }

            public String getSource_id() {
                return source_id;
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
