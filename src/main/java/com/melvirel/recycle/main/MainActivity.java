/*
 * Hosts the main tab screen: a FragmentTabHost holds one fragment per tab, and a RadioGroup acts
 * as the visible menu that drives it. Tab index i pairs the i-th name in tabs_str_array with
 * TabHostConstants.TAB_CLASS[i] and TabHostConstants.TAB_RADIOID_ARRAY[i], so these three must
 * stay in the same order. On create it keeps the screen on, starts HeartbeatService, checks for an
 * update and removes an image cache directory from external storage. The back key needs two
 * presses within two seconds to exit.
 */
package com.melvirel.recycle.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.constant.TabHostConstants;
import com.melvirel.recycle.service.HeartbeatService;
import com.melvirel.recycle.utils.CheckUpdateUtils;
import com.nhdata.common.component.BiFragmentActivity;

import java.io.File;

public class MainActivity extends BiFragmentActivity implements
		TabHost.OnTabChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private FragmentTabHost mTabHost;
	private RadioGroup menu_radiogroup = null;
	String[] tabs_str_array = null;
	/**
	 * Set in onCreate and cleared in onDestroy, so getMainActivity returns null whenever no
	 * instance is alive.
	 */
	public static MainActivity mainActivity;

	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mainActivity = null;
	}

	LayoutInflater layoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keep-screen-on flag added here is cleared again in onDestroy.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.tabs_main);

		mainActivity = this;
		initView();

		Intent service = new Intent(this, HeartbeatService.class);
		this.startService(service);

		CheckUpdateUtils.checkUpdateWithOutDialog(MainActivity.this);

		File cacheDir = new File("/sdcard/UniversalImageLoader");
		if (cacheDir.exists()) {
			// Removes the directory and everything under it. The result is only logged, so a
			// failed delete does not stop startup.
			boolean clear = deleteDirectory("/sdcard/UniversalImageLoader");
			Log.i("---", "" + clear);
		}
	}

	@Override
	public boolean deleteFile(String filePath) {
		boolean flag = false;

		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			flag = file.delete();
		}
		return flag;
	}

	public boolean deleteDirectory(String filePath) {
		boolean flag = false;
		// 如果文件路径所对应的目录不以文件分隔符结尾，则添加文件分隔符
		if (!filePath.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}

		File dirFile = new File(filePath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}

		// Starts as true so that an empty directory goes straight to deleting itself. The first
		// child that fails to delete stops the loop, and the whole call then returns false,
		// leaving the remaining entries in place.
		flag = true;
		File[] files = dirFile.listFiles();

		// 遍历删除文件夹下的所有文件(包括子目录)
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				// 删除子文件
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else {
				// 删除子目录
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}

		if (!flag)
			return false;

		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}

	}

	private void initView() {
		menu_radiogroup = (RadioGroup) this.findViewById(R.id.menu_radiogroup);
		tabs_str_array = this.getResources().getStringArray(
				R.array.tabs_str_array);

		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);
		// Adds the tabs in array order, so TAB_CLASS must have at least as many entries as
		// tabs_str_array.
		for (int i = 0; i < tabs_str_array.length; i++) {
			mTabHost.addTab(
					mTabHost.newTabSpec(tabs_str_array[i]).setIndicator(
							tabs_str_array[i]), TabHostConstants.TAB_CLASS[i], null);
		}
		menu_radiogroup.setOnCheckedChangeListener(this);
		mTabHost.setOnTabChangedListener(this);
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// A checkedId of -1 means the group has no selection and is ignored. An id that is not in
		// TAB_RADIOID_ARRAY throws.
		if (checkedId != -1) {

			int i = findIndex(checkedId);
			if (i != -1) {
				mTabHost.setCurrentTab(i);

				// 设置当前选中的RadioButton
				menu_radiogroup.check(checkedId);
				// 设置当前RadioButton的文字颜色
				checkText(checkedId);
			} else {
				throw new RuntimeException("TAB_RADIOID_ARRAY数组越界");
			}
		}

	}

	/**
	 * 通过序号选中tab，序号从1开始
	 */
	public void checkTab(int index) {

		// The index is 1-based, so checkTab(1) selects tab 0. The accepted range is 1 to
		// TAB_RADIOID_ARRAY.length; with 4 ids that is 1–4. Any other index throws.
		int i = index - 1;
		if (i >= 0 && i < TabHostConstants.TAB_RADIOID_ARRAY.length) {
			mTabHost.setCurrentTab(i);
			menu_radiogroup.check(TabHostConstants.TAB_RADIOID_ARRAY[i]);
			checkText(TabHostConstants.TAB_RADIOID_ARRAY[i]);
		} else {
			throw new RuntimeException("TAB_RADIOID_ARRAY数组越界");
		}
	}

	/**
	 * 设置当前RadioButton的文字颜色
	 */
	private void checkText(int checkId) {
		// Gives the button whose id matches checkId the selected colour and every other button in
		// TAB_RADIOID_ARRAY the normal colour, so at most one button shows as selected.
		int[] radioIds = TabHostConstants.TAB_RADIOID_ARRAY;
		for (int i = 0; i < radioIds.length; i++) {
			RadioButton rb = (RadioButton) findViewById(radioIds[i]);
			if (checkId == radioIds[i]) {
				rb.setTextColor(this.getResources()
						.getColor(R.color.menu_text_sel));
			} else {
				rb.setTextColor(this.getResources()
						.getColor(R.color.menu_text_nor));
			}
		}

	}

	/**
	 * A linear search from radio id to tab index. For example, the third id in TAB_RADIOID_ARRAY
	 * gives 2, and an unknown id gives -1.
	 */
	private int findIndex(int checkId) {
		int[] radioIds = TabHostConstants.TAB_RADIOID_ARRAY;
		for (int i = 0; i < radioIds.length; i++) {
			if (checkId == radioIds[i]) {
				return i;
			}
		}
		return -1;
	}

	private boolean mExitFlag = false;

	@Override
	public void onBackPressed() {
		exit();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case R.message.toast_exit_app:
				mExitFlag = false;
			}
		}

	};

	private void exit() {

		if (!mExitFlag) {

			// On the first press it arms the flag, shows the hint and posts a message that disarms
			// the flag after 2000 ms. A second press before that message arrives exits the app.
			mExitFlag = true;

			Toast.makeText(getApplicationContext(), R.string.toast_exit_app,
					Toast.LENGTH_SHORT).show();

			mHandler.sendEmptyMessageDelayed(R.message.toast_exit_app, 2000);

		} else {

			RecycleApp.getInstance().exit();
		}
	}

}
