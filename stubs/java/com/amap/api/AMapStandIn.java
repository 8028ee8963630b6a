// Stand-in helper for the AMap SDK (no such class in it): reads the stand-in's data file
// /amap/amap.properties from the class path and delivers answers on the main looper, later, as
// the real location client and search servers do; distance measures between two points.
package com.amap.api;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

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

    // 两点间的球面距离,单位米
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
