/*
 * Searches AMap for points of interest that match a keyword within 10 km of a given point and
 * reports them. The constructor fixes the centre and keyword. doSearchQuery starts an asynchronous
 * search for the first page with this object as listener. onPoiSearched passes a non-empty result
 * to the listener or shows a no-result toast. The listener is static, so every instance reports to
 * whichever listener was set last, and it must be set before results arrive.
 */
package com.telsavo.dlcm.othertool.map;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiAroundSearch implements PoiSearch.OnPoiSearchListener {
	private Context mContext;
	private PoiSearch.Query query;
	private List<PoiItem> poiItems;
	/**
	 * Radius in metres: 10000 is 10 km.
	 */
	private final int SEARCH_RADIUS = 10000;
	private LatLonPoint lp = null;
	/**
	 * At most 20 items come back, because only page 0 is ever requested.
	 */
	private final int PAGE_SIZE = 20;
	public final static String GAS_STATION = "加油站";
	private static onGetGasStationListener monGetGasStationListener;
	private String keyWord = "";
	
	public PoiAroundSearch(Context context, double[] location, String keyWord){
		mContext = context;
		this.keyWord = keyWord;
		// location[0] is taken as latitude and location[1] as longitude, the order GetLocation
		// produces; an array shorter than two throws ArrayIndexOutOfBoundsException.
		lp = new LatLonPoint(location[0],location[1]);
	}
	
	/**
	 * 加油站回调监听
	 */
	public interface onGetGasStationListener {
		public void getGasStation(List<PoiItem> mPois);
	}
	
	public static void setonGetGasStationListener(onGetGasStationListener gasStationListener){
		monGetGasStationListener = gasStationListener;
	}

	/**
	 * 开始查询poi搜索
	 */
	public void doSearchQuery() {
		int currentPage = 0;
		query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(PAGE_SIZE);// 设置每页最多返回多少条poi item
		query.setPageNum(currentPage);// 设置查第一页

		if (lp != null) {
			PoiSearch poiSearch = new PoiSearch(mContext, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(lp, SEARCH_RADIUS, true));
			// 设置搜索区域为以lp点为圆心，其周围10公里范围
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int index) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		switch (rCode) {
		case 1000:
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// A result for any query other than the one last built by doSearchQuery is dropped
				// with no toast and no callback.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					if (poiItems != null && poiItems.size() > 0) {
						if(null!=monGetGasStationListener)monGetGasStationListener.getGasStation(poiItems);
					} else {
						ToastUtil.show(mContext, R.string.no_result);
					}
				}
			} else {
				ToastUtil.show(mContext, R.string.no_result);
			}
			break;
		default:
			// Any code other than 1000 shows the no-result text with the numeric code appended.
			ToastUtil.show(mContext, mContext.getString(R.string.no_result)+rCode);
			break;
		}
		
	}

	/**
	 * 返回markeroptions
	 */
	private ArrayList<MarkerOptions> getGasStation(List<PoiItem> mPois) {
		ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
		for (int i = 0; i < mPois.size(); i++) {
			PoiItem item = mPois.get(i);
			MarkerOptions option = new MarkerOptions()
										.position(new LatLng(mPois.get(i).getLatLonPoint()
															.getLatitude(), mPois.get(i).getLatLonPoint()
															.getLongitude()))
										.title(mPois.get(i).getTitle())
										.snippet(mPois.get(i).getSnippet())
								;
			options.add(option);
		}
		return options;
	}
}
