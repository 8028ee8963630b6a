package com.telsavo.dlcm.view.setting.model;

/**
 * logout / setUserInfo / setSuggestion 等的返回，只读 statusCode。
 */
public class FankuiWenZiBean {

    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
