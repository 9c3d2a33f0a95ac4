/*
 * Lists the models of one brand, whose id and name arrive as the ID and NAME extras. onCreate
 * sends two independent requests: one fills the top bar with the brand's tags, and the other loads
 * every model into the grid. Tapping a tag reloads the grid with that tag's models, and tapping a
 * model opens the question screen with that Phone object. A RESULT_FINISH_ALL from the question or
 * search screen is passed up and this screen closes.
 */
package com.melvirel.recycle.activity.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.activity.brand.adapter.PhoneAdapter;
import com.melvirel.recycle.activity.brand.bean.BrandTag;
import com.melvirel.recycle.activity.brand.widget.HorizontalScrollTopBar;
import com.melvirel.recycle.activity.brand.widget.OnTagClickListener;
import com.melvirel.recycle.activity.question.QuestionActivity;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.Phone;
import com.melvirel.recycle.net.data.BrandTagData;
import com.melvirel.recycle.net.data.MobileListModelsByTagData;
import com.melvirel.recycle.search.SearchPhoneActivity;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneActivity extends BiActivity implements OnTagClickListener,
		AdapterView.OnItemClickListener {

	GridView phoneGV;

	HorizontalScrollTopBar topBar = null;

	PhoneAdapter mPhoneAdapter;

	/**
	 * Stays -1 when the ID extra is missing; requests then send "-1" as brandsId.
	 */
	long mBrandID = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity);
		Intent intent = getIntent();
		mBrandID = intent.getLongExtra("ID", -1);
		CommondHeadUtils.initTitle(this, R.drawable.icon_come_back_bg,
				intent.getStringExtra("NAME"),
				R.drawable.icon_search_for_blue_bg,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(PhoneActivity.this,
								SearchPhoneActivity.class),
								ActivityUtils.REQUEST_CODE_SEARCH_PHONE);
					}
				});
		
		phoneGV = (GridView) findViewById(R.id.phoneGV);
		topBar = (HorizontalScrollTopBar) findViewById(R.id.topBar);

		Map<String, String> tagParams = new HashMap<String, String>();
		// The id is sent as a decimal string, for example 12 becomes "12".
		tagParams.put("brandsId", mBrandID + "");
		MelviRelHttpUtils.getWithDialog(this,
				"https://srv.appservice.example/mobileListOneBrandsAllTags", tagParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(PhoneActivity.this, R.string.net_error,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> mResponseInfo) {
						BrandTagData bean = GsonUtils.toObject(
								mResponseInfo.result, BrandTagData.class);
						// Each tag becomes a tab with its name and tag id; onClick below treats
						// the id it receives as a tag id.
						BrandTag list[] = bean.getContent().getList();
						for (int i = 0; i < list.length; i++) {
							topBar.addTab(list[i].getTagsName(),
									list[i].getBrandsTagsId());
						}
					}
				});
		// The listener is set before any tab exists; tabs are added only when the tag request
		// succeeds.
		topBar.setOnTagClickListener(this);

		Map<String, String> modelParams = new HashMap<String, String>();
		modelParams.put("brandsId", mBrandID + "");
		// This request does not wait for the tag request; the two callbacks touch different views,
		// so the order in which they finish does not matter.
		MelviRelHttpUtils.getWithDialog(this,
				"https://srv.appservice.example/mobileListModelsByTag", modelParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(PhoneActivity.this, R.string.net_error,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> mResponseInfo) {
						MobileListModelsByTagData modelsData = GsonUtils
								.toObject(mResponseInfo.result,
										MobileListModelsByTagData.class);
						Phone[] list = modelsData.getContent().getList();
						// A new adapter replaces the grid's adapter rather than adding to it, so
						// the grid shows only this response.
						mPhoneAdapter = new PhoneAdapter(PhoneActivity.this,
								list);
						phoneGV.setAdapter(mPhoneAdapter);
					}
				});
		phoneGV.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v, long id) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("brandsId", mBrandID + "");
		// An id of -99 omits tagIds, making the request the same as the unfiltered model load in
		// onCreate; any other id filters by that tag.
		if (id != -99)
			params.put("tagIds", id + "");
		MelviRelHttpUtils.getWithDialog(this,
				"https://srv.appservice.example/mobileListModelsByTag", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(PhoneActivity.this, R.string.net_error,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> mResponseInfo) {
						MobileListModelsByTagData modelsData = GsonUtils
								.toObject(mResponseInfo.result,
										MobileListModelsByTagData.class);
						Phone[] list = modelsData.getContent().getList();
						mPhoneAdapter = new PhoneAdapter(PhoneActivity.this,
								list);
						// Replacing the adapter drops the previously shown models, including those
						// of a tag tapped earlier.
						phoneGV.setAdapter(mPhoneAdapter);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent(PhoneActivity.this,
				QuestionActivity.class);
		// The Phone object itself is passed as the extra, not its id.
		mIntent.putExtra("PHONE", mPhoneAdapter.getItem(position));
		startActivityForResult(mIntent, ActivityUtils.REQUEST_CODE_QUESTION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ActivityUtils.REQUEST_CODE_QUESTION
				&& resultCode == ActivityUtils.RESULT_FINISH_ALL) {
			setResult(ActivityUtils.RESULT_FINISH_ALL);
			finish();
		} else if (requestCode == ActivityUtils.REQUEST_CODE_SEARCH_PHONE
				&& resultCode == ActivityUtils.RESULT_FINISH_ALL) {
			// A finish-all from the search screen is forwarded too, which BrandActivity does not
			// do.
			setResult(ActivityUtils.RESULT_FINISH_ALL);
			finish();
		}
	}
}
