/*
 * Settings screen with rows for an update check, cache clearing and an about page, plus a logout
 * button. onCreate wires the clicks and shows the version name. onResume shows the logout button
 * only while the stored login flag is true, and logout clears that flag and the stored login info
 * before closing the screen.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.constant.PreferencesConst;
import com.melvirel.recycle.utils.CheckUpdateUtils;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.cache.PreferencesHelper;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.constant.SystemConst;
import com.nhdata.common.web.WebViewActivity;

public class SettingActivity extends BiActivity implements View.OnClickListener{
	//设置界面
	Button btn_logout;
	TextView tv_verson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		((TextView) findViewById(R.id.title)).setText("设置");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		findViewById(R.id.ll_check_update).setOnClickListener(this);
		findViewById(R.id.ll_clear_cache).setOnClickListener(this);
		findViewById(R.id.ll_about).setOnClickListener(this);
		btn_logout = (Button) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(this);
		tv_verson = (TextView) findViewById(R.id.tv_verson);
		tv_verson.setText("版本V"+SystemConst.VERSIONAME);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This is checked on every resume, so a login or logout done on another screen is
		// reflected when the user returns here.
		if (PreferencesHelper.getBoolean(this, PreferencesConst.EXTRA_IS_LOGIN)) {
			btn_logout.setVisibility(View.VISIBLE);
		}else {
			btn_logout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ll_check_update:
			CheckUpdateUtils.checkUpdate(this);
			break;
		case R.id.ll_clear_cache:
			ToastView.show(this, "清除成功", Toast.LENGTH_SHORT);
			break;
		case R.id.ll_about:
			about();
			break;
		case R.id.btn_logout:
			// The flag written here is the one onResume reads, and the saved login info is
			// overwritten with an empty string.
			PreferencesHelper.save(this, PreferencesConst.EXTRA_IS_LOGIN, false);
			PreferencesHelper.save(this, PreferencesConst.EXTRA_LOGIN_INFO, "");
			finish();
			break;
		}
		
	}
	private void about(){
		// Opens the about page in WebViewActivity. Its URL and title are passed as extras, along
		// with the header layout and the ids of the back button, the back background and the title
		// view.
		Intent intent = new Intent(SettingActivity.this,
				WebViewActivity.class);
		intent.putExtra("URL",
				"http://m.recycler.example/aboutus.html?from=103");
		intent.putExtra("TITLE",
				"关于");
		intent.putExtra("TOP_BAR_ID",
				R.layout.commond_head);
		intent.putExtra("BACK_VIEW_ID",
				R.id.back);
		intent.putExtra(
				"BACK_VIEW_BG_ID",
				R.drawable.icon_come_back_bg);
		intent.putExtra(
				"TITLE_TEXTVIEW_ID",
				R.id.title);
		startActivity(intent);
	}
}
