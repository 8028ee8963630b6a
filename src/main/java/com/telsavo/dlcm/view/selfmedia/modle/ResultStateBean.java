package com.telsavo.dlcm.view.selfmedia.modle;

/**
 * delNews 的返回，只读 statusCode。
 */
public class ResultStateBean {

    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
