/*
 * Holds a theme-list response: a status code, a message, and a list of entries, each with an id, a
 * name and an icon string.
 */
package com.telsavo.dlcm.view.home.modle;

import java.util.ArrayList;
import java.util.List;

/**
 * getThemeList 的返回：发布话题列表。data 与 themelist 默认非空，HomeMainFragment 直接 addAll。
 */
public class ThemeBean {

    private int statusCode;
    private String message;
    /**
     * Built eagerly, like themelist, so getData().getThemelist() gives an empty list rather than
     * null when nothing was filled in.
     */
    private DataBean data = new DataBean();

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

        private List<ThemelistBean> themelist = new ArrayList<>();

        public List<ThemelistBean> getThemelist() {
            return themelist;
        }

        public static class ThemelistBean {

            /**
             * All three are strings with no default, so they read null when absent.
             */
            private String theme_id;
            private String theme_name;
            private String theme_icon;

            public String getTheme_id() {
                return theme_id;
            }

            public String getTheme_name() {
                return theme_name;
            }

            public String getTheme_icon() {
                return theme_icon;
            }
        }
    }
}
