/*
 * Sends the number typed into et_imei to the server as "tac" and opens CheckIMEIResaultActivity
 * with the reply's content. A reply whose message code check fails is shown as a toast instead,
 * and a network failure shows the generic network error. onResume empties the input, so coming
 * back from the result screen starts with a blank field.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.CheckIMEIContent;
import com.melvirel.recycle.net.data.CheckIMEIData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckIMEIActivity extends BiActivity implements View.OnClickListener{

	EditText et_imei;
	Button btn_check_imei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_imei_acitvity);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("手机验真");

		findViewById(R.id.back).setOnClickListener(this);
		et_imei = (EditText)findViewById(R.id.et_imei);
		findViewById(R.id.btn_check_imei).setOnClickListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// This runs every time the activity comes to the front, including the return from the
		// result screen, so the previous number is cleared.
		et_imei.setText("");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_check_imei:
				checkIMEI();
				break;
		}
	}

	private void checkIMEI() {
		Map<String, String> params = new HashMap<String, String>();
		// Whatever is typed, including an empty string, is sent under "tac"; the reply's message
		// code decides whether a result is shown.
		params.put("tac", et_imei.getText().toString());
		MelviRelHttpUtils.getWithDialog(this, "https://srv.app.example/mobileDetailTacTerminalByImei", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastView.show(CheckIMEIActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CheckIMEIData checkData = GsonUtils.toObject(
						responseInfo.result, CheckIMEIData.class);
				// The result screen opens only when checkMsgCode accepts the reply; otherwise the
				// server's description is shown as a toast.
				if (checkData.checkMsgCode()) {
					showCheckResult(checkData.getContent());
				} else {
					ToastView.show(CheckIMEIActivity.this, checkData.getMsgDesc(), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private void showCheckResult(CheckIMEIContent content){
		Intent intent = new Intent();
		intent.setClass(CheckIMEIActivity.this, CheckIMEIResaultActivity.class);
		// The key must match the one CheckIMEIResaultActivity reads, and because that screen uses
		// getSerializableExtra, the content has to travel as a Serializable.
		intent.putExtra("TerminalProperty", content);
		startActivity(intent);
	}

}
