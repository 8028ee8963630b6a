/*
 * Holds the arguments a web page passes to the app. It is only read, having getters and no
 * setters, and its defaults keep the common checks free of null tests.
 */
package com.telsavo.dlcm.view.main.modle;

/**
 * 网页通过 JS 接口 openImage(json) 传来的参数，不是接口返回。
 * 新闻项：news_type/news_id/title/news_detial/news_source/comment（1 = 显示评论栏）；
 * 找回密码页：findSucceed 1 = 成功；详情页：clickHead.userid（点击头像）、clickAttent.result（点击关注）。
 * news_type、clickHead、clickAttent 默认非空，调用处直接使用。
 */
public class AllHtmlBean {

    private String news_type = "";
    private String news_id;
    private String title;
    private String news_detial;
    private String news_source;
    /**
     * comment and findSucceed read 0 when the page leaves them out, which counts as no comment bar
     * and not succeeded.
     */
    private int comment;
    private int findSucceed;
    /**
     * These defaults hold only when the key is absent, and even then userid and result inside are
     * still null.
     */
    private ClickHeadBean clickHead = new ClickHeadBean();
    private ClickAttentBean clickAttent = new ClickAttentBean();

    public String getNews_type() {
        // 网页传 "news_type":null 时 Gson 写入 null，仍按空串返回
        return news_type == null ? "" : news_type;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getNews_detial() {
        return news_detial;
    }

    public String getNews_source() {
        return news_source;
    }

    public int getComment() {
        return comment;
    }

    public int getFindSucceed() {
        return findSucceed;
    }

    public ClickHeadBean getClickHead() {
        return clickHead;
    }

    public ClickAttentBean getClickAttent() {
        return clickAttent;
    }

    public static class ClickHeadBean {

        private String userid;

        public String getUserid() {
            return userid;
        }
    }

    public static class ClickAttentBean {

        private String result;

        public String getResult() {
            return result;
        }
    }
}
