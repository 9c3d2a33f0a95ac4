/*
 * Verifies a phone number by SMS code. The user first requests a code, which locks the phone field
 * and starts a 60-second countdown on the request button. The user then submits the code, and on
 * success the key returned by the server is passed to SetPwdActivity and this screen closes.
 * codeType and phone come from the launching intent; codeType is sent with the code request, and a
 * value of 1 hides the three labels, including the agreement link. The countdown timer is shared
 * by the request and check paths and set to null in onDestroy, so network callbacks that arrive
 * later check it for null before use.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.net.data.CheckCodeData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.MathUtils;
import com.nhdata.common.utils.ViewUtils;
import com.nhdata.common.web.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class CheckSMSCodeActivity extends BiActivity implements View.OnClickListener {
	
	/**
	 * Stays 1 when the intent has no CODE_TYPE extra.
	 */
	int codeType = 1;
	
	EditText et_phone, et_code;
	Button btn_get_code;
	
	CodeCountDownTimer codeTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If reading the extras throws, codeType stays 1 and phone stays null, which the
			// prefill check below then skips.
			codeType = getIntent().getIntExtra("CODE_TYPE", 1);
			phone = getIntent().getStringExtra("PHONE");
		} catch (Exception e) { }
		setContentView(R.layout.check_sms_code_activity);
		((TextView)findViewById(R.id.title)).setText("验证手机");
		((ImageView)findViewById(R.id.back)).setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		if (!TextUtils.isEmpty(phone)) {
			et_phone.setText(phone);
		}
		if (1 == codeType) {
			findViewById(R.id.tv_label_1).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_label_2).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_label_3).setVisibility(View.INVISIBLE);
		}

		et_code = (EditText) findViewById(R.id.et_code);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		btn_get_code.setOnClickListener(this);
		((Button)findViewById(R.id.btn_sure)).setOnClickListener(this);
		// The timer is only created here; it starts once the server accepts a code request. It
		// runs for 60000 ms in 1000 ms ticks, so the button counts down from about 59.
		codeTimer = new CodeCountDownTimer(60000, 1000);
		findViewById(R.id.tv_label_3).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops any pending ticks, and setting the field to null lets late request
		// callbacks see that the screen is gone.
		codeTimer.cancel();
		codeTimer = null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_get_code:
				getSMSCode();
				break;
				
			case R.id.btn_sure:
				checkSMSCode();
				break;
			case R.id.tv_label_3: // 阅读注册协议
				readRegisterInfo();
				break;
		}
	}

	private void readRegisterInfo() {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("URL", "http://m.recycle.example/regagreementdetail.html?from=103");
		intent.putExtra("TITLE", "注册协议");
		intent.putExtra("TOP_BAR_ID", R.layout.commond_head);
		intent.putExtra("BACK_VIEW_ID", R.id.back);
		intent.putExtra("BACK_VIEW_BG_ID", R.drawable.icon_come_back_bg);
		intent.putExtra("TITLE_TEXTVIEW_ID", R.id.title);
		startActivity(intent);
	}

	private void getSMSCode() {
		// An invalid number only shows a toast and focuses the field; no request is sent.
		if(!MathUtils.isPhoneNum(et_phone.getText().toString())) {
			ToastView.show(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			et_phone.requestFocus();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("codeType", codeType + "");
			params.put("phone", et_phone.getText().toString());
			MelviRelHttpUtils.get("https://srv.recycle.example/mobileGenerateCheckCode", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastView.show(CheckSMSCodeActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					BaseData responseData = GsonUtils.toObject(responseInfo.result, BaseData.class);
					// Locking the phone field keeps the number fixed to the one the code was sent
					// to, and the button stays disabled until the timer's onFinish turns it back
					// on.
					if (responseData.checkMsgCode()) {
						et_phone.setEnabled(false);
						btn_get_code.setBackgroundResource(R.drawable.stroke_grey_btn);
						btn_get_code.setEnabled(false);
						if (codeTimer != null) { // null once the screen is left
							codeTimer.start();
						}
						ToastView.show(CheckSMSCodeActivity.this, "获得短信验证码成功", Toast.LENGTH_SHORT);
					} else {
						ToastView.show(CheckSMSCodeActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
					}
				}
			});
			// The keyboard is hidden as soon as the request is sent, not when the reply arrives.
			ViewUtils.hideKeyboard(this, et_phone);
		}
	}

	String phone;//手机号码
	
	/**
	 * Both checks must pass. The code is only checked for a length of at least 6 characters, so
	 * "12345" fails, while "123456" passes even if it is wrong.
	 */
	private boolean checkSubmit() {
		if(!MathUtils.isPhoneNum(et_phone.getText().toString())) {
			ToastView.show(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			et_phone.requestFocus();
			return false;
		}
		
		if(et_code.getText().length() < 6) { // 验证码为6位
			ToastView.show(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
			et_code.requestFocus();
			return false;
		}
	    return true;
	}
	
	private void checkSMSCode() {
		if(checkSubmit()) {
		    ViewUtils.hideKeyboard(this, et_phone);
		    ViewUtils.hideKeyboard(this, et_code);
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", et_phone.getText().toString());
			params.put("randomCode", et_code.getText().toString());
			MelviRelHttpUtils.getWithDialog(this, "https://srv.recycle.example/mobileLoginCheckCodeCheck", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					ToastView.show(CheckSMSCodeActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					CheckCodeData responseData = GsonUtils.toObject(responseInfo.result, CheckCodeData.class);
					if (responseData.checkMsgCode()) {
						ToastView.show(CheckSMSCodeActivity.this, "验证成功", Toast.LENGTH_SHORT);
						Intent intent = new Intent();
						intent.setClass(CheckSMSCodeActivity.this, SetPwdActivity.class);
						// KEY is added only when the content and a non-empty key are present;
						// otherwise SetPwdActivity starts without it.
						if (responseData.getContent() != null) {
							String key = responseData.getContent().getKey();
							if (!TextUtils.isEmpty(key)) {
								intent.putExtra("KEY", key);
							}
						}
						startActivity(intent);
						// Finishing removes this screen, so back from SetPwdActivity does not
						// return here.
						finish();
					} else {
						ToastView.show(CheckSMSCodeActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
						// On a rejected code the countdown is cut short by calling onFinish
						// directly, so the button is enabled and reset at once and a new code can
						// be requested.
						if (codeTimer != null) {
							codeTimer.cancel();
							codeTimer.onFinish();
						}
					}
				}
			});
	    }
		
		
	}

	/**
	 * Drives btn_get_code of the enclosing activity: onTick shows the seconds left and onFinish
	 * restores the button.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

		@Override
		public void onFinish() {
			btn_get_code.setEnabled(true);
			btn_get_code.setBackgroundResource(R.drawable.stroke_orange_btn);
			btn_get_code.setText("验证");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining milliseconds become whole seconds padded to two digits, so 59000 shows
			// "59" and 5000 shows "05".
			btn_get_code.setText(String.format("%02d", millisUntilFinished / 1000));
		}
	}
	
}
