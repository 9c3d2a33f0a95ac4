/*
 * Shows a map of service stores around the device's current location, with a store list that the
 * menu button shows and hides. onCreate sets up the map and registers a location listener. Each
 * non-null fix is stored in curLocationInfo, drawn as the my-location point and used to centre the
 * map, and then starts a request for that city's stores. A successful reply replaces
 * storeLocationList, redraws one marker per store and rebuilds the list adapter. Tapping a marker
 * opens an info window, and tapping that window opens StoreActivity. onDestroy nulls mMapView, and
 * the location and network callbacks check it before they touch the map.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.melvirel.map.lbs.BDLocationSDK;
import com.melvirel.map.lbs.LocationInfo;
import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.discovery.adapter.StoreLocationAdapter;
import com.melvirel.recycle.discovery.bean.StoreLocation;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.data.StoreLocationData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.ConvertUtils;
import com.nhdata.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AroundStoreActivity extends BiActivity implements View.OnClickListener{

	/**
	 * Starts hidden and is hidden again by any map touch and by onPause; only the menu button
	 * makes it visible.
	 */
	ListView list;
	StoreLocationAdapter adapter;

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	private UiSettings mUiSettings;
	/**
	 * Holds the latest non-null fix; getStoreLocationInfo reads its city, so a store request can
	 * only follow a fix.
	 */
	private LocationInfo curLocationInfo;
	private BDLocationSDK mBDLocationSDK;
	/**
	 * Starts empty and is replaced wholesale by each non-empty server list; the markers and the
	 * adapter are both built from it.
	 */
	private List<StoreLocation> storeLocationList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_engineer_activity);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("周边网点");

		findViewById(R.id.back).setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.mapView);// 地图控件
		list = (ListView) findViewById(R.id.list);
		list.setVisibility(View.GONE);

		storeLocationList = new ArrayList<StoreLocation>();
		// initBaiduMap must run before the map listeners below are attached, because it assigns
		// mBaiduMap.
		findViewById(R.id.menu).setOnClickListener(this);

		//初始化地图
		initBaiduMap();
		//获取定位信息
		getLocationInfo();
		//地图点击事件
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			// Any touch on the map, such as a pan or a zoom, hides the store list.
			@Override
			public void onTouch(MotionEvent event) {
				list.setVisibility(View.GONE);
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			public void onMapClick(LatLng point) {
				// A tap on empty map closes the open info window.
				mBaiduMap.hideInfoWindow();
			}
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				// Returning false leaves map POI taps unhandled here.
				return false;
			}
		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Each marker carries its store as JSON under "MarkerData", written in
				// updateStoreLocationInfoInMap. The key must match in both places.
				String data = marker.getExtraInfo().getString("MarkerData");
				if (!TextUtils.isEmpty(data)) {
					final StoreLocation storeLocation = GsonUtils.toObject(data, StoreLocation.class);
					// If the stored JSON cannot be read back as a StoreLocation, the tap is
					// consumed and no window is shown.
					if (storeLocation == null) {
						return true;
					}
					LatLng markerLatLng = marker.getPosition();// 获取marker标注的位置
					Button button = new Button(AroundStoreActivity.this);
					button.setGravity(Gravity.CENTER);
					button.setBackgroundResource(R.drawable.map_info_window);
					button.setMaxWidth(ConvertUtils.dp2px(AroundStoreActivity.this, 250));
					button.setText(storeLocation.getName()+ "\n地址："+storeLocation.getAddress()+" （查看详情）");
					button.setTextColor(getResources().getColor(R.color.ff666666));
					button.setTextSize(13);
					// 监听点击infowindow事件
					InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
						public void onInfoWindowClick() {
							Intent intent = new Intent();
							intent.setClass(AroundStoreActivity.this, StoreActivity.class);
							intent.putExtra("StoreLocationInfo", storeLocation);
							startActivity(intent);
						}
					};
					// The window is drawn from the styled button; -47 is the vertical offset from
					// the marker position, and the listener receives taps on the window.
					mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),
							markerLatLng, -47, listener);
					mBaiduMap.showInfoWindow(mInfoWindow);
				}
				// The tap is reported as handled even when the marker carries no data.
				return true;
			}
		});
	}

	/**
	 * Maps the city name of the last fix to a city id through XMLParseUtil.findCity, and sends the
	 * id, turned into a string by the +"", as "cityId". It is called only from
	 * updateLocationInfoInMap, so every accepted fix sends a new request.
	 */
	private void getStoreLocationInfo(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityId", XMLParseUtil.findCity(curLocationInfo.getCity()).getCityId()+"");
		MelviRelHttpUtils.get("https://srv.app.example/mobileListStoreOneCity", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastView.show(AroundStoreActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				StoreLocationData storeData = GsonUtils.toObject(
						responseInfo.result, StoreLocationData.class);
				if (storeData.checkMsgCode()) {
					if (mMapView == null || storeData.getContent() == null
							|| storeData.getContent().getList() == null
							|| storeData.getContent().getList().isEmpty()) {
						// An empty or missing list leaves the markers and list from the previous
						// load in place; an answer after onDestroy, which nulls mMapView, is dropped.
						return;
					} else {
						storeLocationList = storeData.getContent().getList();
						updateStoreLocationInfoInMap();
						updateStoreLocationInfoList();
					}
				} else {
					// When the message code check fails, the server's description is shown as a
					// toast and the map is left as it was.
					ToastView.show(AroundStoreActivity.this, storeData.getMsgDesc(), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private void updateStoreLocationInfoList(){
		// A new adapter is built on each load rather than refreshing the old one.
		adapter = new StoreLocationAdapter(AroundStoreActivity.this, storeLocationList);
		list.setAdapter(adapter);
	}

	private void updateStoreLocationInfoInMap() {
		// clear removes all overlays, including the previous markers, before the current list is
		// drawn.
		mBaiduMap.clear();
		for(int i=0; i< storeLocationList.size(); i++){
			// add store markers
			LatLng point = new LatLng(storeLocationList.get(i).getLatitude(),storeLocationList.get(i).getLongitude());

			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
			OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
			Marker marker = (Marker)mBaiduMap.addOverlay(option);
			storeLocationList.get(i).setName(storeLocationList.get(i).getName());
			Bundle bundle = new Bundle();
			// The store is stored as JSON in the marker's extra bundle, so onMarkerClick can
			// rebuild it later without an index into storeLocationList.
			String data = GsonUtils.toJson(storeLocationList.get(i));
			bundle.putString("MarkerData", data);
			marker.setExtraInfo(bundle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.menu:
				// Toggles the list between GONE and VISIBLE; a list in any other visibility state
				// is left unchanged.
				if(View.GONE == list.getVisibility()){
					list.setVisibility(View.VISIBLE);
				}else if(list.getVisibility() == View.VISIBLE){
					list.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * 初始化地图定位
	 */
	private void initBaiduMap(){
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mMapView.removeViewAt(1);//去掉百度logo
		mMapView.showZoomControls(false);
		// NORMAL mode does not move the camera by itself; true enables the direction arrow, and
		// null keeps the SDK's default location icon.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setZoomGesturesEnabled(true);
		mUiSettings.setScrollGesturesEnabled(true);
		mUiSettings.setRotateGesturesEnabled(true);
		mUiSettings.setOverlookingGesturesEnabled(true);
		mUiSettings.setCompassEnabled(false);
	}

	/**
	 * 获取当前定位信息
	 */
	private void getLocationInfo(){
		// The listener ignores null fixes; each accepted fix updates the map and triggers a new
		// store request.
		mBDLocationSDK = new BDLocationSDK(this);
		mBDLocationSDK.setOnGetLocationListener(new BDLocationSDK.OnGetLocationListener() {
			@Override
			public void onGetLocation(LocationInfo locationInfo) {
				if (locationInfo != null) {
					curLocationInfo = locationInfo;
					updateLocationInfoInMap();
				}
			}
		});
	}

	/**
	 * 把当前定位地址设置到地图上
	 */
	private void updateLocationInfoInMap(){
		// mMapView is null after onDestroy, so a fix that arrives late does nothing.
		if (mMapView != null) {
			// The accuracy circle uses the fix's radius, and the arrow uses its direction.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(curLocationInfo.getRadius())
					.direction(curLocationInfo.getDirection()).latitude(curLocationInfo.getLatitude())
					.longitude(curLocationInfo.getLongitude()).build();

			mBaiduMap.setMyLocationData(locData);
			LatLng latLng = new LatLng(curLocationInfo.getLatitude(),curLocationInfo.getLongitude());
			// newLatLng moves only the centre, so the current zoom level is kept.
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
			getStoreLocationInfo();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// MapView has its own lifecycle, so each activity callback is passed on to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hiding the list here means the screen returns with only the map showing.
		list.setVisibility(View.GONE);
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Turn off the location layer before the view is destroyed. Nulling mMapView stops later
		// fixes and answers from touching the map.
		mBDLocationSDK.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

}
