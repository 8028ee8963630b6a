// Stand-in for the Umeng share SDK: its debug switch (MyApplication sets it).
package com.umeng.socialize;

public class Config {
    /**
     * Read by nothing in this stub; in the Umeng share SDK it turns on the SDK's debug logging.
     */
    public static boolean DEBUG = false;
}
