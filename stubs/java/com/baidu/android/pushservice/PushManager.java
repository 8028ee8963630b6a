// Stand-in for the Baidu push SDK: startWork records the app context and api key (null when the
// api_key meta-data is missing); no push server is reachable here.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static Context context;
    private static String apiKey;

    public static void startWork(Context ctx, int loginType, String key) {
        context = ctx;
        apiKey = key;
    }
}
