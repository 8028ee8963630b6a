// Stand-in for the AMap POI search server: searchPOIAsyn answers, on the main looper with code
// 1000 (success), the points of interest in /amap/amap.properties whose title holds the keyword
// and that lie in the bound, nearest first when asked, at most a page of them.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.AMapStandIn;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        Properties p = AMapStandIn.data();
        ArrayList<PoiItem> found = new ArrayList<>();
        int count = Integer.parseInt(p.getProperty("poi.count"));
        for (int i = 1; i <= count; i++) {
            String title = p.getProperty("poi." + i + ".title");
            LatLonPoint point = new LatLonPoint(AMapStandIn.number(p, "poi." + i + ".latitude"),
                    AMapStandIn.number(p, "poi." + i + ".longitude"));
            // Only the keyword and the bound filter here; this stub ignores the query's category
            // and city, while the SDK's server narrows results by both.
            if (title.contains(query.query) && (bound == null || AMapStandIn.distance(bound.center, point) <= bound.radius)) {
                found.add(new PoiItem(String.valueOf(i), point, title, p.getProperty("poi." + i + ".snippet")));
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(AMapStandIn.distance(bound.center, a.getLatLonPoint()), AMapStandIn.distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        final PoiResult result = new PoiResult(query,
                new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
        AMapStandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
