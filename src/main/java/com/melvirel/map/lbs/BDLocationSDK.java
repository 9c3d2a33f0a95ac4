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

	private final String TAG = getClass().getName();

	private LocationClient mLocationClient;

	private MyLocationListener mMyLocationListener;

	public BDLocationSDK(Context mContext) {
		init(mContext);
	}

	/**
	 * Requests repeat every 1500 ms in high-accuracy mode with addresses, until a location type in
	 * the accepted set or stop() stops the client.
	 */
	private void init(Context mContext) {
		mLocationClient = new LocationClient(mContext);

		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		int span = 1500;
		option.setScanSpan(span);// 设置发起定位请求的间隔时间为1500ms
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);

		mLocationClient.start();
	}

	public void stop() {
		mLocationClient.stop();
	}

	public void setOnGetLoncationListener(
			OnGetLoncationListener mOnGetLoncationListener) {
		this.mOnGetLoncationListener = mOnGetLoncationListener;
	}

	/**
	 * May be set after construction. An accepted result that arrives while this is null still
	 * stops the client and is then dropped.
	 */
	private OnGetLoncationListener mOnGetLoncationListener;

	public interface OnGetLoncationListener {
		public void onGetLoncation(LocationInfo mLocationInfo);
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				LocationInfo mLocationInfo = new LocationInfo();
				mLocationInfo.setAddress(location.getAddrStr());
				mLocationInfo.setAltitude(location.getAltitude() + "");
				mLocationInfo.setCode(location.getLocType() + "");
				mLocationInfo.setCoorTpye(location.getCoorType());
				mLocationInfo.setCity(location.getCity());
				mLocationInfo.setCityCode(location.getCityCode());
				mLocationInfo.setDirection(location.getDirection());
				mLocationInfo.setDistrict(location.getDistrict());
				mLocationInfo.setLatitude(location.getLatitude());
				mLocationInfo.setLongtitude(location.getLongitude());
				mLocationInfo.setNetworkTpye(location.getNetworkLocationType());
				mLocationInfo.setOperationers(location.getOperators());
				mLocationInfo.setProvince(location.getProvince());
				mLocationInfo.setRadius(location.getRadius());
				mLocationInfo.setSpeed(location.getSpeed());
				mLocationInfo.setSatellite(location.getSatelliteNumber());
				mLocationInfo.setStreet(location.getStreet());
				mLocationInfo.setStreetNumber(location.getStreetNumber());
				mLocationInfo.setTime(location.getTime());

				// Only these location types stop the client and deliver the result. Any other type
				// is logged, and polling continues.
				if (61 == location.getLocType()
						|| 65 == location.getLocType()
						|| 66 == location.getLocType()
						|| 68 == location.getLocType()
						|| 161 == location.getLocType()) {

					// Stopped before the callback runs, so the listener sees the accepted result
					// and polling has already ended.
					mLocationClient.stop();

					if (mOnGetLoncationListener != null) {
						mOnGetLoncationListener.onGetLoncation(mLocationInfo);
					}

				} else {
					Log.e(TAG, "code:" + mLocationInfo.getCode());
				}
			}

		}

	}
}
