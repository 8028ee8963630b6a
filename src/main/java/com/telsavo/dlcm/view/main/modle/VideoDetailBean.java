/*
 * Models a response envelope (a status code, a message and one data object) along with nested
 * types that describe a single video item and the list of related videos attached to it. All three
 * levels are plain mutable holders: each field is read and written only through its own getter and
 * setter, with no validation, defaults or derived values. Every value except statusCode is a
 * reference that stays null until a setter fills it, so readers must check data, relatedvideolist
 * and each String before use.
 */
package com.telsavo.dlcm.view.main.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable reaches down to the nested DataBean and RelatedvideolistBean, which implement it as
 * well, so a whole response and its related list can be serialized together, provided the list
 * implementations and imagelist's elements are serializable too.
 */
public class VideoDetailBean implements Serializable {

    /**
     * statusCode is a primitive int, so an instance whose code was never set reads 0 rather than
     * null, and no code here gives meaning to any particular value.
     */
    private int statusCode;
    private String message;
    /**
     * data is the single payload object; it is null until setData is called, and setData stores
     * the reference it is given rather than a copy.
     */
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Describes one video item. Apart from relatedvideolist every field is a String, including
     * counts, times and flags, so turning them into numbers, dates or booleans is left to whoever
     * reads them.
     */
    public static class DataBean implements Serializable {

        private String author_id;
        private String author_name;
        private String issuedate;
        private String news_source;
        /**
         * scancount and commentcount are Strings, not ints: a missing value is null and a
         * non-numeric one passes through unchecked, so callers that parse them must handle both
         * cases.
         */
        private String scancount;
        private String commentcount;
        private String news_type;
        private String title;
        private String news_theme;
        private String pic2;
        private String pic1;
        private String video_url;
        private String addTime;
        private String video_time;
        private String news_id;
        /**
         * attentionstate, ontop and activityend are stored as raw Strings, and nothing here checks
         * them against any fixed set of values.
         */
        private String attentionstate;
        private String ontop;
        private String relatedword;
        private String author_image;
        private String relatedcount;
        private String activityend;
        /**
         * relatedvideolist holds nested RelatedvideolistBean entries; null is possible and is
         * distinct from an empty list, and nothing here limits its size or removes duplicates.
         */
        private List<RelatedvideolistBean> relatedvideolist;

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getVideo_time() {
            return video_time;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        /**
         * news_detial, like pic3 and videoPic further down, is declared among the accessors; an
         * instance field is visible throughout its class body, so it behaves like the fields
         * declared at the top.
         */
        private String news_detial;

        public String getNews_detial() {
            return news_detial;
        }

        public void setNews_detial(String news_detial) {
            this.news_detial = news_detial;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getNews_theme() {
            return news_theme;
        }

        public void setNews_theme(String news_theme) {
            this.news_theme = news_theme;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIssuedate() {
            return issuedate;
        }

        public void setIssuedate(String issuedate) {
            this.issuedate = issuedate;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getAuthor_image() {
            return author_image;
        }

        public void setAuthor_image(String author_image) {
            this.author_image = author_image;
        }

        public String getRelatedword() {
            return relatedword;
        }

        public void setRelatedword(String relatedword) {
            this.relatedword = relatedword;
        }

        public String getAttentionstate() {
            return attentionstate;
        }

        public void setAttentionstate(String attentionstate) {
            this.attentionstate = attentionstate;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getScancount() {
            return scancount;
        }

        public void setScancount(String scancount) {
            this.scancount = scancount;
        }

        public String getOntop() {
            return ontop;
        }

        public void setOntop(String ontop) {
            this.ontop = ontop;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        /**
         * getPic3 reads pic3 even though its declaration comes later, which Java allows for
         * instance fields.
         */
        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        /**
         * pic1, pic2 and pic3 are independent values: none is derived from another, and a null in
         * one is not filled from the others.
         */
        private String pic3;

        public String getRelatedcount() {
            return relatedcount;
        }

        public void setRelatedcount(String relatedcount) {
            this.relatedcount = relatedcount;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        /**
         * videoPic is separate from the three pic fields, and no accessor here falls back from one
         * picture field to another when a value is null.
         */
        private String videoPic;

        public String getNews_source() {
            return news_source;
        }

        public void setNews_source(String news_source) {
            this.news_source = news_source;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount;
        }

        public String getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(String author_id) {
            this.author_id = author_id;
        }

        public String getActivityend() {
            return activityend;
        }

        public void setActivityend(String activityend) {
            this.activityend = activityend;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this DataBean's contents.
         */
        public List<RelatedvideolistBean> getRelatedvideolist() {
            return relatedvideolist;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setRelatedvideolist(List<RelatedvideolistBean> relatedvideolist) {
            this.relatedvideolist = relatedvideolist;
        }

        /**
         * Describes one related video. It repeats most of DataBean's item fields but lacks pic1 to
         * pic3, attentionstate, relatedword, author_image, relatedcount and a nested list, so the
         * structure stops at two levels, and it adds imagelist.
         */
        public static class RelatedvideolistBean implements Serializable {

            private String news_id;
            private String title;
            private String news_detial;
            private String news_type;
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
            /**
             * imagelist uses an unbounded wildcard, so its elements can be read only as Object and
             * setImagelist accepts a list of any element type; the caller must know the real
             * element type and cast to it.
             */
            private List<?> imagelist;

            public String getNews_id() {
                return news_id;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNews_detial() {
                return news_detial;
            }

            public void setNews_detial(String news_detial) {
                this.news_detial = news_detial;
            }

            public String getNews_type() {
                return news_type;
            }

            public void setNews_type(String news_type) {
                this.news_type = news_type;
            }

            public String getNews_theme() {
                return news_theme;
            }

            public void setNews_theme(String news_theme) {
                this.news_theme = news_theme;
            }

            public String getAuthor_id() {
                return author_id;
            }

            public void setAuthor_id(String author_id) {
                this.author_id = author_id;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getNews_source() {
                return news_source;
            }

            public void setNews_source(String news_source) {
                this.news_source = news_source;
            }

            public String getScancount() {
                return scancount;
            }

            public void setScancount(String scancount) {
                this.scancount = scancount;
            }

            public String getCommentcount() {
                return commentcount;
            }

            public void setCommentcount(String commentcount) {
                this.commentcount = commentcount;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getIssuedate() {
                return issuedate;
            }

            public void setIssuedate(String issuedate) {
                this.issuedate = issuedate;
            }

            public String getVideoPic() {
                return videoPic;
            }

            public void setVideoPic(String videoPic) {
                this.videoPic = videoPic;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_time() {
                return video_time;
            }

            public void setVideo_time(String video_time) {
                this.video_time = video_time;
            }

            public String getActivityend() {
                return activityend;
            }

            public void setActivityend(String activityend) {
                this.activityend = activityend;
            }

            public String getOntop() {
                return ontop;
            }

            public void setOntop(String ontop) {
                this.ontop = ontop;
            }

            /**
             * Returns the stored reference; through List<?> nothing but null can be added, but
             * existing entries can still be removed, and that changes this bean's list.
             */
            public List<?> getImagelist() {
                return imagelist;
            }

            public void setImagelist(List<?> imagelist) {
                this.imagelist = imagelist;
            }
        }
    }
}
