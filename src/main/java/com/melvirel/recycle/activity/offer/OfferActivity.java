/*
 * Shows a recycling quote for a phone model passed in through the "PHONE" and "EVALUATIONS" intent
 * extras. On creation it sends the model id, the evaluations, the city id and, if logged in, the
 * login key to the quote service. It then fills the name, count, price, description, commission
 * and monthly price chart. Add to cart and checkout both post the same quote to the basket once a
 * quote has loaded and the user is logged in. After that, add to cart closes the screen and
 * checkout opens CheckOutActivity, whose RESULT_FINISH_ALL is handed back to this screen's caller.
 * Re-evaluation closes with RESULT_CLEAR.
 */
package com.melvirel.recycle.activity.offer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.activity.checkout.CheckOutActivity;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.AddToCartContent;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.bean.OfferContent;
import com.melvirel.recycle.net.bean.Phone;
import com.melvirel.recycle.net.bean.PriceMonth;
import com.melvirel.recycle.net.data.AddToCartData;
import com.melvirel.recycle.net.data.OfferData;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.charts.LineView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description 回收报价
 */
public class OfferActivity extends BiActivity implements View.OnClickListener{
	TextView detailTV, cutTV, nameTV, nameTV2, numTV, priceTV;
	ImageView icon;
	LineView lineView;
	Button addToCartBtn, checkOutBtn, reEvaluation;
	Phone mPhone;
	String mEvaluations;
	/**
	 * Set only when the quote response has content; both basket buttons refuse to go on while it
	 * is null.
	 */
	OfferContent mOfferContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer_layout);
		CommondHeadUtils.initTitle(this, "回收报价",
				R.drawable.icon_come_back_bg);
		// mPhone must be present, since its model id is read below without a check.
		mPhone = (Phone) getIntent().getSerializableExtra("PHONE");
		mEvaluations = getIntent().getStringExtra("EVALUATIONS");
		
		reEvaluation = (Button) findViewById(R.id.reEvaluation);
		reEvaluation.setOnClickListener(this);
		addToCartBtn = (Button) findViewById(R.id.addToCartBtn);
		addToCartBtn.setOnClickListener(this);
		checkOutBtn = (Button) findViewById(R.id.checkOutBtn);
		checkOutBtn.setOnClickListener(this);
		icon = (ImageView) findViewById(R.id.icon);
		nameTV = (TextView) findViewById(R.id.nameTV);
		nameTV2 = (TextView) findViewById(R.id.nameTV2);
		numTV = (TextView) findViewById(R.id.numTV);
		priceTV = (TextView) findViewById(R.id.priceTV);
		lineView  = (LineView)findViewById(R.id.line_view);
		lineView.setDrawDotLine(true); 
		lineView.setShowPopup(3);
		detailTV = (TextView) findViewById(R.id.detailTV);
		cutTV = (TextView) findViewById(R.id.cutTV);
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("modelsId", ""+mPhone.getModelsId());
		params.put("evaluations", mEvaluations);
		// Sends a city id of -1 when the app has no city chosen.
		if(RecycleApp.mCity != null){
			params.put("cityId", ""+RecycleApp.mCity.getCityId());
		} else {
			params.put("cityId", "-1");
		}
		LoginInfoContent mLoginContent = LoginInfoCache.get(this);
		if(mLoginContent != null){
			// Shows the commission line to logged-in users whose type is not 1 and hides it for
			// type 1. Without a login its visibility stays as the layout sets it, and no key is
			// sent.
			if(mLoginContent.getUserType() != 1){
				cutTV.setVisibility(View.VISIBLE);
			} else {
				cutTV.setVisibility(View.GONE);
			}
			params.put("key", mLoginContent.getKey());
		}
		MelviRelHttpUtils.getWithDialog(this,"https://srv.service.example/mobileDetailEvaluationResult",params,
			new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(OfferActivity.this, R.string.net_error,
							Toast.LENGTH_SHORT).show();
				}
	
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					OfferData mOfferData = GsonUtils.toObject(responseInfo.result, OfferData.class);
					// A failed message code shows the server's description. Success with null
					// content leaves the views and mOfferContent unchanged.
					if(mOfferData.checkMsgCode()){
						if(mOfferData.getContent() != null){
							mOfferContent = mOfferData.getContent();
							UniversalImageLoader.loadImage(icon, mOfferContent.getModelsImage(),R.drawable.phone);
							nameTV.setText(getString(R.string.phone_name, mOfferContent.getModelsName()));
							nameTV2.setText(mOfferContent.getModelsName());
							numTV.setText(getString(R.string.recovery_num, mOfferContent.getRecycleCount()+""));
							// Currency prefix followed by the price rounded half up to two
							// decimals, so 99.5 shows as 99.50.
							priceTV.setText(mOfferContent.getCurrency()+new BigDecimal(mOfferContent.getLastEvaluationPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
							
							detailTV.setText(mOfferContent.getEvaluationsDesc());
							String commission = mOfferContent.getCurrency() + new BigDecimal(mOfferContent.getAgentCommission()).setScale(2, BigDecimal.ROUND_HALF_UP) ;
							cutTV.setText(getString(R.string.recovery_cut, commission));
							setChartsData(lineView, mOfferContent.getModelsMonthPricesList());
						}
					} else {
						ToastView.show(OfferActivity.this, mOfferData.getMsgDesc(),
								Toast.LENGTH_SHORT);
					}
				}
			});
	}
	
	/**
	 * Builds a single chart series from one array, so entry i of the month labels and entry i of
	 * the prices belong to the same month.
	 */
	private void setChartsData(LineView lineView,PriceMonth[] modelsMonthPricesList) {
		ArrayList<String> months = new ArrayList<String>();
		for(int i = 0;i<modelsMonthPricesList.length;i++){
			months.add(modelsMonthPricesList[i].getPriceMonth());
		}
		lineView.setBottomTextList(months);

		ArrayList<Integer> data = new ArrayList<Integer>();
		for(int i = 0;i<modelsMonthPricesList.length;i++){
			// The cast drops the fraction, so an average of 1299.9 plots as 1299.
			data.add((int)modelsMonthPricesList[i].getCustomerAvgPrice());
		}
		ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
		dataLists.add(data);
		lineView.setDataList(dataLists); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addToCartBtn:
		// Both buttons first add the quote to the basket; the button id is checked again in the
		// callback to decide what follows.
		case R.id.checkOutBtn:
			// No quote has loaded yet, either because the request failed or because it returned no
			// content, so the network error toast is shown.
			if(mOfferContent == null){
				Toast.makeText(OfferActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			LoginInfoContent mLoginInfoContent = LoginInfoCache.get(this);
			if(mLoginInfoContent != null){
				Map<String,String> params = new HashMap<String,String>();
				params.put("modelsId", mPhone.getModelsId()+"");
				params.put("evaluations", mEvaluations);
				// Model id and evaluations match the quote request; here the login key is always
				// sent.
				params.put("key", mLoginInfoContent.getKey());
				MelviRelHttpUtils.getWithDialog(this,"https://srv.service.example/mobileAddNewCustomersBasket",params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(OfferActivity.this, R.string.net_error,
									Toast.LENGTH_SHORT).show();
						}
	
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							AddToCartData bean = GsonUtils.toObject(responseInfo.result, AddToCartData.class);
							if(bean.checkMsgCode()){
								if(bean.getContent() != null){
									AddToCartContent mAddToCartContent = bean.getContent();
									// Add to cart closes this screen with RESULT_FINISH_ALL as the
									// result for its caller.
									if(v.getId() == R.id.addToCartBtn){
										setResult(ActivityUtils.RESULT_FINISH_ALL);
										finish();
									} else if(v.getId() == R.id.checkOutBtn){
										// Checkout hands the quote, the origin marker and the
										// basket response to CheckOutActivity and waits for its
										// result.
										Intent intent = new Intent(OfferActivity.this, CheckOutActivity.class);
										intent.putExtra("OFFER", mOfferContent);
										intent.putExtra("FROM",ActivityUtils.FROM_OFFER);
										intent.putExtra("AddToCartContent", mAddToCartContent);
										startActivityForResult(intent, ActivityUtils.REQUEST_CODE_CHECK_OUT);
									}
								}
							} else {
								ToastView.show(OfferActivity.this, bean.getMsgDesc(),
										Toast.LENGTH_SHORT);
							}
						}
					});
			} else {
				// Without a login a toast is shown and LoginActivity opens while this screen
				// stays, so the button can be tapped again after logging in.
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(this,LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.reEvaluation:
			setResult(ActivityUtils.RESULT_CLEAR);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   // Only RESULT_FINISH_ALL from checkout is passed on to this screen's caller before closing;
	   // other results leave the screen open.
	   if(requestCode == ActivityUtils.REQUEST_CODE_CHECK_OUT && resultCode == ActivityUtils.RESULT_FINISH_ALL){
		   setResult(ActivityUtils.RESULT_FINISH_ALL);
		   finish();
	   }
	}
}
