/*
 * Uploads the device location about once a minute while the service runs. The first onStartCommand
 * creates a Timer whose task posts a message to mHandler on the main thread. The handler stops the
 * previous location client, creates a new one and registers a listener. Each non-null fix goes to
 * handleLocationInfo, which posts the cached login key and coordinates to the server. onDestroy
 * cancels the timer and stops the current client.
 */
package com.melvirel.recycle.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.melvirel.map.lbs.BDLocationSDK;
import com.melvirel.map.lbs.LocationInfo;
import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.BaseData;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传当前的GPS信息
 *
 */
public class HeartbeatService extends Service{
	
	private final String TAG = HeartbeatService.class.getName();
	
	/**
	 * Created only on the first onStartCommand and reused after that, so repeated start requests
	 * never add a second timer.
	 */
	private Timer mTimer;
	/**
	 * Holds the client created on the latest tick, so that the next tick and onDestroy can stop
	 * it.
	 */
	private BDLocationSDK mBDLocationSDK;
	/**
	 * Built without a looper, so it binds to the thread that creates the service, which is the
	 * main thread. The timer posts here so the location work runs on that thread.
	 * R.string.app_name is used only as the message code that GetLocationTask sends.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case R.string.app_name:
					getLocationInfo();
					break;
			}
			
		}
		
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(null == mTimer){
			mTimer = new Timer();
			// A zero delay runs the first tick at once, then every 60,000 ms. Fixed-rate timing
			// runs late ticks in quick succession to catch up.
			mTimer.scheduleAtFixedRate(new GetLocationTask(),
					0, 1000 * 60);// 每隔一分钟上传一次GPS信息
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
		if (null != mBDLocationSDK) {
			mBDLocationSDK.stop();
		}
		super.onDestroy();
	}
	
	private void getLocationInfo(){
		// A client still waiting for a fix from the last minute is stopped, so clients don't pile up.
		if (null != mBDLocationSDK) {
			mBDLocationSDK.stop();
		}
		mBDLocationSDK = new BDLocationSDK(this);
		mBDLocationSDK.setOnGetLocationListener(new BDLocationSDK.OnGetLocationListener() {
			
			@Override
			public void onGetLocation(LocationInfo locationInfo) {
				// A null fix is dropped, and the next tick tries again.
				if(locationInfo!=null) {
					handleLocationInfo(locationInfo);
				}
			}
		});

	}
	
	private void handleLocationInfo(LocationInfo locationInfo){
		
		
		LoginInfoContent content = LoginInfoCache.get(HeartbeatService.this);
		// Uploads only when a login is cached and its user type equals 3; otherwise the fix is
		// discarded.
		if (null != content && 3 == content.getUserType()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", content.getKey());
			// The coordinates are sent as strings built by concatenation.
			params.put("longitude", locationInfo.getLongitude() + "");
			params.put("latitude", locationInfo.getLatitude() + "");
			
			MelviRelHttpUtils.post("https://srv.appvendor.example/mobileEngineerOnline", params, new RequestCallBack<String>() {

				// Failures are ignored; the next minute's fix sends a fresh upload.
				@Override
				public void onFailure(HttpException error, String msg) {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					BaseData data = GsonUtils.toObject(responseInfo.result, BaseData.class);
					if(null != data && data.checkMsgCode()) {
						Log.d(TAG, "updload heartbeat success");
					}
				}
			});
		}
		
	}
	
	
	/**
	 * Runs on the Timer's own thread and only posts a message, leaving the location work to
	 * mHandler.
	 */
	private class GetLocationTask extends TimerTask{

		@Override
		public void run() {
			if (null != mHandler) {
				mHandler.sendEmptyMessage(R.string.app_name);
			}
		}

	}
}
