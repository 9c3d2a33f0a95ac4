/*
 * Shows the signed-in user's orders in four status tabs, with a sliding bar under the radio
 * buttons marking the selected tab. A tab change moves the bar with moveIndex and then reloads the
 * list through getReplaceOrder. onResume reloads the tab stored in curIndex, so the first load
 * after onCreate is for tab 0. Each load fetches orders for the current city, replaces the
 * contents of listData (which the adapter shares), and then shows the list.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.ReplaceOrderData;
import com.melvirel.recycle.personal.adapter.ReplaceOrderAdapter;
import com.melvirel.recycle.personal.bean.ReplaceOrder;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.DeviceUtils;
import com.nhdata.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplaceOrderActivity extends BiActivity implements View.OnClickListener{
	//我的代处理回收单activity
	RadioGroup rg;
	ListView list;
	/**
	 * Backing list shared by reference with the adapter. It is only cleared and refilled in place,
	 * never reassigned after onCreate, so the adapter always sees the current rows.
	 */
	List<ReplaceOrder> listData;
	ReplaceOrderAdapter adapter;
	LinearLayout ll_index;
	View v_index;
	/**
	 * Position 0–3 of the selected tab. moveIndex uses it as the bar's current slot, and onResume
	 * reloads the orders for it.
	 */
	int curIndex;
	/**
	 * Width of one tab slot, a quarter of the screen width; for example, 270 px on a 1080 px
	 * screen.
	 */
	int index_width;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		index_width = DeviceUtils.getScreenWidth(this) / 4;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repalce_order_activity);
		((TextView) findViewById(R.id.title)).setText("代处理回收单");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		rg = (RadioGroup) findViewById(R.id.rg);
		curIndex = 0;
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button maps to a position 0–3 that serves as both the bar slot and the
				// ordersStatusId sent to the server.
				switch (checkedId) {
				case R.id.rbtn_all:
					moveIndex(0);
					getReplaceOrder(0);
					break;
				case R.id.rbtn_handler:
					moveIndex(1);
					getReplaceOrder(1);
					break;
				case R.id.rbtn_faild:
					moveIndex(2);
					getReplaceOrder(2);
					break;
				case R.id.rbtn_success:
					moveIndex(3);
					getReplaceOrder(3);
					break;
				default:
					break;
				}
			}
		});
		list = (ListView) findViewById(R.id.list);
		listData = new ArrayList<ReplaceOrder>();
		adapter = new ReplaceOrderAdapter(this, listData);
		list.setAdapter(adapter);
		// Stays hidden until the first successful response that carries content.
		list.setVisibility(View.GONE);
		ll_index = (LinearLayout) findViewById(R.id.ll_index);
		// The bar is one quarter-width view added to ll_index at slot 0; after that it is moved
		// only by animation.
		v_index = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(index_width, LinearLayout.LayoutParams.MATCH_PARENT);
		v_index.setLayoutParams(params);
		v_index.setBackgroundColor(getResources().getColor(R.color.default_blue_text));
		ll_index.addView(v_index);
	}
	protected void onResume() {
		super.onResume();
		getReplaceOrder(curIndex);
	}
	private void getReplaceOrder(int type){
		LoginInfoContent loginCache = LoginInfoCache.get(this);
		// Without cached login data there is no key to send, so the user is sent to LoginActivity
		// and this screen closes.
		if (loginCache == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", loginCache.getKey());
			params.put("ordersStatusId", type+"");
			params.put("cityId", RecycleApp.mCity.getCityId() + "");//以当前所在城市去获取代处理订单
			MelviRelHttpUtils.getWithDialog(this,
					"https://srv.recycler.example/mobileListMyInsteadOrders", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							ToastView.show(ReplaceOrderActivity.this,
									R.string.net_error, Toast.LENGTH_SHORT);
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							ReplaceOrderData data = GsonUtils.toObject(responseInfo.result, ReplaceOrderData.class);
							if (data.checkMsgCode()) {
								// A null content leaves the previous rows on screen. Otherwise the
								// old rows are dropped before the new ones are copied in, so
								// results from two tabs are never mixed.
								if (data.getContent() != null) {
									listData.clear();
									for (int i = 0; i < data.getContent().getList().size(); i++) {
										listData.add(data.getContent().getList().get(i));
									}
									adapter.notifyDataSetChanged();
									list.setVisibility(View.VISIBLE);
								}
							} else {
								ToastView.show(ReplaceOrderActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	private void moveIndex(int index){
		if (index!=curIndex) {
			// Offsets are measured from the bar's laid-out position at slot 0. With 270 px slots,
			// moving from slot 1 to slot 3 animates from 270 to 810 px.
			TranslateAnimation animation = new TranslateAnimation(curIndex*index_width, index*index_width, 0, 0);
			// The view itself never moves, so keeping the final frame holds the bar under the
			// chosen tab. The next animation starts from curIndex times the width, which matches
			// where the bar is drawn.
			animation.setFillAfter(true);
			animation.setDuration(300);
			v_index.startAnimation(animation);
			curIndex = index;
		}
	}
}
