/*
 * Checks the map helpers end to end. GetLocation reports the device position and its province and
 * city. Regeocode turns coordinates into an address JSON delivered as a Handler message.
 * PoiAroundSearch lists gas stations around a point. Expected values come from the
 * AMapStandIn.data() properties or are fixed in the test, and every asynchronous answer is awaited
 * before it is asserted.
 */
package com.telsavo.dlcm.othertool.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.AMapStandIn;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsavo.dlcm.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationTest extends AppTestBase {
    @Test
    public void positionItsAddressAndGasStationsAroundReachTheirCallers() {
        Context ctx = RuntimeEnvironment.getApplication();
        Properties amap = AMapStandIn.data();
        double[][] at = new double[1][];
        String[] place = new String[2];
        // The cast selects which GetLocation constructor runs: one listener gets [latitude,
        // longitude], the other province and city.
        new GetLocation(ctx, (GetLocation.onGetLocationListener) location -> at[0] = location);
        new GetLocation(ctx, (GetLocation.onGetAddressListener) (province, city) -> {
            place[0] = province;
            place[1] = city;
        });
        // Both listeners must have fired, in either order.
        waitUntil("located", () -> at[0] != null && place[0] != null);
        assertArrayEquals(new double[]{AMapStandIn.number(amap, "location.latitude"),
                AMapStandIn.number(amap, "location.longitude")}, at[0], 0);
        assertArrayEquals(new String[]{amap.getProperty("location.province"), amap.getProperty("location.city")}, place);

        // Near the device, the address string parses to an object with titAddr and xiangxi.
        JsonObject found = JsonParser.parseString(addressAt(at[0][0], at[0][1])).getAsJsonObject();
        assertEquals("广东省深圳市福田区", found.get("titAddr").getAsString());
        assertEquals("深南大道6008号附近", found.get("xiangxi").getAsString());
        found = JsonParser.parseString(addressAt(39.9087, 116.3975)).getAsJsonObject();
        assertEquals("北京市东城区", found.get("titAddr").getAsString());
        assertEquals("东长安街1号附近", found.get("xiangxi").getAsString());
        // This reply carries only botAddr, so callers cannot count on titAddr being present.
        found = JsonParser.parseString(addressAt(23.0207, 113.7518)).getAsJsonObject();
        assertEquals("广东省东莞市南城街道鸿福路100号", found.get("botAddr").getAsString());
        assertFalse(found.has("titAddr"));
        // About a kilometre north of the device: no address lies within Regeocode's 200 m.
        assertEquals("", addressAt(at[0][0] + 0.009, at[0][1]));

        List<String> stations = new ArrayList<>();
        // The listener is set through a static setter, so it has to be in place before
        // doSearchQuery starts the search.
        PoiAroundSearch.setonGetGasStationListener(pois -> {
            for (PoiItem poi : pois) {
                stations.add(poi.getTitle());
            }
        });
        new PoiAroundSearch(ctx, at[0], PoiAroundSearch.GAS_STATION).doSearchQuery();
        waitUntil("gas stations", () -> !stations.isEmpty());
        // Titles arrive in the order of poi.1 and poi.2.
        assertEquals(List.of(amap.getProperty("poi.1.title"), amap.getProperty("poi.2.title")), stations);
    }

    private String addressAt(double latitude, double longitude) {
        Object[] address = new Object[1];
        // Regeocode gets a Message to send back. The handler callback stores msg.obj and returns
        // true once it is non-null, marking the message handled.
        new Regeocode(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper(), m -> (address[0] = m.obj) != null).obtainMessage())
                .regeocode(new LatLonPoint(latitude, longitude));
        waitUntil("address", () -> address[0] != null);
        return (String) address[0];
    }
}
