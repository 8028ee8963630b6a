/*
 * Holds a login response: a status code, a message and a user data part. Unlike the other response
 * beans it has a setter for every field, so it can be built or changed in code as well as filled
 * reflectively. Nothing has a default, so unset objects and strings read null and ints read 0.
 */
package com.telsavo.dlcm.view.login.model;

/**
 * 登录（login、thirdPartLogin）返回的 bean。
 */
public class LoginBean {

    /**
     * getData() returns null until setData is called or the field is filled.
     */
    private DataBean data;
    private String message;
    /**
     * An int, so a missing value reads 0, which cannot be told apart from an explicit 0.
     */
    private int statusCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * User fields kept as flat strings, apart from resultcode. The setters do no checking or
     * trimming and store exactly what is passed.
     */
    public static class DataBean {

        /**
         * A separate int code inside data, independent of the outer statusCode, and also 0 when
         * missing.
         */
        private int resultcode;
        private String userid;
        private String token;
        private String nickname;
        private String sex;
        private String location;
        private String user_img;
        private String link_mobile;
        private String link_weibo;
        private String link_weixin;
        private String link_qq;
        private String real_name;
        private String real_idnumber;
        /**
         * Kept as one string, not a list, so any splitting or parsing is left to callers.
         */
        private String channellist;

        public int getResultcode() {
            return resultcode;
        }

        public void setResultcode(int resultcode) {
            this.resultcode = resultcode;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getLink_mobile() {
            return link_mobile;
        }

        public void setLink_mobile(String link_mobile) {
            this.link_mobile = link_mobile;
        }

        public String getLink_weibo() {
            return link_weibo;
        }

        public void setLink_weibo(String link_weibo) {
            this.link_weibo = link_weibo;
        }

        public String getLink_weixin() {
            return link_weixin;
        }

        public void setLink_weixin(String link_weixin) {
            this.link_weixin = link_weixin;
        }

        public String getLink_qq() {
            return link_qq;
        }

        public void setLink_qq(String link_qq) {
            this.link_qq = link_qq;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getReal_idnumber() {
            return real_idnumber;
        }

        public void setReal_idnumber(String real_idnumber) {
            this.real_idnumber = real_idnumber;
        }

        public String getChannellist() {
            return channellist;
        }

        public void setChannellist(String channellist) {
            this.channellist = channellist;
        }
    }
}
