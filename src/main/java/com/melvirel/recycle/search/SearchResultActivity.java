/*
 * Shows the phone models the server returns for one keyword, which is read from the "KEYWORDS"
 * extra and also used as the screen title. The keyword is sent as the "keywords" parameter, and on
 * success the response's content list fills a grid through PhoneAdapter. Tapping a model opens
 * QuestionActivity with that Phone under "PHONE". A RESULT_FINISH_ALL reply from that screen is
 * passed on to the caller before this screen finishes.
 */
package com.melvirel.recycle.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.activity.brand.adapter.PhoneAdapter;
import com.melvirel.recycle.activity.question.QuestionActivity;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.Phone;
import com.melvirel.recycle.net.data.MobileListModelsByTagData;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchResultActivity extends BiActivity implements AdapterView.OnItemClickListener{

	GridView phoneGV;
	PhoneAdapter mPhoneAdapter;
	
	String keywords = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_activity);
		
		keywords = getIntent().getStringExtra("KEYWORDS");
		CommondHeadUtils.initTitle(this, keywords, R.drawable.icon_come_back_bg);
		
		phoneGV = (GridView)findViewById(R.id.phoneGV);
		
		Map<String, String> params = new HashMap<String, String>();
		// Appending "" always yields a String. If the extra was absent, the parameter is the text
		// "null".
		params.put("keywords", keywords+"");
		MelviRelHttpUtils.getWithDialog(this, "https://srv.recycler.example/mobileListModelsByTag", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(SearchResultActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				MobileListModelsByTagData bean = GsonUtils.toObject(response.result, MobileListModelsByTagData.class);
				// With no content, the grid never gets an adapter and stays empty, and no toast is
				// shown.
				if(bean == null || bean.getContent() == null){
					return;
				}
				Phone[] list = bean.getContent().getList();
				mPhoneAdapter = new PhoneAdapter(SearchResultActivity.this, list);
				phoneGV.setAdapter(mPhoneAdapter);
			}
		});
		
		// This is registered after the request starts. The grid has no rows until onSuccess
		// assigns mPhoneAdapter, so onItemClick never runs while it is null.
		phoneGV.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, QuestionActivity.class);
		intent.putExtra("PHONE", mPhoneAdapter.getItem(position));
		startActivityForResult(intent, ActivityUtils.REQUEST_CODE_QUESTION);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the question screen's RESULT_FINISH_ALL closes this screen, and it passes the code
		// on so SearchPhoneActivity closes too.
		if(requestCode == ActivityUtils.REQUEST_CODE_QUESTION && resultCode == ActivityUtils.RESULT_FINISH_ALL){
			setResult(ActivityUtils.RESULT_FINISH_ALL);
			finish();
		}
	}
}
