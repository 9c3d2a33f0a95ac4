/*
 * Sets up shared services once per process start and keeps a static handle to the application
 * object. The handle is stored before any other step, so the later steps can use getInstance(),
 * including the XML import, which receives it directly. exit() stops the heartbeat service before
 * killing its own process.
 */
package com.melvirel.recycle;

import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.melvirel.recycle.activity.city.bean.City;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.service.HeartbeatService;
import com.nhdata.common.constant.SystemConst;
import com.nhdata.common.utils.RunOnUiThreadUtils;

public class RecycleApp extends Application {

	private final static String TAG = RecycleApp.class.getName();

	public static RecycleApp mInstance = null;

	public static City mCity;

	@Override
	public void onCreate() {
		super.onCreate();

		mInstance = this;
		RunOnUiThreadUtils.init();
		SystemConst.init(getApplicationContext(), "RecycleApp");
		StatService.setSessionTimeOut(30);
		StatService.setLogSenderDelayed(0);
		SDKInitializer.initialize(getApplicationContext());
		XMLParseUtil.importXML(mInstance);
	}

	public static RecycleApp getInstance() {
		return mInstance;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	public void exit() {
		// Stopped first, since nothing in this process runs after killProcess.
		stopService(new Intent(this, HeartbeatService.class));
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
