package com.telsavo.dlcm.view.search.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * getHotWords 的返回：与关键词相关的热词。
 */
public class SearchHotBean {

    private int statusCode;
    private String message;
    private List<DataBean> data = new ArrayList<>();

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
