/*
 * Each fix from the Baidu client is copied field by field into a LocationInfo and then judged by
 * its location type code. A code in the accepted set stops the client first and only then hands
 * the LocationInfo to the listener, so this branch runs at most once per start. Any other code is
 * logged and the client keeps polling. The listener is read when a fix arrives, so set it right
 * after construction: an accepted fix stops polling whether or not a listener is present.
 */
package com.melvirel.map.lbs;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps a Baidu LocationClient that starts polling as soon as it is constructed and reports an
 * accepted result to the listener. Its owner calls stop() when it ends, as an accepted result may
 * never come.
 */
public class BDLocationSDK {

	/**
	 * Built from the runtime class, so a subclass logs under its own name.
	 */
	private final String TAG = getClass().getName();

	private LocationClient mLocationClient;

	private MyLocationListener mMyLocationListener;

	public BDLocationSDK(Context context) {
		init(context);
	}

	/**
	 * Requests repeat every 1500 ms in high-accuracy mode with addresses, until a location type in
	 * the accepted set or stop() stops the client.
	 */
	private void init(Context context) {
		mLocationClient = new LocationClient(context);

		mMyLocationListener = new MyLocationListener();
		// Registered before start() so that the very first fix already reaches the inner listener.
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1500);// 设置发起定位请求的间隔时间为1500ms
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);

		mLocationClient.start();
	}

	public void stop() {
		mLocationClient.stop();
	}

	public void setOnGetLocationListener(
			OnGetLocationListener mOnGetLocationListener) {
		this.mOnGetLocationListener = mOnGetLocationListener;
	}

	private OnGetLocationListener mOnGetLocationListener;

	public interface OnGetLocationListener {
		public void onGetLocation(LocationInfo locationInfo);
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is skipped without stopping, so polling simply goes on.
			if (location != null) {
				LocationInfo locationInfo = new LocationInfo();
				locationInfo.setAddress(location.getAddrStr());
				// Altitude and the type code are kept as strings; a type code of 161 is stored as
				// "161", which is also what the log line below prints.
				locationInfo.setAltitude(location.getAltitude() + "");
				locationInfo.setCode(location.getLocType() + "");
				locationInfo.setCoorType(location.getCoorType());
				locationInfo.setCity(location.getCity());
				locationInfo.setCityCode(location.getCityCode());
				locationInfo.setDirection(location.getDirection());
				locationInfo.setDistrict(location.getDistrict());
				locationInfo.setLatitude(location.getLatitude());
				locationInfo.setLongitude(location.getLongitude());
				locationInfo.setNetworkType(location.getNetworkLocationType());
				locationInfo.setOperators(location.getOperators());
				locationInfo.setProvince(location.getProvince());
				locationInfo.setRadius(location.getRadius());
				locationInfo.setSpeed(location.getSpeed());
				locationInfo.setSatellite(location.getSatelliteNumber());
				locationInfo.setStreet(location.getStreet());
				locationInfo.setStreetNumber(location.getStreetNumber());
				locationInfo.setTime(location.getTime());

				if (61 == location.getLocType()
						|| 65 == location.getLocType()
						|| 66 == location.getLocType()
						|| 68 == location.getLocType()
						|| 161 == location.getLocType()) {

					// Stopping before the callback ends polling, so no later fix can be delivered
					// after this one.
					mLocationClient.stop();

					if (mOnGetLocationListener != null) {
						mOnGetLocationListener.onGetLocation(locationInfo);
					}

				} else {
					// Rejected fixes leave the client running, so the next request follows 1500 ms
					// later.
					Log.e(TAG, "code:" + locationInfo.getCode());
				}
			}

		}

	}
}
