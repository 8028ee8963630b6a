/*
 * Runs one AMap location fix and hands the result to a listener. Each constructor stores one of
 * two listener kinds. initLocation then builds the client with getDefaultOption and the callback,
 * and startLocation applies the locationOption field and starts it. When the callback fires, it
 * delivers coordinates or province and city, then stops the client and sets it to null, so an
 * instance serves a single fix.
 */
package com.telsavo.dlcm.othertool.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位
 */
public class GetLocation {
	private Context mContext;	
	// 高德定位客户端
	private AMapLocationClient locationClient = null;
	// 高德定位客户端配置
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	private onGetLocationListener monGetLocationListener;
	private onGetAddressListener monGetAddressListener;
	/**
	 * 设置定位监听
	 */
	public interface onGetAddressListener {
		public void getAddress(String province, String city);
	}
	/**
	 * 设置定位监听
	 */
	public interface onGetLocationListener {
		public void getLocation(double[] location);
	}
	
	/**
	 * Only the address listener is set, so this caller gets province and city but no coordinates.
	 */
	public GetLocation(Context context, onGetAddressListener addressListener){
		mContext = context;
		monGetAddressListener = addressListener;
		initLocation();
		startLocation();
	} 
	
	/**
	 * Only the coordinate listener is set, so no address is reported.
	 */
	public GetLocation(Context context, onGetLocationListener onMapLocationListener){
		mContext = context;
		monGetLocationListener = onMapLocationListener;
		initLocation();
		startLocation();
	} 
	
	/**
	 * 开始定位
	 */
	private void startLocation() {
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();	
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		locationClient = new AMapLocationClient(mContext.getApplicationContext());
		locationClient.setLocationOption(getDefaultOption());
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * 高德定位监听
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation location) {
			// Index 0 is latitude and index 1 longitude. Both stay 0.0 when location is null or
			// errorCode is nonzero, so a failed fix reaches the listener as 0.0, 0.0.
			double[] coordinates = new double[]{0.0,0.0};
			// 在定位结束后，在合适的生命周期调用onDestroy()方法
			// 在单次定位情况下，定位无论成功与否，都无需调用onDestroy()方法
			if (null != location) {
				Utils.getLocationStr(location);
				if(location.getErrorCode() == 0){
					coordinates[0] = location.getLatitude();
					coordinates[1] = location.getLongitude();
				}
			}else{
				coordinates[0] = 0.00;
				coordinates[1] = 0.00;
			}
			
			if (null != monGetLocationListener) {
				monGetLocationListener.getLocation(coordinates);
			}
			if(null != monGetAddressListener){
				// Province and city are passed even when errorCode is nonzero, and both are null
				// when location is null.
				monGetAddressListener.getAddress(null != location ? location.getProvince() : null,
						null != location ? location.getCity() : null);
			}
			locationClient.stopLocation();
			locationClient.stopAssistantLocation();
			locationClient=null;
			monGetLocationListener = null;
		}
	};

	/**
	 * 配置参数
	 */
	private AMapLocationClientOption getDefaultOption() {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 可选，设置是否gps优先，只在高精度模式下有效。默认关闭
		mOption.setGpsFirst(false);
		// 可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
		mOption.setHttpTimeOut(30000);
		// 可选，设置定位间隔。默认为2秒
		long timegap = 1000 * 60 * 60;
		// timegap is 1000 × 60 × 60 = 3,600,000 ms, one hour between fixes.
		mOption.setInterval(timegap);
		// 可选，设置是否返回逆地理地址信息。默认是true
		mOption.setNeedAddress(true);
		//可选，是否单次定位。默认是false
		mOption.setOnceLocation(true);
		//可选，是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
		mOption.setOnceLocationLatest(false);
		//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
		 AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		//可选，设置定位设备失效后是否传感器辅助。默认false
		mOption.setSensorEnable(false);

		return mOption;
	}
}
