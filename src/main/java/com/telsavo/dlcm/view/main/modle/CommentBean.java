/*
 * Parsed comment list, nested as data.commentlist. Both levels default to non-null empty values,
 * so a response missing either key still gives an empty list that can be iterated.
 */
package com.telsavo.dlcm.view.main.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * getCommentList 的返回：评论列表。
 */
public class CommentBean {

    private int statusCode;
    private String message;
    private DataBean data = new DataBean();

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

        private List<CommentlistBean> commentlist = new ArrayList<>();

        public List<CommentlistBean> getCommentlist() {
            return commentlist;
        }

        /**
         * likestate 1 = 已点赞。likecount 非空，"0" 时不显示点赞数。
         */
        public static class CommentlistBean {

            /**
             * The identity, author and content fields have no defaults and may be null. cmt_time
             * is kept as the raw string from the response.
             */
            private String cmt_id;
            private String cmt_userid;
            private String cmt_uname;
            private String cmt_uhead;
            private String cmt_time;
            private String cmt_content;
            /**
             * Only likecount and likestate can be changed after parsing, which lets one entry's
             * like status be updated in place.
             */
            private String likecount = "0";
            /**
             * Reads 0 when absent, so a comment counts as not liked unless the response says 1.
             */
            private int likestate;

            public String getCmt_id() {
                return cmt_id;
            }

            public String getCmt_userid() {
                return cmt_userid;
            }

            public String getCmt_uname() {
                return cmt_uname;
            }

            public String getCmt_uhead() {
                return cmt_uhead;
            }

            public String getCmt_time() {
                return cmt_time;
            }

            public String getCmt_content() {
                return cmt_content;
            }

            public String getLikecount() {
                return likecount;
            }

            public void setLikecount(String likecount) {
                this.likecount = likecount;
            }

            public int getLikestate() {
                return likestate;
            }

            public void setLikestate(int likestate) {
                this.likestate = likestate;
            }
        }
    }
}
