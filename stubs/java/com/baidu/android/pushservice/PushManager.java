// Stand-in for the Baidu push SDK: startWork binds at once (no push server is reachable here) and
// tells the app's PushMessageReceiver, as the SDK does, with user and channel ids made from the app
// and api key (error 30602 and no ids when the api_key meta-data is missing). clickNotification
// stands in for the user tapping a notification the push server sent.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    /**
     * loginType is ignored in this stub, unlike the Baidu SDK, which reads it to tell how key
     * should be used.
     */
    public static void startWork(Context ctx, int loginType, String key) {
        String seed = Integer.toString(Math.abs((ctx.getPackageName() + key).hashCode()));
        Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(ctx.getPackageName());
        bind.putExtra("method", "method_bind");
        bind.putExtra("error_msg", key == null ? 30602 : 0);
        bind.putExtra("app_id", key == null ? "" : "app" + seed);
        bind.putExtra("user_id", key == null ? "" : "7" + seed);
        bind.putExtra("channel_id", key == null ? "" : "36" + seed);
        bind.putExtra("request_id", "req" + System.currentTimeMillis());
        ctx.sendBroadcast(bind);
    }

    /** The user taps a notification whose custom content is the given JSON. */
    public static void clickNotification(Context ctx, String title, String description, String customContent) {
        Intent click = new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(ctx.getPackageName());
        click.putExtra("notification_title", title);
        click.putExtra("notification_content", description);
        click.putExtra("extra_extra_custom_content", customContent);
        ctx.sendBroadcast(click);
    }
}
