/*
 * Base class for the entries of several news lists. Subclasses add their own image list and extra
 * fields, and the getters give read-only access.
 */
package com.telsavo.dlcm.view.main.modle;

/**
 * 列表里一条新闻共有的字段 (推荐、关注、作者自媒体、我的自媒体各列表的条目都带这些), 都是字符串;
 * news_type 默认 "", 调用处直接 equals。
 */
public class NewsItem {

    /**
     * Fields are protected so subclass constructors can change a default, as FollowBean does for
     * news_detial.
     */
    protected String news_id;
    protected String news_type = "";
    protected String news_theme;
    protected String author_id;
    protected String author_name;
    protected String news_source;
    /**
     * Counts and dates arrive as text, so convert them before any arithmetic or date comparison.
     */
    protected String scancount;
    protected String commentcount;
    protected String issuedate;
    protected String videoPic;
    protected String video_url;
    protected String video_time;
    protected String activityend;
    /**
     * Compared as text, for example "1" for pinned, not as a number.
     */
    protected String ontop;
    protected String title;
    /**
     * null by default here; only subclasses that set it can skip null checks.
     */
    protected String news_detial;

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
}
