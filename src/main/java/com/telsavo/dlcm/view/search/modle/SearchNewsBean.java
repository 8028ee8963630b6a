package com.telsavo.dlcm.view.search.modle;

/**
 * searchNews 的返回：data.newslist_url 为搜索结果网页。
 */
public class SearchNewsBean {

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

        private String newslist_url;

        public String getNewslist_url() {
            return newslist_url;
        }
    }
}
