/*
 * Shows the user's recycle orders, filtered by one of four status tabs in a RadioGroup. Selecting
 * a tab calls moveIndex, which slides a quarter-width indicator under that tab, and getMyOrder,
 * which requests orders with that status. onResume reloads the current tab. curIndex is the shared
 * state: moveIndex updates it together with the static PreferencesConst.CUR_PERSONAL_ORDER_TYPE,
 * and onResume reads it. The list is hidden during each request and shown only when a reply with
 * content arrives.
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
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.constant.PreferencesConst;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.PersonalOrderData;
import com.melvirel.recycle.personal.adapter.PersonalOrderAdapter;
import com.melvirel.recycle.personal.bean.PersonalOrder;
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

/**
 * 我的回收单
 */
public class PersonalOrderActivity extends BiActivity implements View.OnClickListener {

	LinearLayout ll_index;
	View v_index;
	/**
	 * Index 0–3 of the selected tab. It doubles as the status id sent to the server, because each
	 * tab passes the same number to moveIndex and getMyOrder.
	 */
	int curIndex;
	/**
	 * Pixel width of one tab's slot; e.g. a 1080-pixel-wide screen gives 270.
	 */
	int index_width;
	RadioGroup rg;
	PersonalOrderAdapter adapter;
	ListView list;
	List<PersonalOrder> listData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before the indicator view is sized further down in onCreate.
		index_width = DeviceUtils.getScreenWidth(this) / 4;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_order_activity);
		((TextView) findViewById(R.id.title)).setText("我的回收单");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);

		rg = (RadioGroup) findViewById(R.id.rg);
		curIndex = 0;
		// Kept equal to curIndex so code reading the static field sees the current tab; it is
		// reset to 0 each time the screen is created.
		PreferencesConst.CUR_PERSONAL_ORDER_TYPE = curIndex;
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// Each case passes one number to both calls, so the indicator position and the
				// requested status always agree.
				case R.id.rbtn_all:
					moveIndex(0);
					getMyOrder(0);
					break;
				case R.id.rbtn_handler:
					moveIndex(1);
					getMyOrder(1);
					break;
				case R.id.rbtn_faild:
					moveIndex(2);
					getMyOrder(2);
					break;
				case R.id.rbtn_success:
					moveIndex(3);
					getMyOrder(3);
					break;
				}
			}
		});
		list = (ListView) findViewById(R.id.list);
		listData = new ArrayList<PersonalOrder>();
		adapter = new PersonalOrderAdapter(this, listData);
		list.setAdapter(adapter);
		// Hidden until the first reply with content arrives, so no empty list is shown while
		// loading.
		list.setVisibility(View.GONE);
		ll_index = (LinearLayout) findViewById(R.id.ll_index);
		// The indicator is a plain View built here: one slot wide, as tall as ll_index, filled
		// with the blue text colour.
		v_index = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(index_width, LinearLayout.LayoutParams.MATCH_PARENT);
		v_index.setLayoutParams(params);
		v_index.setBackgroundColor(getResources().getColor(R.color.default_blue_text));
		ll_index.addView(v_index);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests the tab that was last selected rather than tab 0, so coming back keeps the
		// user's filter.
		getMyOrder(curIndex);
	}

	private void getMyOrder(int type) {
		// Hidden on every request and shown again only on a reply with content; a network failure
		// or failed code leaves the list hidden.
		list.setVisibility(View.GONE);
		LoginInfoContent cache = LoginInfoCache.get(this);
		if (cache == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// The status id is the tab index, e.g. "2" for the third tab.
			params.put("ordersStatusId", type + "");
			params.put("key", cache.getKey());
			MelviRelHttpUtils.getWithDialog(PersonalOrderActivity.this, "https://srv.recycle.example/mobileListMyOrders", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastView.show(PersonalOrderActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					PersonalOrderData responseData = GsonUtils.toObject(responseInfo.result, PersonalOrderData.class);
					if (responseData.checkMsgCode()) {
						if (responseData.getContent() != null) {
							listData.clear();
							for (int i = 0; i < responseData.getContent().getList().size(); i++) {
								listData.add(responseData.getContent().getList().get(i));
							}
							adapter.notifyDataSetChanged();
							list.setVisibility(View.VISIBLE);
						}
					} else {
						ToastView.show(PersonalOrderActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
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

	private void moveIndex(int index) {
		// Selecting the tab that is already current skips the animation, so the indicator is not
		// replayed from its own position.
		if (index != curIndex) {
			// TranslateAnimation offsets are in pixels relative to the view's layout position,
			// which stays at 0. Each animation must therefore start from the old tab's offset;
			// e.g. moving from tab 1 to tab 3 with width 270 slides from x 270 to 810.
			TranslateAnimation animation = new TranslateAnimation(curIndex * index_width, index * index_width, 0, 0);
			animation.setFillAfter(true);// 动画结束后指示条停在终点位置
			animation.setDuration(300);
			v_index.startAnimation(animation);
			// Updated only after the animation is built, because the old value supplies its start
			// offset.
			curIndex = index;
			PreferencesConst.CUR_PERSONAL_ORDER_TYPE = curIndex;
		}
	}
}
