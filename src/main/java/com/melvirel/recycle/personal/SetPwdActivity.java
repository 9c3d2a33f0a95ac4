/*
 * Lets the user choose a password, checks it locally, and sends it together with a key passed in
 * by the starting screen. The KEY extra is read in onCreate, and the confirm button runs setPwd.
 * setPwd only posts when checkSubmit accepts both fields, and a successful response closes the
 * screen.
 */
package com.melvirel.recycle.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SetPwdActivity extends BiActivity implements View.OnClickListener {
	// 设置密码activity
	EditText et_pwd_1, et_pwd_2;
	String key ;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Any exception while reading the extra is swallowed, leaving key null.
			key = getIntent().getStringExtra("KEY");
		} catch (Exception e) {
		}
		setContentView(R.layout.set_pwd_activity);
		((TextView) findViewById(R.id.title)).setText("设置密码");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		et_pwd_1 = (EditText) findViewById(R.id.et_pwd_1);
		et_pwd_2 = (EditText) findViewById(R.id.et_pwd_2);
		((Button)findViewById(R.id.btn_sure)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_sure:
			setPwd();
			break;

		}
	}

	private void setPwd(){
		if (checkSubmit()) {
			Map<String, String> params = new HashMap<String, String>();
			// Only the first field is sent, because checkSubmit has already ensured the second
			// field matches it.
			params.put("passwd", et_pwd_1.getText().toString());
			params.put("key", key);
			MelviRelHttpUtils.postWithDialog(this, "https://srv.recycler.example/mobileRegisterUser", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							ToastView.show(SetPwdActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							BaseData data = GsonUtils.toObject(responseInfo.result, BaseData.class);
							// On success the user is told to log in again and the screen closes.
							// Otherwise the server's message is shown and the fields are kept.
							if (data.checkMsgCode()) {
								ToastView.show(SetPwdActivity.this, "设置密码成功，请重新登录", Toast.LENGTH_SHORT);
								SetPwdActivity.this.finish();
							}else {
								ToastView.show(SetPwdActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}
	private boolean checkSubmit(){
		// The length check comes first, so "abc12" (5 characters) is rejected before the two
		// fields are compared.
		if (et_pwd_1.getText().length()<6) {
			ToastView.show(this, "请输入至少6位密码", Toast.LENGTH_SHORT);
			et_pwd_1.requestFocus();
			return false;
		}
		if (et_pwd_2.getText().toString().equals(et_pwd_1.getText().toString())) {
			return true;
		}else {
			ToastView.show(this, "两次密码不一致", Toast.LENGTH_SHORT);
			// On a mismatch only the confirmation field is cleared. For example, entering "abc123"
			// and "abc124" keeps the first field and empties the second.
			et_pwd_2.setText("");
			et_pwd_2.requestFocus();
			return false;
		}
	}

}
