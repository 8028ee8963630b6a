// Stand-in for Umeng analytics: error reports go to the log instead of the Umeng servers.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        // Only stored and never read in this stub; in Umeng analytics it turns on the SDK's debug
        // log output.
        debug = debugMode;
    }

    public static void reportError(Context context, String error) {
        Log.e("MobclickAgent", error);
    }
}
