/*
 * Builds the discovery tab: it inflates a list of rows, sends each row's tap to its own screen,
 * and on every resume shows or hides the surrounding-orders row from the login state.
 * createAndInitView sets the row fields that onResume and onClick later read, so it must have run
 * before either of them. The login flag comes from shared preferences and the user details from
 * LoginInfoCache. User type 1 hides the row, and types 2 and 3 show it.
 */
package com.melvirel.recycle.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.constant.PreferencesConst;
import com.melvirel.recycle.discovery.AroundEngineerActivity;
import com.melvirel.recycle.discovery.AroundOrderActivity;
import com.melvirel.recycle.discovery.AroundStoreActivity;
import com.melvirel.recycle.discovery.CheckIMEIActivity;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.nhdata.common.cache.PreferencesHelper;
import com.nhdata.common.component.BiFragment;
import com.nhdata.common.web.WebViewActivity;

public class DiscoveryFragment extends BiFragment implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the user is logged in but the cache holds no info, or the user type is not 1, 2 or
		// 3, the row keeps whatever visibility it last had.
		if (PreferencesHelper.getBoolean(getActivity(),
				PreferencesConst.EXTRA_IS_LOGIN)) {

			LoginInfoContent loginInfo = LoginInfoCache.get(getActivity());
			if (loginInfo != null) {

				if (1 == loginInfo.getUserType()) {
					ll_surrounding_orders.setVisibility(View.GONE);
				} else if (2 == loginInfo.getUserType()
						|| 3 == loginInfo.getUserType()) {
					ll_surrounding_orders.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Being logged out always hides the row, so a logout made elsewhere takes effect on
			// the next resume.
			ll_surrounding_orders.setVisibility(View.GONE);
		}
	}

	@Override
	protected View createAndInitView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.around_fragment, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("发现");
		ll_surrounding_orders = (RelativeLayout) view
				.findViewById(R.id.ll_surrounding_orders);
		// Every row shares this fragment as its listener, and onClick tells them apart by view id.
		ll_surrounding_orders.setOnClickListener(this);
		ll_surrounding_outlets = (RelativeLayout) view
				.findViewById(R.id.ll_surrounding_outlets);
		ll_surrounding_outlets.setOnClickListener(this);
		ll_surrounding_engineer = (RelativeLayout) view
				.findViewById(R.id.ll_surrounding_engineer);
		ll_surrounding_engineer.setOnClickListener(this);
		ll_surrounding_verification = (RelativeLayout) view
				.findViewById(R.id.ll_surrounding_verification);
		ll_surrounding_verification.setOnClickListener(this);
		ll_common_problems = (RelativeLayout) view
				.findViewById(R.id.ll_common_problems);
		ll_common_problems.setOnClickListener(this);
		ll_icon_online_customer = (RelativeLayout) view
				.findViewById(R.id.ll_icon_online_customer);
		ll_icon_online_customer.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Each case maps one row id to one navigation helper, and an id not listed here does
		// nothing.
		switch (v.getId()) {
		case R.id.ll_surrounding_orders:
			aroundOrder();
			break;
		case R.id.ll_surrounding_outlets:
			aroundStore();
			break;
		case R.id.ll_surrounding_engineer:
			aroundEngineer();
			break;
		case R.id.ll_surrounding_verification:
			checkPhoneIMEI();
			break;
		case R.id.ll_common_problems:
			helpCenter();
			break;
		case R.id.ll_icon_online_customer:
			// 在线客服：暂无操作
			break;
		}
	}

	RelativeLayout ll_surrounding_orders;
	RelativeLayout ll_surrounding_outlets;
	RelativeLayout ll_surrounding_engineer;
	RelativeLayout ll_surrounding_verification;
	RelativeLayout ll_common_problems;
	RelativeLayout ll_icon_online_customer;

	private void helpCenter() {

		// The web screen receives the help page address and title as extras under fixed string
		// keys. It also receives resource ids for the header layout, the back view, the back
		// view's background and the title view.
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("URL", "http://m.app.example/help.html?from=103");
		intent.putExtra("TITLE", "帮助中心");
		intent.putExtra("TOP_BAR_ID", R.layout.commond_head);
		intent.putExtra("BACK_VIEW_ID", R.id.back);
		intent.putExtra("BACK_VIEW_BG_ID", R.drawable.icon_come_back_bg);
		intent.putExtra("TITLE_TEXTVIEW_ID", R.id.title);
		getActivity().startActivity(intent);
	}

	private void aroundOrder() {
		// The four navigation helpers below each open one activity by explicit class, with no
		// extras.
		Intent i = new Intent();
		i.setClass(getActivity(), AroundOrderActivity.class);
		startActivity(i);
	}

	private void checkPhoneIMEI() {
		Intent i = new Intent();
		i.setClass(getActivity(), CheckIMEIActivity.class);
		startActivity(i);
	}

	private void aroundStore() {
		Intent i = new Intent();
		i.setClass(getActivity(), AroundStoreActivity.class);
		startActivity(i);
	}

	private void aroundEngineer() {
		Intent i = new Intent();
		i.setClass(getActivity(), AroundEngineerActivity.class);
		startActivity(i);
	}

}
