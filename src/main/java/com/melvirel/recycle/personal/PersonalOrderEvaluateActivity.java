/*
 * Collects a one-to-five star rating and a text review for one order and sends them to the server.
 * Star taps set point and repaint all five stars. The submit button sends the review only when the
 * text is not empty and cached login exists. It sends the session key, ordersId, the text and
 * point, and closes the screen when the server accepts it.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价
 * 
 */
public class PersonalOrderEvaluateActivity extends BiActivity implements
		OnClickListener {

	/**
	 * Five star images; tapping star N lights stars 1 to N and dims the rest.
	 */
	ImageView img_start_1;
	ImageView img_start_2;
	ImageView img_start_3;
	ImageView img_start_4;
	ImageView img_start_5;
	EditText et_content;
	TextView tv_point;
	/**
	 * Order id from the "ORDER_ID" extra; stays null if reading it throws.
	 */
	String ordersId;
	/**
	 * Rating sent as reviewsLevel; it starts at 3, so submitting without tapping a star sends 3.
	 */
	int point = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			ordersId = getIntent().getStringExtra("ORDER_ID");
		} catch (Exception e) {

		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_order_evaluate_activity);
		((TextView) findViewById(R.id.title)).setText("评价回收单");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		tv_point = (TextView) findViewById(R.id.tv_point);
		img_start_1 = (ImageView) findViewById(R.id.img_start_1);
		img_start_2 = (ImageView) findViewById(R.id.img_start_2);
		img_start_3 = (ImageView) findViewById(R.id.img_start_3);
		img_start_4 = (ImageView) findViewById(R.id.img_start_4);
		img_start_5 = (ImageView) findViewById(R.id.img_start_5);
		img_start_1.setOnClickListener(this);
		img_start_2.setOnClickListener(this);
		img_start_3.setOnClickListener(this);
		img_start_4.setOnClickListener(this);
		img_start_5.setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Each star case sets every image, so the result does not depend on the previous choice.
		case R.id.img_start_1:
			img_start_1.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_2.setBackgroundResource(R.drawable.mark_star_is_out);
			img_start_3.setBackgroundResource(R.drawable.mark_star_is_out);
			img_start_4.setBackgroundResource(R.drawable.mark_star_is_out);
			img_start_5.setBackgroundResource(R.drawable.mark_star_is_out);
			point = 1;
			tv_point.setText(point + ".0分");
			break;
		case R.id.img_start_2:
			img_start_1.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_2.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_3.setBackgroundResource(R.drawable.mark_star_is_out);
			img_start_4.setBackgroundResource(R.drawable.mark_star_is_out);
			img_start_5.setBackgroundResource(R.drawable.mark_star_is_out);
			point = 2;
			tv_point.setText(point + ".0分");
			break;
		case R.id.img_start_3:
			img_start_1.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_2.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_3.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_4.setBackgroundResource(R.drawable.mark_star_is_out);
			img_start_5.setBackgroundResource(R.drawable.mark_star_is_out);
			point = 3;
			tv_point.setText(point + ".0分");
			break;
		// Example: star 4 lights four images, dims the fifth, sets point to 4 and shows "4.0分".
		case R.id.img_start_4:
			img_start_1.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_2.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_3.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_4.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_5.setBackgroundResource(R.drawable.mark_star_is_out);
			point = 4;
			tv_point.setText(point + ".0分");
			break;
		case R.id.img_start_5:
			img_start_1.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_2.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_3.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_4.setBackgroundResource(R.drawable.mark_star_is_light);
			img_start_5.setBackgroundResource(R.drawable.mark_star_is_light);
			point = 5;
			tv_point.setText(point + ".0分");
			break;
		case R.id.btn_submit:
			submit();
			break;
		}
	}

	/**
	 * TextUtils.isEmpty treats only an empty string as empty, so text of spaces alone is sent.
	 */
	public void submit() {
		if (TextUtils.isEmpty(et_content.getText().toString())) {
			ToastView.show(PersonalOrderEvaluateActivity.this, "内容不能为空",
					Toast.LENGTH_SHORT);
			// Focus moves to the text box so the user can type the missing review.
			et_content.requestFocus();
		} else {
			LoginInfoContent loginCache = LoginInfoCache.get(this);
			// Without cached login the screen opens LoginActivity and closes without sending.
			if (loginCache == null) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("key", loginCache.getKey());
				params.put("ordersId", ordersId);
				params.put("customersReviews", et_content.getText().toString());
				// The rating is sent as its decimal string, for example "5".
				params.put("reviewsLevel", point + "");
				MelviRelHttpUtils.getWithDialog(this, "https://srv.recycle-app.example/mobileAddOneCustomersReviews",
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
								ToastView.show(
										PersonalOrderEvaluateActivity.this,
										R.string.net_error,
										Toast.LENGTH_SHORT);
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								BaseData responseData = GsonUtils
										.toObject(responseInfo.result,
												BaseData.class);
								// Only an accepted reply closes the screen; otherwise the server
								// message is shown and the entered text stays for another try.
								if (responseData.checkMsgCode()) {
									ToastView.show(
											PersonalOrderEvaluateActivity.this,
											"评价成功", Toast.LENGTH_SHORT);
									finish();
								} else {
									ToastView.show(
											PersonalOrderEvaluateActivity.this,
											responseData.getMsgDesc(),
											Toast.LENGTH_SHORT);
								}
							}
						});
			}
		}
	}
}
