/*
 * Shows the user's downline agents. Each time the screen resumes it requests the list from the
 * server using the session key. Entries from the reply are copied into offLineEngineersData, the
 * same list object handed to the adapter in onCreate, and then the adapter is notified. With no
 * cached login it opens the login screen and closes itself.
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
import com.melvirel.recycle.net.data.OffLineEngineerData;
import com.melvirel.recycle.personal.adapter.OffLineEngineerAdapter;
import com.melvirel.recycle.personal.bean.OffLineEngineer;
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
 * 下线代理商列表
 */
public class OffLineEngineerActivity extends BiActivity implements View.OnClickListener {

	OffLineEngineerAdapter adapter;
	ListView list;
	/**
	 * Created once and shared with the adapter; it is only cleared and refilled, never replaced,
	 * so the adapter keeps reading the current rows.
	 */
	List<OffLineEngineer> offLineEngineersData = new ArrayList<OffLineEngineer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_engineer_activity);
		((TextView) findViewById(R.id.title)).setText("下线代理商");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		list = (ListView) findViewById(R.id.list);
		adapter = new OffLineEngineerAdapter(this, offLineEngineersData);
		list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume refreshes the list whenever the user comes back from another screen,
		// at the cost of one request each time.
		getOffLineEngineer();

	}

	private void getOffLineEngineer() {
		LoginInfoContent cache = LoginInfoCache.get(this);
		if (cache == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			// Closes this screen so it does not stay on the back stack without data.
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", cache.getKey());
			MelviRelHttpUtils.getWithDialog(OffLineEngineerActivity.this, "https://srv.recycle.example/mobileListRecommendCustomers", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastView.show(OffLineEngineerActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					OffLineEngineerData responseData = GsonUtils.toObject(responseInfo.result, OffLineEngineerData.class);
					if (responseData.checkMsgCode()) {
						// The list is cleared before the content checks, so a successful reply
						// with a missing or empty list blanks the display instead of keeping old
						// rows.
						offLineEngineersData.clear();
						if (responseData.getContent() != null && responseData.getContent().getList() != null && !responseData.getContent().getList().isEmpty()) {
							for (int i = 0; i < responseData.getContent().getList().size(); i++) {
								offLineEngineersData.add(responseData.getContent().getList().get(i));
							}
						}
						// Called even when nothing was added, so the cleared state is drawn.
						adapter.notifyDataSetChanged();
					} else {
						ToastView.show(OffLineEngineerActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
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
}
