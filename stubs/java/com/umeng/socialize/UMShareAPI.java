// Stand-in for the Umeng share SDK: third-party sign-in. getPlatformInfo answers later on the main
// thread with onStart, then onComplete and a profile made from the platform asked for
// (QQ/WEIXIN/...: screen_name, unionid, iconurl, gender, province, city; SINA: screen_name, idstr,
// iconurl, gender, location), e.g. unionid "qq-user-1" for QQ.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI api;

    public static synchronized UMShareAPI get(Context context) {
        if (api == null) {
            api = new UMShareAPI();
        }
        return api;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = profile(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /**
     * Empty in this stub; in the Umeng SDK the activity must pass its result here so a platform's
     * sign-in or share can report back, which getPlatformInfo does on its own in this stub.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> profile(SHARE_MEDIA platform) {
        String user = platform.name().toLowerCase() + "-user";
        Map<String, String> data = new HashMap<>();
        data.put("screen_name", user);
        data.put("iconurl", "http://localhost/avatar/" + user + "-1.png");
        data.put("gender", "1");
        if (platform == SHARE_MEDIA.SINA) {
            data.put("idstr", user + "-1");
            data.put("location", "广东 深圳");
        } else {
            data.put("unionid", user + "-1");
            data.put("province", "广东");
            data.put("city", "深圳");
        }
        return data;
    }
}
