/*
 * Handles push callbacks. A successful bind stores the push user id and channel id in
 * SystemConfig. A tapped notification stores its custom content, sets the push flag to "1" and
 * restarts the app from SplashActivity.
 */
package com.telsavo.dlcm.othertool.baidupush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.view.home.ui.SplashActivity;

/**
 * 百度推送接收: 绑定成功时保存 user_id / channel_id (首页 regPushMsg 上报);
 * 点击通知时保存自定义内容并从开屏页重新进入, 由 HomeMainFragment 按 news_type 打开该条新闻。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Log.d("MyPushMessageReceiver", "onBind errorCode=" + errorCode + " userId=" + userId + " channelId=" + channelId);
        // A non-zero errorCode means the bind failed, and any ids saved earlier are left
        // unchanged.
        if (errorCode == 0) {
            SystemConfig sys = new SystemConfig(context);
            sys.setPushUserId(userId);
            sys.setPushChannelId(channelId);
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        SystemConfig sys = new SystemConfig(context);
        sys.setCustomCon(customContentString);
        sys.setIspushCome("1");
        // 清掉已有页面, 首页重新创建时才会读取推送内容
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context, which is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
