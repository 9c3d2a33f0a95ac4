/*
 * Shows a grid of recycling brands loaded from the server and opens the model screen for the
 * tapped brand, passing its id and name. The grid adapter starts empty and is filled when the
 * brand request succeeds; a failed request only shows a toast. A RESULT_FINISH_ALL coming back
 * from the model screen is passed up and this screen closes, so the whole chain of screens can end
 * in one step. Results from the search screen are not acted on here.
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
import com.melvirel.recycle.activity.brand.adapter.BrandAdapter;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.Brand;
import com.melvirel.recycle.net.data.RecycleBrandData;
import com.melvirel.recycle.search.SearchPhoneActivity;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

public class BrandActivity extends BiActivity implements
		AdapterView.OnItemClickListener{

	GridView contentGridView;
	
	BrandAdapter mBrandAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_activity);
		contentGridView = (GridView)findViewById(R.id.contentGridView);
		CommondHeadUtils.initTitle(this, R.drawable.icon_come_back_bg, "回收类型",
				R.drawable.icon_search_for_blue_bg,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(BrandActivity.this,
								SearchPhoneActivity.class);
						startActivityForResult(mIntent,
								ActivityUtils.REQUEST_CODE_SEARCH_PHONE);
					}
				});
		// The adapter is attached before the request, so the grid exists at once and fills in
		// place when addData runs.
		mBrandAdapter = new BrandAdapter(this);
		contentGridView.setAdapter(mBrandAdapter);
		contentGridView.setOnItemClickListener(this);
		
		MelviRelHttpUtils.getWithDialog(this, "https://srv.appservice.example/mobileListAllBrands", null, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(BrandActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> mResponseInfo) {
				RecycleBrandData bean = GsonUtils.toObject(
						mResponseInfo.result, RecycleBrandData.class);
				// Brands from the response are added to whatever the adapter already holds.
				mBrandAdapter.addData(bean.getContent().getList());
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Brand brand = mBrandAdapter.getItem(position);
		Intent mIntent = new Intent(BrandActivity.this, PhoneActivity.class);
		// These two extras are the keys PhoneActivity reads in its onCreate.
		mIntent.putExtra("ID", brand.getBrandsId());
		mIntent.putExtra("NAME", brand.getBrandsName());
		startActivityForResult(mIntent, ActivityUtils.REQUEST_CODE_PHONE);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ActivityUtils.REQUEST_CODE_PHONE
				&& resultCode == ActivityUtils.RESULT_FINISH_ALL) {
			// Forwarding the code lets the screen that opened this one close as well.
			setResult(ActivityUtils.RESULT_FINISH_ALL);
			finish();
		}
	}
}
