/*
 * Builds the personal tab: it shows the signed-in user's name, points, membership star level and
 * avatar, and opens the matching screen when a row is tapped. Every resume re-reads the login flag
 * from shared preferences and the details from LoginInfoCache, so changes made on other screens
 * appear when the user returns. User type 1 hides the status toggle and three rows, while types 2
 * and 3 show them. The toggle starts or stops HeartbeatService directly. The view fields set in
 * createAndInitView are read by getLoginInfo and onClick, so the view must exist before either
 * runs.
 */
package com.melvirel.recycle.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.constant.PreferencesConst;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.personal.OffLineEngineerActivity;
import com.melvirel.recycle.personal.PersonalActivity;
import com.melvirel.recycle.personal.PersonalAdviceActivity;
import com.melvirel.recycle.personal.PersonalOrderActivity;
import com.melvirel.recycle.personal.PersonalPointActivity;
import com.melvirel.recycle.personal.PersonalWalletActivity;
import com.melvirel.recycle.personal.ReplaceOrderActivity;
import com.melvirel.recycle.personal.SettingActivity;
import com.melvirel.recycle.service.HeartbeatService;
import com.nhdata.common.cache.PreferencesHelper;
import com.nhdata.common.component.BiFragment;
import com.nhdata.common.utils.UniversalImageLoader;

