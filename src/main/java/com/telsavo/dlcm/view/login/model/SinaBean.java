/*
 * Carries the Weibo account profile after login as five plain strings. None has a default, so any
 * of them may be null.
 */
package com.telsavo.dlcm.view.login.model;

/**
 * 新浪微博登录返回的用户信息（Umeng 的 Map 转成的 JSON）。
 */
public class SinaBean {

    private String screen_name;
    /**
     * The account id here is idstr, where the QQ and WeChat beans use unionid. The place is a
     * single location string instead of province and city.
     */
    private String idstr;
    private String iconurl;
    private String gender;
    private String location;

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
