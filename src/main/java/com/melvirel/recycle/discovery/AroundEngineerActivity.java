/*
 * Shows a map centred on the device's position, with one marker for each engineer in the current
 * city and a list of the same engineers that can be shown or hidden. onCreate sets up the map and
 * registers a location listener. Each non-null fix moves the map there and calls
 * getEngineerLocationInfo. A successful, non-empty answer replaces engineerLocationList and
 * rebuilds both the markers and the list adapter. Each marker carries its engineer as JSON, which
 * the marker click handler turns back into an info window that opens EngineerActivity. Touching
 * the map or pausing hides the list, and onDestroy stops location updates and nulls mMapView so
 * late callbacks skip the map.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.melvirel.recycle.discovery.adapter.EngineerLocationAdapter;
import com.melvirel.recycle.discovery.bean.EngineerLocation;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.data.EngineerLocationData;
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

public class AroundEngineerActivity extends BiActivity implements
		View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private UiSettings mUiSettings;
	/**
	 * Last non-null fix from the location listener. getEngineerLocationInfo reads its city, so the
	 * request is only sent from updateLocationInfoInMap, after a fix exists.
	 */
	private LocationInfo curLocationInfo;
	private BDLocationSDK mBDLocationSDK;

	/**
	 * Replaced as a whole by each non-empty server answer; the markers and the list rows are both
	 * built from it.
	 */
	private List<EngineerLocation> engineerLocationList;
	private ListView list;
	private EngineerLocationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_engineer_activity);
		((TextView) findViewById(R.id.title)).setText("周边工程师");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.mapView);
		list = (ListView) findViewById(R.id.list);
		// The list starts hidden; the menu button toggles it.
		list.setVisibility(View.GONE);
		engineerLocationList = new ArrayList<EngineerLocation>();
		findViewById(R.id.menu).setOnClickListener(this);

		// initBaiduMap must come first: the listeners set below and the location callback all use
		// mBaiduMap.
		initBaiduMap();
		getLocationInfo();
		// Any touch on the map hides the engineer list.
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {
				list.setVisibility(View.GONE);
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			/**
			 * 地图内 Poi 单击事件回调函数
			 * 
			 * @param poi
			 *            点击的 poi 信息
			 */
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			/**
			 * 地图单击事件回调函数
			 * 
			 * @param point
			 *            点击的地理坐标
			 */
			public void onMapClick(LatLng point) {
				// A tap on empty map closes the open info window.
				mBaiduMap.hideInfoWindow();
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// "MarkerData" holds the JSON that updateEngineerLocationInfoInMap attaches to
				// each marker.
				final String jsonData = marker.getExtraInfo().getString(
						"MarkerData");
				// Markers without this JSON, or whose JSON does not parse, show nothing but still
				// count as handled.
				if (!TextUtils.isEmpty(jsonData)) {
					final EngineerLocation engineerLocation = GsonUtils
							.toObject(jsonData, EngineerLocation.class);
					if (engineerLocation != null) {
						final LatLng markerLatLng = marker.getPosition();
						Button button = new Button(AroundEngineerActivity.this);
						button.setGravity(android.view.Gravity.CENTER);
						button.setBackgroundResource(R.drawable.map_info_window);
						// Width is capped at 250 dp, converted to pixels for the screen density.
						button.setMaxWidth(ConvertUtils.dp2px(
								AroundEngineerActivity.this, 250.0F));
						button.setText(engineerLocation.getName() + "\n地址："
								+ engineerLocation.getAddress() + " （查看详情）");
						button.setTextColor(getResources().getColor(
								R.color.ff666666));
						button.setTextSize(13);
						// 创建InfoWindow的点击事件监听者
						InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
							public void onInfoWindowClick() {
								Intent intent = new Intent();
								intent.setClass(AroundEngineerActivity.this,
										EngineerActivity.class);
								// The whole parsed engineer is passed on, so the detail screen
								// needs no new request.
								intent.putExtra("EngineerLocationInfo",
										engineerLocation);
								startActivity(intent);
							}
						};
						// The button is rendered to a bitmap and anchored at the marker with a y
						// offset of -47; it replaces any window shown before.
						mInfoWindow = new InfoWindow(
								BitmapDescriptorFactory.fromView(button),
								markerLatLng, -47, listener);
						mBaiduMap.showInfoWindow(mInfoWindow);
					}
				}
				// Returns true in every case, whether or not a window was shown.
				return true;
			}
		});
	}

	/**
	 * Sends the city id for the current fix to the server. The city name is mapped to its id
	 * through XMLParseUtil.findCity.
	 */
	private void getEngineerLocationInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"cityId",
				XMLParseUtil.findCity(curLocationInfo.getCity()).getCityId()
						+ "");
		MelviRelHttpUtils.get("https://srv.app.example/mobileListEngineerOneCity", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						// On a network failure only a toast appears; the map and list keep what
						// they had.
						ToastView.show(AroundEngineerActivity.this,
								R.string.net_error, Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						EngineerLocationData responseData = GsonUtils.toObject(
								responseInfo.result, EngineerLocationData.class);
						// If checkMsgCode fails, the server's own message text is shown instead.
						if (responseData.checkMsgCode()) {
							// A missing or empty list leaves the previous markers and list rows as
							// they were; an answer after onDestroy, which nulls mMapView, is dropped.
							if (null != mMapView && null != responseData.getContent()
									&& null != responseData.getContent()
											.getList()
									&& !responseData.getContent().getList()
											.isEmpty()) {
								engineerLocationList = responseData
										.getContent().getList();
								// Markers first, then list rows, both from the list just stored.
								updateEngineerLocationInfoInMap();
								updateEngineerLocationInfoList();
							}
						} else {
							ToastView.show(AroundEngineerActivity.this,
									responseData.getMsgDesc(), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	private void updateEngineerLocationInfoList() {
		// A fresh adapter is built for each new list rather than notifying the old one.
		adapter = new EngineerLocationAdapter(this, engineerLocationList);
		list.setAdapter(adapter);
	}

	private void updateEngineerLocationInfoInMap() {
		// clear removes every overlay, so markers from the last answer are gone before the new
		// ones are added.
		mBaiduMap.clear();
		for (int i = 0; i < engineerLocationList.size(); i++) {
			LatLng point = new LatLng(engineerLocationList.get(i).getLatitude(),
					engineerLocationList.get(i).getLongitude());
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_gcoding);
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions option = new MarkerOptions().position(point).icon(
					bitmap);
			// 在地图上添加Marker，并显示
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			// Each marker gets its own Bundle holding one engineer serialised as JSON.
			Bundle bundle = new Bundle();
			engineerLocationList.get(i).setName(
					engineerLocationList.get(i).getName());
			bundle.putString("MarkerData",
					GsonUtils.toJson(engineerLocationList.get(i)));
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
			// Flips between GONE and VISIBLE; a list in any other state is left as it is.
			if (View.GONE == list.getVisibility()) {
				list.setVisibility(View.VISIBLE);
			} else if (list.getVisibility() == View.VISIBLE) {
				list.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	private void initBaiduMap() {
		// Turns on the location layer in NORMAL mode with direction shown and the default icon.
		// Zoom buttons and the compass are off; zoom, scroll, rotate and overlook gestures are on.
		mBaiduMap = mMapView.getMap();
		// 打开定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mMapView.removeViewAt(1);
		mMapView.showZoomControls(false);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		mUiSettings = mBaiduMap.getUiSettings();
		mUiSettings.setZoomGesturesEnabled(true);
		mUiSettings.setScrollGesturesEnabled(true);
		mUiSettings.setRotateGesturesEnabled(true);
		mUiSettings.setOverlookingGesturesEnabled(true);
		mUiSettings.setCompassEnabled(false);
	}

	private void getLocationInfo() {
		// Null fixes are dropped; each non-null one is stored in curLocationInfo and refreshes the
		// map.
		mBDLocationSDK = new BDLocationSDK(this);
		mBDLocationSDK
				.setOnGetLocationListener(new BDLocationSDK.OnGetLocationListener() {
					@Override
					public void onGetLocation(LocationInfo locationInfo) {
						if (null != locationInfo) {
							curLocationInfo = locationInfo;
							updateLocationInfoInMap();
						}
					}
				});
	}

	/**
	 * Every fix moves the location dot, animates the camera to it and then asks for engineers
	 * again. So each location update sends a new engineer request.
	 */
	private void updateLocationInfoInMap() {
		if (mMapView != null) {
			// The accuracy circle uses the fix radius.
			MyLocationData locationData = new MyLocationData.Builder()
					.accuracy(curLocationInfo.getRadius())
					.direction(curLocationInfo.getDirection())
					.latitude(curLocationInfo.getLatitude())
					.longitude(curLocationInfo.getLongitude()).build();

			mBaiduMap.setMyLocationData(locationData);
			LatLng latLng = new LatLng(curLocationInfo.getLatitude(),
					curLocationInfo.getLongitude());
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(mapStatusUpdate);
			getEngineerLocationInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view gets the activity's lifecycle calls passed on to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The list is hidden on pause, so it is closed when the screen comes back.
		list.setVisibility(View.GONE);
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location layer is switched off before the map view is destroyed. Setting the field
		// to null makes late location and engineer callbacks skip the map.
		mBDLocationSDK.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	/**
	 * The info window from the latest marker click.
	 */
	private InfoWindow mInfoWindow;
}
