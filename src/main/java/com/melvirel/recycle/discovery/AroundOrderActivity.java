/*
 * Lists recycle orders around the user's city. listData is created once in onCreate and shared
 * with the adapter. Each onResume asks for the first page of orders for RecycleApp.mCity while a
 * progress dialog shows. A successful, non-empty answer replaces listData's contents and notifies
 * the adapter. When a started activity returns with result code 99, this screen closes as well.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.discovery.adapter.AroundOrderAdapter;
import com.melvirel.recycle.discovery.bean.AroundOrder;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.data.AroundOrderData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AroundOrderActivity extends BiActivity implements View.OnClickListener {
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
	 */
	List<AroundOrder> listData;
	AroundOrderAdapter adapter;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_order_activity);
		((TextView) findViewById(R.id.title)).setText("周边回收单");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		list = (ListView) findViewById(R.id.list);
		listData = new ArrayList<AroundOrder>();
		adapter = new AroundOrderAdapter(this, listData);
		list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from another screen fetches the orders again.
		getAroundOrder();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	private void getAroundOrder() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityId", RecycleApp.mCity.getCityId() + "");
		// The page is always 0; no later pages are requested here.
		params.put("currentPage", "0");
		MelviRelHttpUtils.getWithDialog(this, "https://srv.app.example/mobileListOrdersArround", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						// On a network failure only a toast appears, and the rows already shown
						// stay.
						ToastView.show(AroundOrderActivity.this,
								R.string.net_error, Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						AroundOrderData responseData = GsonUtils.toObject(
								responseInfo.result, AroundOrderData.class);
						if (responseData.checkMsgCode()) {
							// A missing or empty list leaves the old rows showing; the list is
							// cleared only when new rows have arrived.
							if (null != responseData.getContent()
									&& null != responseData.getContent()
											.getList()
									&& !responseData.getContent().getList()
											.isEmpty()) {
								listData.clear();
								for (int i = 0; i < responseData.getContent()
										.getList().size(); i++) {
									listData.add(responseData.getContent()
											.getList().get(i));
								}
								// notifyDataSetChanged is needed because the adapter's list was
								// changed in place.
								adapter.notifyDataSetChanged();
							}
						} else {
							ToastView.show(AroundOrderActivity.this,
									responseData.getMsgDesc(), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 99 also finishes this screen; the request code and data are not checked.
		if (99 == resultCode) {
			this.finish();
		}
	}
}
