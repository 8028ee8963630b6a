/*
 * Bare status and message of the posting call; nothing else is parsed.
 */
package com.telsavo.dlcm.view.main.modle;

/**
 * commentNews（发表评论）的返回，只读 statusCode。
 */
public class CommentNewBean {

    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
