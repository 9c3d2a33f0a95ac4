/*
 * Shows the evaluation detail for one basket item of an order: the phone's image, name and price,
 * a line chart of monthly average prices, and one row per evaluation category with the chosen
 * answers. The ids come from the intent. Each onResume fetches the data again with the cached
 * login key, or opens LoginActivity and finishes when no login is cached. A successful reply goes
 * to updateView, which fills the header views, passes the price list to setChartsData and rebuilds
 * the category rows.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.EvaluateDetailContent;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.EvaluateDetailData;
import com.melvirel.recycle.personal.bean.Evaluation;
import com.melvirel.recycle.personal.bean.EvaluationItem;
import com.melvirel.recycle.personal.bean.ModelsMonthPrices;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.charts.LineView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateDetailActivity extends BiActivity implements View.OnClickListener {
	
	/**
	 * Both ids default to 0 when the intent lacks them, and 0 is still sent in the request.
	 */
	int customersBasketId, ordersId;
	
	LineView lineView;
	
	LinearLayout ll_evaluation_item; // 手机评估项内容
	ImageView img_phone; // 手机图片
	TextView tv_phone, tv_money; // 手机名字、评估价格
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate; if reading them throws, both ids stay 0.
		try {
			customersBasketId = getIntent().getIntExtra("CustomersBasketId", 0);
			ordersId = getIntent().getIntExtra("OrdersId", 0);
		} catch (Exception e) { }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_detail_activity);
		((TextView)findViewById(R.id.title)).setText("评估详情");
		((ImageView)findViewById(R.id.back)).setOnClickListener(this);
		
		lineView = (LineView) findViewById(R.id.line_view);
		lineView.setDrawDotLine(true);
		lineView.setShowPopup(3);
		ll_evaluation_item = (LinearLayout) findViewById(R.id.ll_evaluation_item);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_money = (TextView) findViewById(R.id.tv_money);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the data every time the screen comes back
		// to the front.
		getEvaluateDetail();
	}
	
	private void getEvaluateDetail() {
		LoginInfoContent loginCache = LoginInfoCache.get(this);
		// With no cached login, no request is made; the user is sent to log in and this screen
		// closes.
		if (loginCache == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", loginCache.getKey());
			params.put("ordersId", ordersId + "");
			// Both ids are sent as plain decimal text, so an id of 0 is sent as "0".
			params.put("customersBasketId", String.valueOf(customersBasketId));
			MelviRelHttpUtils.getWithDialog(this, "https://srv.recycle.example/mobileDetailUserOwnCustomersBasket", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastView.show(EvaluateDetailActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					EvaluateDetailData responseData = GsonUtils.toObject(responseInfo.result, EvaluateDetailData.class);
					if (responseData.checkMsgCode()) {
						updateView(responseData.getContent());
					} else {
						ToastView.show(EvaluateDetailActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
					}
				}
			});
		}
	}
	
	private void updateView(final EvaluateDetailContent content) {
		// A null content leaves every view as it was.
		if (content != null) {
			UniversalImageLoader.loadImage(img_phone, content.getModelsImage(), R.drawable.phone);
			tv_phone.setText(content.getModelsName());
			tv_money.setText(content.getCurrency() + content.getLastEvaluationPrice());
			// The chart is set only when there are monthly prices; an empty or null list leaves
			// the chart's earlier data in place.
			if (!(content.getModelsMonthPricesList() == null || content.getModelsMonthPricesList().isEmpty())) {
				setChartsData(lineView, content.getModelsMonthPricesList());
			}
			if (!(content.getEvaluationList() == null || content.getEvaluationList().isEmpty())) {
				// The container is cleared first, so reloading on each onResume does not pile up
				// duplicate rows.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ll_evaluation_item.removeAllViews();
						for (int i = 0; i < content.getEvaluationList().size(); i++) {
							View item = LayoutInflater.from(EvaluateDetailActivity.this).
								inflate(R.layout.evaluate_detail_sub_item, null);
							TextView tv_evaluate = (TextView) item.findViewById(R.id.tv_evaluate);
							TextView tv_ask = (TextView) item.findViewById(R.id.tv_ask);
							String evaluate = content.getEvaluationList().get(i).getName();
							// The name is cut at the first ASCII "(" or, only if there is none, at
							// the first full-width "（", so "Screen (glass)" shows as "Screen :".
							if (evaluate.indexOf("(") != -1) {
								evaluate = evaluate.substring(0, evaluate.indexOf("("));
							} else if (evaluate.indexOf("（") != -1) {
								evaluate = evaluate.substring(0, evaluate.indexOf("（"));
							}
							tv_evaluate.setText(evaluate + ":");
							// A category with no items leaves tv_ask with its layout text.
							if (!(content.getEvaluationList().get(i).getEvaluationItemList() == null || content.getEvaluationList().get(i).getEvaluationItemList().isEmpty())) {
								StringBuffer ask = new StringBuffer();
								for (int j = 0; j < content.getEvaluationList().get(i).getEvaluationItemList().size(); j++) {
									ask.append(content.getEvaluationList().get(i).getEvaluationItemList().get(j).getName());
									ask.append("|");
								}
								// Removes the trailing separator, so items A and B give "A|B|" and
								// then "A|B".
								if (!TextUtils.isEmpty(ask)) {
									ask.deleteCharAt(ask.length() - 1);
								}
								tv_ask.setText(ask);
							}
							ll_evaluation_item.addView(item);
						}
					}
				});
				
			}
		}
	}
	
	/**
	 * Builds the x-axis labels from each month and a single series of average prices. The cast to
	 * int drops any fractional part, so 1299.9 is plotted as 1299.
	 */
	private void setChartsData(LineView lineView, List<ModelsMonthPrices> priceMonths) {
		ArrayList<String> xStringList = new ArrayList<String>();
		for (int i = 0; i < priceMonths.size(); i++) {
			xStringList.add(priceMonths.get(i).getPriceMonth());
		}
		lineView.setBottomTextList(xStringList);
		ArrayList<Integer> dataList = new ArrayList<Integer>();
		for (int i = 0; i < priceMonths.size(); i++) {
			dataList.add((int) priceMonths.get(i).getCustomerAvgPrice());
		}
		ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
		// The one series is wrapped in an outer list because setDataList takes a list of series.
		dataLists.add(dataList);
		lineView.setDataList(dataLists);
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
