/*
 * Carries the WeChat account profile after login with the same six fields as the QQ bean. None has
 * a default, so each is null until set.
 */
package com.telsavo.dlcm.view.login.model;

/**
 * 微信登录返回的用户信息（Umeng 的 Map 转成的 JSON）。
 */
public class WeiXinBean {

    private String screen_name;
    /**
     * unionid is the account id here. Like the other fields, its name must equal the JSON key or
     * it stays null after parsing.
     */
    private String unionid;
    private String iconurl;
    private String gender;
    private String province;
    private String city;

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
