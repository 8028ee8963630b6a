// Stand-in for the AMap location SDK's client (the device's position): startLocation reports the
// position in /amap/amap.properties to the listener on the main looper, once, or every interval
// until stopLocation when the option is not a single fix.
package com.amap.api.location;

import android.content.Context;

import com.amap.api.AMapStandIn;

import java.util.Properties;

public class AMapLocationClient {
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            Properties p = AMapStandIn.data();
            boolean address = option.isNeedAddress();
            AMapLocation location = new AMapLocation(0,
                    AMapStandIn.number(p, "location.latitude"), AMapStandIn.number(p, "location.longitude"),
                    address ? p.getProperty("location.province") : null, address ? p.getProperty("location.city") : null);
            if (!option.isOnceLocation()) {
                AMapStandIn.MAIN.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * The context is ignored in this stub, unlike the SDK, which needs it to reach the device's
     * location services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapStandIn.MAIN.removeCallbacks(fix);
        AMapStandIn.MAIN.post(fix);
    }

    public void stopLocation() {
        AMapStandIn.MAIN.removeCallbacks(fix);
    }

    // 只停止 WebView 辅助定位,这里没有
    public void stopAssistantLocation() {
    }
}
