/*
 * Turns a coordinate into an address and delivers it through an Android Message supplied by the
 * caller. regeocode starts an asynchronous AMap reverse geocode with this object as listener.
 * onRegeocodeSearched builds a JSON string of address parts, or an empty string. It puts that
 * string in message.obj and sends the message to its target Handler.
 */
package com.telsavo.dlcm.othertool.map;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telsavo.dlcm.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.lang.StringUtils;

public class Regeocode implements GeocodeSearch.OnGeocodeSearchListener {

	private Context context;
	private Message message;
	private LatLonPoint Point;

	public Regeocode(Context context,Message msg) {
		this.context=context;
		message=msg;
	}

	public void regeocode(LatLonPoint latlng) {
		Point=latlng;
		// 逆编码查询第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示坐标系
		GeocodeSearch  geocoderSearch = new GeocodeSearch(context);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// The radius is 200 metres. "autonavi" names AMap's own coordinate system, so latlng must
		// already be in it.
		RegeocodeQuery query = new RegeocodeQuery(latlng, 200, "autonavi");

		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// A forward-geocode result also answers the Message, always with an empty string.
		message.obj = "";
		message.sendToTarget();
	}
	
	private static String logTag = Regeocode.class.getSimpleName();
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Shows the raw result code as a toast on every callback, whether or not it succeeded.
		ToastUtil.show(context, String.valueOf(rCode));
		// Stays empty, and is sent as such, when rCode is not 1000 (success), the result is null or
		// no formatted address exists.
		String address = "";
		if (rCode == 1000 && result != null) {
			if (result.getRegeocodeAddress() != null
					&& StringUtils.isNotEmpty(result.getRegeocodeAddress()
							.getFormatAddress())) {

                String addr = result.getRegeocodeAddress().getFormatAddress();
                String province = result.getRegeocodeAddress().getProvince();
                String city = result.getRegeocodeAddress().getCity();
                String district = result.getRegeocodeAddress().getDistrict();

				try {
					if(StringUtils.isNotEmpty(addr)||StringUtils.isNotEmpty(district)){
						// split treats district as a regular expression. An empty or null district
						// is not split on: adds is addr alone. If district is missing from addr or
						// ends it, adds has one element too. Then adds[1] throws into the catch below.
						String[] adds=StringUtils.isEmpty(district)?new String[]{addr}:addr.split(district);
                        // For addr AXB and district X, adds is [A, B], so titAddr is AX, botAddr
                        // is AXB附近 and xiangxi is B附近.
                        String titAddr = adds[0] + district;
						Log.i(logTag, "区域:" + adds[0] + district + "\n详细:" + adds[1] + "\n......\n");
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("titAddr", titAddr);
                        maps.put("botAddr", addr + "附近");
                        maps.put("province", province);
                        maps.put("city", city);
                        maps.put("district", district);
                        maps.put("xiangxi", adds[1] + "附近");
                        // The JSON object carries the keys titAddr, botAddr, province, city,
                        // district and xiangxi.
                        address = JsonUtils.toJson(maps);
					}
				} catch (Exception e) {
					// 按区县拆分地址失败时，只返回完整地址
					if (StringUtils.isNotEmpty(addr)||StringUtils.isNotEmpty(district)) {
                        // The fallback leaves out titAddr, keeps botAddr without the 附近 suffix and
                        // builds xiangxi from district alone; a null district gives the text
                        // null附近.
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("botAddr", addr);
                        maps.put("province", province);
                        maps.put("city", city);
                        maps.put("district", district);
                        maps.put("xiangxi", district + "附近");
                        address = JsonUtils.toJson(maps);
					}
				}

			}
		}
		// obj is either the JSON text or the empty string, so the target Handler must read an
		// empty string as no address.
		message.obj =address;
		message.sendToTarget();
	}

}
