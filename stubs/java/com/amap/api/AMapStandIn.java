// Stand-in helper for the AMap SDK (no such class in it): reads the stand-in's data file
// /amap/amap.properties from the class path and delivers answers on the main looper, later, as
// the real location client and search servers do.
package com.amap.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapStandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Properties data() {
        Properties p = new Properties();
        try (InputStream in = AMapStandIn.class.getResourceAsStream("/amap/amap.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    public static double number(Properties p, String key) {
        return Double.parseDouble(p.getProperty(key));
    }
}
