/*
 * Holds six String fields that describe one item (id, type, author name, scancount, commentcount
 * and issue date), each with its own plain getter and setter.
 */
package com.telsavo.dlcm.view.main.modle;

import java.io.Serializable;

/**
 * Implementing Serializable lets whole instances go through Java serialization, and since every
 * field is a String, nothing more is needed from them.
 */
public class TuPianWebBean implements Serializable {

    private String news_id;
    private String news_type;
    private String author_name;
    /**
     * Counts and the date are kept as unparsed Strings that stay null until set, so any numeric or
     * date handling falls to the caller.
     */
    private String scancount;
    private String commentcount;
    private String issuedate;

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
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

    public String getIssuedate() {
        return issuedate;
    }

    public void setIssuedate(String issuedate) {
        this.issuedate = issuedate;
    }
}
