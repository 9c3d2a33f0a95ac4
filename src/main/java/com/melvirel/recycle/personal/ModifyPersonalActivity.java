/*
 * Lets a logged-in user edit one profile field. onCreate reads the field name (MODIFY_KEY) and its
 * current text (DEFAULT_VALUE) from the launching Intent, then picks a title and hint for that
 * field. The confirm button runs checkSubmit and then modify. modify sends the session key plus
 * that single field to the server; on a successful reply it stores the returned profile in
 * PersonalInfoCache and LoginInfoCache and closes. With no cached login it opens LoginActivity
 * instead of sending.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.cache.PersonalInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.PersonalInfoData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPersonalActivity extends BiActivity implements View.OnClickListener {
	EditText et_modify;
	/**
	 * Name of the field being edited; it is also the request parameter name, so it must match what
	 * the server expects, e.g. "email".
	 */
	String key;
	String value;
	/**
	 * Stays empty for any key outside the five names below, which leaves both the screen title and
	 * the empty-input toast without a field label.
	 */
	String title = "";
	String hint = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			key = getIntent().getStringExtra("MODIFY_KEY");
			value = getIntent().getStringExtra("DEFAULT_VALUE");
		} catch (Exception e) {
		}
		if (key.equals("name")) {
			title = "昵称";
			hint = "给自己拟个好听的名称吧";
		} else if (key.equals("email")) {
			title = "邮箱";
			hint = "请输入邮箱";
		} else if (key.equals("address")) {
			title = "地址";
			hint = "请输入详细地址";
		} else if (key.equals("mainBusiness")) {
			title = "主营业务";
			hint = "请输入主营业务";
		} else if (key.equals("marketingInfo")) {
			title = "营销活动";
			hint = "请输入营销活动";
		}

		setContentView(R.layout.modify_personal);
		((TextView) findViewById(R.id.title)).setText("修改" + title);
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		et_modify = (EditText) findViewById(R.id.et_modify);
		et_modify.setHint(hint);
		et_modify.setText(value);
		// Puts the cursor after the prefilled text, so typing continues the existing value.
		et_modify.setSelection(et_modify.getText().length());
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_sure:
			if (checkSubmit()) {
				modify();
			}
			break;
		}
	}

	private void modify() {
		LoginInfoContent cache = LoginInfoCache.get(this);
		if (cache == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", cache.getKey());
			// The edited value goes under its own key, e.g. MODIFY_KEY "address" sends
			// key=<session key> and address=<typed text>.
			params.put(key, et_modify.getText().toString());
			MelviRelHttpUtils.getWithDialog(this, "https://srv.recycle.example/mobileUpdateOwnCustomers", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							ToastView.show(ModifyPersonalActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							PersonalInfoData responseData = GsonUtils.toObject(responseInfo.result, PersonalInfoData.class);
							if (responseData.checkMsgCode()) {
								// The caches are written and the screen closed only when the code
								// check passes and content is present; a passing reply without
								// content leaves the screen open and shows nothing.
								if (responseData.getContent() != null) {
									PersonalInfoCache.save(ModifyPersonalActivity.this, GsonUtils.toJson(responseData.getContent()));
									// Both caches receive the new profile, so screens reading
									// either one see the change.
									LoginInfoCache.update(ModifyPersonalActivity.this, responseData.getContent());
									// Closing happens after both saves, so a screen that reads the
									// caches when it resumes gets the new value.
									finish();
								}
							} else {
								ToastView.show(ModifyPersonalActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}

	private boolean checkSubmit() {
		boolean res = false;
		// The keyboard is hidden on every press, whether or not the check passes.
		ViewUtils.hideKeyboard(this, et_modify);
		// Only emptiness is tested, so text made only of spaces is accepted.
		if (et_modify.getText().length() <= 0) {
			ToastView.show(this, title + "不能为空", Toast.LENGTH_SHORT);
			et_modify.requestFocus();
		} else {
			res = true;
		}
		return res;
	}
}
