// Stand-in for the AMap geocode server: getFromLocationAsyn answers, on the main looper with code
// 1000 (success, as the POI search answers), the address in /amap/amap.properties nearest the
// query's point within its radius, or a result with no address when none lies that near.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.AMapStandIn;
import com.amap.api.services.core.LatLonPoint;

import java.util.Properties;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Properties p = AMapStandIn.data();
        RegeocodeAddress nearest = null;
        double best = query.getRadius();
        int count = Integer.parseInt(p.getProperty("address.count"));
        for (int i = 1; i <= count; i++) {
            String key = "address." + i + ".";
            // The query's coordinate type is ignored in this stub, while the SDK converts a GPS
            // point into its own coordinates before searching.
            double d = AMapStandIn.distance(query.getPoint(), new LatLonPoint(AMapStandIn.number(p, key + "latitude"),
                    AMapStandIn.number(p, key + "longitude")));
            if (d <= best) {
                best = d;
                nearest = new RegeocodeAddress(p.getProperty(key + "format"), p.getProperty(key + "province"),
                        p.getProperty(key + "city"), p.getProperty(key + "district"));
            }
        }
        final RegeocodeResult result = new RegeocodeResult(query, nearest);
        AMapStandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
