/*
 * Lists the user's own inquiries and lets them start a new one. The list reloads from the server
 * in onResume using the session key. Rows are copied into listData, which the adapter shares. The
 * menu button opens NewAdviceActivity; because of the reload in onResume, returning after a
 * submission shows the new entry. With no cached login the screen opens login and closes.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.AdviceData;
import com.melvirel.recycle.personal.adapter.AdviceAdapter;
import com.melvirel.recycle.personal.bean.Advice;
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

/**
 * 我的咨询
 */
public class PersonalAdviceActivity extends BiActivity implements View.OnClickListener {
	AdviceAdapter adapter;
	ListView list;
	/**
	 * Same instance passed to AdviceAdapter in onCreate; it is refilled in place, never
	 * reassigned.
	 */
	List<Advice> listData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_advice_activity);
		((TextView) findViewById(R.id.title)).setText("我的咨询");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		findViewById(R.id.menu).setOnClickListener(this);
		list = (ListView) findViewById(R.id.list);
		listData = new ArrayList<Advice>();
		adapter = new AdviceAdapter(this, listData);
		list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including after NewAdviceActivity finishes, so newly
		// submitted inquiries appear.
		getAdvice();
	}

	private void getAdvice() {
		LoginInfoContent cache = LoginInfoCache.get(this);
		if (cache == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			// Closes this screen so it is not left behind the login screen with an empty list.
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", cache.getKey());
			MelviRelHttpUtils.getWithDialog(PersonalAdviceActivity.this, "https://srv.recycle.example/mobileListOwnAsk", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastView.show(PersonalAdviceActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					AdviceData responseData = GsonUtils.toObject(responseInfo.result, AdviceData.class);
					if (responseData.checkMsgCode()) {
						// Rows are replaced only when content is present; a passing reply without
						// content leaves the previous rows on screen.
						if (responseData.getContent() != null) {
							listData.clear();
							for (int i = 0; i < responseData.getContent().getList().size(); i++) {
								listData.add(responseData.getContent().getList().get(i));
							}
							adapter.notifyDataSetChanged();
						}
					} else {
						// On a failed code the old rows stay and the server's description is
						// shown.
						ToastView.show(PersonalAdviceActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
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
		case R.id.menu:// 新建
			newAdvice();
			break;
		}
	}

	private void newAdvice() {
		Intent intent = new Intent();
		intent.setClass(this, NewAdviceActivity.class);
		startActivity(intent);
	}
}
