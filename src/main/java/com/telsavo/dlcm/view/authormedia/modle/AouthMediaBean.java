package com.telsavo.dlcm.view.authormedia.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * getAuthorNews 的返回：作者发布的内容，totalcount 为总条数。
 */
public class AouthMediaBean {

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

        private String totalcount;
        private List<NewslistBean> newslist = new ArrayList<>();

        public String getTotalcount() {
            return totalcount;
        }

        public List<NewslistBean> getNewslist() {
            return newslist;
        }

        public static class NewslistBean {

            private String news_id;
            private String news_type = "";
            private String news_theme;
            private String author_id;
            private String author_name;
            private String news_source;
            private String scancount;
            private String commentcount;
            private String issuedate;
            private String videoPic;
            private String video_url;
            private String video_time;
            private String activityend;
            private String ontop;
            private String title;
            private String news_detial;
            private String author_img;
            private List<ImagelistBean> imagelist;

            public String getNews_id() {
                return news_id;
            }

            public String getNews_type() {
                return news_type;
            }

            public String getNews_theme() {
                return news_theme;
            }

            public String getAuthor_id() {
                return author_id;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getNews_source() {
                return news_source;
            }

            public String getScancount() {
                return scancount;
            }

            public String getCommentcount() {
                return commentcount;
            }

            public String getIssuedate() {
                return issuedate;
            }

            public String getVideoPic() {
                return videoPic;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_time() {
                return video_time;
            }

            public String getActivityend() {
                return activityend;
            }

            public String getOntop() {
                return ontop;
            }

            public String getTitle() {
                return title;
            }

            public String getNews_detial() {
                return news_detial;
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
}
