// Stand-in for the AMap geocode server: getFromLocationAsyn answers the address in
// /amap/amap.properties on the main looper with code 1000 (success, as the POI search answers).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.AMapStandIn;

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
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(p.getProperty("address.format"),
                p.getProperty("address.province"), p.getProperty("address.city"), p.getProperty("address.district")));
        AMapStandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
