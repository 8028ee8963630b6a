// Stand-in for the Umeng share SDK: the platform keys, set before there is a Context.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> keys = new HashMap<>();

    public static void setQQZone(String id, String key) {
        keys.put("QQ", new String[]{id, key});
    }

    public static void setWeixin(String id, String secret) {
        keys.put("WEIXIN", new String[]{id, secret});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        keys.put("SINA", new String[]{key, secret, redirectUrl});
    }
}
