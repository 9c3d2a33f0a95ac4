/*
 * Sends the app's HTTP requests through an HttpUtils client and adds the same device and app
 * fields to each GET query or POST body. get and post build the common parameters, add the
 * caller's entries and send. Their overloads without params pass null, and the WithDialog variants
 * show a loading indicator first. uploadDialog builds its own loading dialog on LoadingUtils'
 * shared static field before calling upload. isSuccess checks a response code against
 * REQUEST_SUCCESS.
 */
package com.melvirel.recycle.net;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.other.xutils.HttpUtils;
import com.nhdata.common.other.xutils.http.RequestParams;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.other.xutils.http.client.HttpRequest;
import com.nhdata.common.utils.AppUtils;
import com.nhdata.common.utils.DeviceUtils;
import com.nhdata.common.utils.LoadingUtils;

import java.util.Map;

public class MelviRelHttpUtils {
	public static final String MAIN_URL = "https://srv.app-backend.example/";
	/**
	 * The response code that isSuccess treats as success; any other code, null included, counts as
	 * failure.
	 */
	public static final String REQUEST_SUCCESS = "0000";
	
	/**
	 * Each call makes a fresh RequestParams, so time holds the current milliseconds when the
	 * params are built. Appending "" to the IMEI turns a null result into the text null rather
	 * than leaving the field out.
	 */
	public static RequestParams getGetCommonRequestParams() {
		RequestParams commonParams = new RequestParams();
		commonParams.addQueryStringParameter("time", System.currentTimeMillis() + "");
		commonParams.addQueryStringParameter("driverId", DeviceUtils.getIMEI(RecycleApp.mInstance) + "");
		commonParams.addQueryStringParameter("platform", "android");
		commonParams.addQueryStringParameter("release", DeviceUtils.getRelease());
		commonParams.addQueryStringParameter("brand", DeviceUtils.getBrand());
		commonParams.addQueryStringParameter("model", DeviceUtils.getModel());
		commonParams.addQueryStringParameter("netype", DeviceUtils.getNetType(RecycleApp.mInstance));
		commonParams.addQueryStringParameter("version", AppUtils.getVersionName(RecycleApp.mInstance));
		
		return commonParams;
	}
	
	/**
	 * Carries the same eight fields as the GET version, but as body parameters instead of query
	 * string parameters.
	 */
	public static RequestParams getPostCommonRequestParams() {
		RequestParams commonParams = new RequestParams();
		commonParams.addBodyParameter("time", System.currentTimeMillis() + "");
		commonParams.addBodyParameter("driverId", DeviceUtils.getIMEI(RecycleApp.mInstance) + "");
		commonParams.addBodyParameter("platform", "android");
		commonParams.addBodyParameter("release", DeviceUtils.getRelease());
		commonParams.addBodyParameter("brand", DeviceUtils.getBrand());
		commonParams.addBodyParameter("model", DeviceUtils.getModel());
		commonParams.addBodyParameter("netype", DeviceUtils.getNetType(RecycleApp.mInstance));
		commonParams.addBodyParameter("version", AppUtils.getVersionName(RecycleApp.mInstance));
		
		return commonParams;
	}
	
	public static void get(String url, RequestCallBack<?> callBack) {
		get(url, null, callBack);
	}
	
	/**
	 * Makes a new client for each request and gives it a cache expiry of 0 before sending. The
	 * caller's entries go on top of the common fields. A null entry or an empty key is dropped,
	 * and an empty or null value is still sent as an empty string, so {"page":"2","q":null} adds
	 * page=2 and q= to the query.
	 */
	public static void get(String url, Map<String, String> params, final RequestCallBack<?> callBack) {
		HttpUtils httpUtils = new HttpUtils(RecycleApp.getInstance());
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams requestParams = getGetCommonRequestParams();
		
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry != null) {
					String key = entry.getKey();
					String value = entry.getValue();
					
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					
					if (TextUtils.isEmpty(value)) {
						requestParams.addQueryStringParameter(key, "");
					} else {
						requestParams.addQueryStringParameter(key, value);
					}
				}
			}
		}
		
		httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, callBack);
	}
	
	public static void post(String url, RequestCallBack<?> callBack) {
		post(url, null, callBack);
	}
	
	/**
	 * Mirrors the GET overload but adds the caller's entries to the body, with the same rules for
	 * empty keys and values.
	 */
	public static void post(String url, Map<String, String> params, final RequestCallBack<?> callBack) {
		HttpUtils httpUtils = new HttpUtils(RecycleApp.getInstance());
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams requestParams = getPostCommonRequestParams();
		
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry != null) {
					String key = entry.getKey();
					String value = entry.getValue();
					
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					
					if (TextUtils.isEmpty(value)) {
						requestParams.addBodyParameter(key, "");
					} else {
						requestParams.addBodyParameter(key, value);
					}
				}
			}
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
	}
	
	public static boolean isSuccess(String code) {
		return REQUEST_SUCCESS.equals(code);
	}

	/**
	 * Only shows the loading indicator before sending; this method does not dismiss it.
	 */
	public static void getWithDialog(Activity activity, String url, Map<String, String> params,
			final RequestCallBack<?> callBack) {
		LoadingUtils.showLoading(activity, R.drawable.loading);
		get(url, params, callBack);
	}

	public static void postWithDialog(Activity activity, String url, Map<String, String> params,
			final RequestCallBack<?> callBack) {
		LoadingUtils.showLoading(activity, R.drawable.loading);
		post(url, params, callBack);
	}
	
	public static void upload(String url, RequestParams requestParams, final RequestCallBack<?> callBack) {
		// Builds the client with a second argument of 60 * 1000. Unlike get and post, it adds no
		// common parameters and sets no cache expiry.
		HttpUtils httpUtils = new HttpUtils(RecycleApp.getInstance(), 60 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
	}
	
	/**
	 * Does nothing at all, not even the upload, when LoadingUtils.loadingDialog already exists.
	 * Otherwise it creates that shared dialog, shows it and then sends the upload.
	 */
	public static void uploadDialog(final Activity activity, String url, RequestParams requestParams, final RequestCallBack<?> callBack) {
		if (LoadingUtils.loadingDialog == null) {
			LoadingUtils.loadingDialog = new Dialog(activity, R.style.loadingDialog);
			LoadingUtils.loadingDialog.setContentView(R.layout.loading_dialog);
			// Back presses and touches outside the dialog cannot close it, so it stays until code
			// dismisses it.
			LoadingUtils.loadingDialog.setCancelable(false);
			LoadingUtils.loadingDialog.setCanceledOnTouchOutside(false);
			
			ImageView loadingIV = (ImageView) LoadingUtils.loadingDialog.findViewById(R.id.loadingIV);
			loadingIV.setImageResource(R.drawable.loading);
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading);
			loadingIV.startAnimation(anim);
			LoadingUtils.loadingDialog.show();
			
			// Sixty seconds after being posted, this task calls dismissLoading and shows a short
			// toast. It is posted before the upload starts.
			LoadingUtils.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LoadingUtils.dismissLoading();
					ToastView.show(activity, "上传失败", Toast.LENGTH_SHORT);
				}
			}, 60 * 1000);
			
			upload(url, requestParams, callBack);
		}
	}
}
