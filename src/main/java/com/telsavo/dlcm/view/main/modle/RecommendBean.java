package com.telsavo.dlcm.view.main.modle;

import java.util.List;

/**
 * getNewsList（推荐与自有栏目）的返回。data 可能为 null，调用处已判断。
 */
public class RecommendBean {

    private int statusCode;
    private String message;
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
    public static class DataBean {

        private String news_id;
        private String news_type = "";
        private String news_theme;
        private String author_id;
        private String author_name;
        private String news_source;
        private String scancount;
        private String commentcount;
        private String addTime;
        private String issuedate;
        private String videoPic;
        private String video_url;
        private String video_time;
        private String activityend;
        private String ontop;
        private String title;
        private String news_detial;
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

        public String getAddTime() {
            return addTime;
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
