/*
 * Bare status and message of the save and follow calls.
 */
package com.telsavo.dlcm.view.main.modle;

/**
 * saveNews / attentionAuthor 的返回，只读 statusCode。
 */
public class ShouCangBean {

    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