public class PersonalFragment extends BiFragment implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected View createAndInitView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personal_fragmentl, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("我的壹回收");

		status = (TextView) view.findViewById(R.id.tv_status);
		img_icon_user = (ImageView) view.findViewById(R.id.img_icon_user);
		username = (TextView) view.findViewById(R.id.tv_user_name);
		userPoint = (TextView) view.findViewById(R.id.tv_user_point);
		img_user_start_level = (ImageView) view
				.findViewById(R.id.img_user_start_level);
		ll_userinfo = (RelativeLayout) view.findViewById(R.id.ll_userinfo);
		ll_my_orders = (RelativeLayout) view.findViewById(R.id.ll_my_orders);
		ll_generation_process_order = (RelativeLayout) view
				.findViewById(R.id.ll_generation_process_order);
		ll_my_points = (RelativeLayout) view.findViewById(R.id.ll_my_points);
		ll_my_wallet = (RelativeLayout) view.findViewById(R.id.ll_my_wallet);
		ll_consulting_and_advice = (RelativeLayout) view
				.findViewById(R.id.ll_consulting_and_advice);
		ll_next_agents = (RelativeLayout) view
				.findViewById(R.id.ll_next_agents);
		ll_settings = (RelativeLayout) view.findViewById(R.id.ll_settings);

		// Every row and the status label share this fragment as their listener, and onClick tells
		// them apart by view id.
		ll_userinfo.setOnClickListener(this);
		ll_my_orders.setOnClickListener(this);
		ll_generation_process_order.setOnClickListener(this);
		ll_my_points.setOnClickListener(this);
		ll_my_wallet.setOnClickListener(this);
		ll_consulting_and_advice.setOnClickListener(this);
		ll_next_agents.setOnClickListener(this);
		ll_settings.setOnClickListener(this);
		status.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshing on every resume, not only on create, picks up a login or logout made in
		// another activity.
		getLoginInfo();
	}

	private void getLoginInfo() {
		if (PreferencesHelper.getBoolean(getActivity(),
				PreferencesConst.EXTRA_IS_LOGIN)) {

			LoginInfoContent loginInfo = LoginInfoCache.get(getActivity());
			if (loginInfo != null) {

				// Type 1 hides the status toggle and the proxy-order, wallet and agents rows,
				// while types 2 and 3 show them. Any other type leaves them as they were.
				if (1 == loginInfo.getUserType()) {
					status.setVisibility(View.GONE);
					ll_generation_process_order.setVisibility(View.GONE);
					ll_my_wallet.setVisibility(View.GONE);
					ll_next_agents.setVisibility(View.GONE);
				} else if (2 == loginInfo.getUserType()
						|| 3 == loginInfo.getUserType()) {
					status.setVisibility(View.VISIBLE);
					ll_generation_process_order.setVisibility(View.VISIBLE);
					ll_my_wallet.setVisibility(View.VISIBLE);
					ll_next_agents.setVisibility(View.VISIBLE);
				}
				// The points value is placed between a fixed prefix and suffix, so an integral of
				// 120 shows as the prefix, then 120, then the suffix.
				username.setText(loginInfo.getName());
				userPoint.setText("积分: " + loginInfo.getCustomerIntegral() + "分");
				// Star levels "1" to "5" each show their own badge drawable, and any other string
				// hides the badge.
				if (loginInfo.getStarLevel().equals("1")) {
					img_user_start_level.setVisibility(View.VISIBLE);
					img_user_start_level
							.setBackgroundResource(R.drawable.mark_membership_level_1);
				} else if (loginInfo.getStarLevel().equals("2")) {
					img_user_start_level.setVisibility(View.VISIBLE);
					img_user_start_level
							.setBackgroundResource(R.drawable.mark_membership_level_2);
				} else if (loginInfo.getStarLevel().equals("3")) {
					img_user_start_level.setVisibility(View.VISIBLE);
					img_user_start_level
							.setBackgroundResource(R.drawable.mark_membership_level_3);
				} else if (loginInfo.getStarLevel().equals("4")) {
					img_user_start_level.setVisibility(View.VISIBLE);
					img_user_start_level
							.setBackgroundResource(R.drawable.mark_membership_level_4);
				} else if (loginInfo.getStarLevel().equals("5")) {
					img_user_start_level.setVisibility(View.VISIBLE);
					img_user_start_level
							.setBackgroundResource(R.drawable.mark_membership_level_5);
				} else {
					img_user_start_level.setVisibility(View.GONE);
				}

				// Loads the small image address into the avatar view, passing the default small
				// avatar resource id to the loader.
				UniversalImageLoader.loadImage(img_icon_user,
						loginInfo.getImageSmall(),
						R.drawable.icon_default_avatar_small);
			} else {
				// Logged in but with no cached details: clears the avatar bitmap so the default
				// background shows, and resets the name, points and badge. The three role rows
				// keep their last visibility.
				img_icon_user.setImageBitmap(null);
				img_icon_user
						.setBackgroundResource(R.drawable.icon_default_avatar_small);
				status.setVisibility(View.GONE);
				username.setText("请登录");
				img_user_start_level.setVisibility(View.GONE);
				userPoint.setText("积分: " + 0 + "分");
			}
		} else {

			// Logged out: does the same reset as above and also hides the three role rows, so only
			// the rows without a role check remain.
			img_icon_user.setImageBitmap(null);
			img_icon_user
					.setBackgroundResource(R.drawable.icon_default_avatar_small);
			status.setVisibility(View.GONE);
			username.setText("请登录");
			img_user_start_level.setVisibility(View.GONE);
			ll_generation_process_order.setVisibility(View.GONE);
			ll_my_wallet.setVisibility(View.GONE);
			ll_next_agents.setVisibility(View.GONE);
			userPoint.setText("积分: " + 0 + "分");
		}
	}

	TextView status;
	ImageView img_icon_user;
	TextView username;
	TextView userPoint;
	ImageView img_user_start_level;
	RelativeLayout ll_my_orders;
	RelativeLayout ll_generation_process_order;
	RelativeLayout ll_my_points;
	RelativeLayout ll_userinfo;
	RelativeLayout ll_my_wallet;
	RelativeLayout ll_consulting_and_advice;
	RelativeLayout ll_next_agents;
	RelativeLayout ll_settings;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_status:
			Intent service = new Intent(getActivity(), HeartbeatService.class);
			// The label text itself drives the toggle. One label stops the service and switches to
			// the other label, and the other label starts the service and switches back. Any other
			// text does nothing.
			if (status.getText().equals("下线")) {
				getActivity().stopService(service);
				status.setText("上线");
			} else if (status.getText().equals("上线")) {
				getActivity().startService(service);
				status.setText("下线");
			}
			break;
		case R.id.ll_userinfo:
			// Tapping the user header opens the profile when logged in and the login screen
			// otherwise.
			if (PreferencesHelper.getBoolean(getActivity(),
					PreferencesConst.EXTRA_IS_LOGIN)) {
				seeMyInfo();
			} else {
				login();
			}
			break;
		case R.id.ll_my_orders:
			myOrder();
			break;
		case R.id.ll_generation_process_order:
			replaceOrder();
			break;
		case R.id.ll_my_points:
			mypoint();
			break;
		case R.id.ll_my_wallet:
			mywallet();
			break;
		case R.id.ll_consulting_and_advice:
			myadvice();
			break;
		case R.id.ll_next_agents:
			offlineEngineer();
			break;
		case R.id.ll_settings:
			settings();
			break;
		}
	}

	/**
	 * Each navigation helper below opens one activity by explicit class with no extras, using the
	 * fragment's own startActivity.
	 */
	private void replaceOrder() {
		Intent i = new Intent();
		i.setClass(getActivity(), ReplaceOrderActivity.class);
		startActivity(i);
	}

	private void offlineEngineer() {
		Intent i = new Intent();
		i.setClass(getActivity(), OffLineEngineerActivity.class);
		startActivity(i);
	}

	private void myadvice() {
		Intent i = new Intent();
		i.setClass(getActivity(), PersonalAdviceActivity.class);
		startActivity(i);
	}

	private void myOrder() {
		Intent i = new Intent();
		i.setClass(getActivity(), PersonalOrderActivity.class);
		startActivity(i);
	}

	private void mypoint() {
		Intent i = new Intent();
		i.setClass(getActivity(), PersonalPointActivity.class);
		startActivity(i);
	}

	private void mywallet() {
		Intent i = new Intent();
		i.setClass(getActivity(), PersonalWalletActivity.class);
		startActivity(i);
	}

	private void seeMyInfo() {
		Intent i = new Intent();
		i.setClass(getActivity(), PersonalActivity.class);
		startActivity(i);
	}

	private void login() {
		Intent i = new Intent();
		i.setClass(getActivity(), LoginActivity.class);
		startActivity(i);
	}

	private void settings() {
		Intent i = new Intent();
		i.setClass(getActivity(), SettingActivity.class);
		startActivity(i);
	}


}
