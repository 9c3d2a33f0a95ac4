/*
 * Lets the user file a new inquiry. A dialog picks the feedback type. submit requires a title and
 * content, then sends the title, the text, the numeric type and the session key to the server. A
 * successful reply shows a toast and closes the screen; a failed code shows the server's message.
 * With no cached login the login screen opens and nothing is sent.
 */
package com.melvirel.recycle.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/** 新建咨询或建议
 */
public class NewAdviceActivity extends BiActivity implements View.OnClickListener {
	EditText et_type;
	EditText et_title;
	EditText et_content;
	/**
	 * Numeric type sent as askType. It starts at 1, matching the first dialog entry, so submitting
	 * without opening the dialog sends type 1 even though et_type is still empty.
	 */
	int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_advice_activity);
		((TextView) findViewById(R.id.title)).setText("咨询与建议");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		findViewById(R.id.ll_choose_type).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		et_type = (EditText) findViewById(R.id.et_type);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		// Moves the cursor to the end of any text the layout puts into the content field.
		et_content.setSelection(et_content.getText().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ll_choose_type:
			chooseType();
			break;
		case R.id.btn_submit:
			submit();
			break;
		}
	}

	private void submit() {
		// The title is checked before the content, so when both are empty only the title message
		// appears and the title field takes focus.
		if (TextUtils.isEmpty(et_title.getText())) {
			ToastView.show(this, "标题不能为空", Toast.LENGTH_SHORT);
			et_title.requestFocus();
		} else if (TextUtils.isEmpty(et_content.getText())) {
			ToastView.show(this, "内容不能为空", Toast.LENGTH_SHORT);
			et_content.requestFocus();
		}else{
			LoginInfoContent cache = LoginInfoCache.get(this);
			// Unlike the list screens, this one is not finished when login is missing, so it stays
			// on the back stack with the typed title and content.
			if (cache == null) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("title", et_title.getText().toString());
				params.put("askText", et_content.getText().toString());
				// Converts the int to text, e.g. 2 becomes "2".
				params.put("askType", type + "");
				params.put("key", cache.getKey());
				MelviRelHttpUtils.getWithDialog(NewAdviceActivity.this, "https://srv.recycle.example/mobileAddMyAsk", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastView.show(NewAdviceActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						BaseData responseData = GsonUtils.toObject(responseInfo.result, BaseData.class);
						if (responseData.checkMsgCode()) {
							ToastView.show(NewAdviceActivity.this, "提交成功", Toast.LENGTH_SHORT);
							finish();
						} else {
							ToastView.show(NewAdviceActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
						}
					}
				});
			}
		}
	}

	private void chooseType() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("反馈类型");
		// The order of these entries defines the codes: positions 0, 1 and 2 map to types 1, 2 and
		// 3.
		final String[] arr = { "咨询类", "建议类", "投诉类" };
		builder.setItems(arr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				et_type.setText(arr[which]);
				// For example, picking the third entry gives which = 2, so type becomes 3.
				type = which + 1;
			}
		});
		builder.show();
	}
}
