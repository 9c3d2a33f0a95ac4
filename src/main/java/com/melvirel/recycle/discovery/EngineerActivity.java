/*
 * Shows the details of one engineer passed in the launching intent as a serializable extra under
 * "EngineerLocationInfo". onCreate reads it, fills the title, photo, text fields and a five-star
 * rating, and wires the back and call buttons to onClick. The object is kept in a field that
 * onCreate and onClick share. When the extra is absent or cannot be cast, the views keep their
 * layout defaults. setStarLevel turns the rating string into full and half stars by overwriting
 * the backgrounds set in onCreate.
 */
package com.melvirel.recycle.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.discovery.bean.EngineerLocation;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.utils.UniversalImageLoader;

/**
 * 工程师详情页面
 * 
 */
public class EngineerActivity extends BiActivity implements View.OnClickListener {

	ImageView img_head, img_img, img_start_1, img_start_2, img_start_3, img_start_4, img_start_5;
	TextView tv_name, tv_location,tv_phone, tv_mainbusiness, tv_marketing_info;
	EngineerLocation engineerLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A failed read or cast is swallowed and leaves engineerLocation null, and each later
			// use checks for that.
			engineerLocation = (EngineerLocation)getIntent().getSerializableExtra("EngineerLocationInfo");
		} catch (Exception e) {
		}
		// The layout must be set before the findViewById calls below, or those lookups find no
		// views.
		setContentView(R.layout.engineer_activity);
		if (engineerLocation != null) {
			((TextView) findViewById(R.id.title)).setText(engineerLocation.getName());
		}
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		
		img_img = (ImageView) findViewById(R.id.img_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_mainbusiness = (TextView) findViewById(R.id.tv_mainbusiness);
		tv_marketing_info = (TextView) findViewById(R.id.tv_marketing_info);

		findViewById(R.id.imgbtn_call).setOnClickListener(this);

		// Every star starts as "out". setStarLevel only paints full or half stars, so any star it
		// skips keeps this background.
		img_start_1 = (ImageView) findViewById(R.id.img_start_1);
		img_start_1.setBackgroundResource(R.drawable.mark_star_is_out);
		img_start_2 = (ImageView) findViewById(R.id.img_start_2);
		img_start_2.setBackgroundResource(R.drawable.mark_star_is_out);
		img_start_3 = (ImageView) findViewById(R.id.img_start_3);
		img_start_3.setBackgroundResource(R.drawable.mark_star_is_out);
		img_start_4 = (ImageView) findViewById(R.id.img_start_4);
		img_start_4.setBackgroundResource(R.drawable.mark_star_is_out);
		img_start_5 = (ImageView) findViewById(R.id.img_start_5);
		img_start_5.setBackgroundResource(R.drawable.mark_star_is_out);

		if (engineerLocation != null) {
			UniversalImageLoader.loadImage(img_img, engineerLocation.getImage(), R.drawable.icon_default_avatar);
			tv_name.setText("姓名：" + engineerLocation.getName());
			tv_location.setText("当前位置：" + engineerLocation.getAddress());
			tv_phone.setText("联系电话：" + engineerLocation.getTelephone());
			tv_marketing_info.setText(engineerLocation.getMarketingInfo());
			tv_mainbusiness.setText(engineerLocation.getMainBusiness());
			setStarLevel(engineerLocation.getStarLevel());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.imgbtn_call:
			// The call is placed only when there is an engineer and a number; TextUtils.isEmpty
			// treats null and "" alike.
			if (engineerLocation != null && !TextUtils.isEmpty(engineerLocation.getTelephone())) {
				callPhone(engineerLocation.getTelephone());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 拨打电话
	 * 
	 * @param phone
	 */
	private void callPhone(String phone) {
		// ACTION_CALL dials at once instead of opening the dialer, which Android allows only with
		// the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	/**
	 * 设置等级 例星级：3.7
	 * 
	 * @param starLevel
	 */
	private void setStarLevel(String starLevel) {
		// Only the integer part is parsed, and for the fraction only its presence matters; its
		// digits are never read, so "3.0" also gets a half star. A trailing dot as in "3." yields
		// a single part after split and no half star. Trace for "3.7": level is 3, so the blocks
		// for 1, 2 and 3 run. Each paints its own star full and the next one half, and the
		// following block turns that half star full. The result is stars 1 to 3 full, star 4 half
		// and star 5 out.
		String[] levelParts = starLevel.split("\\.");
		int level = Integer.parseInt(levelParts[0]);
		// A zero integer part with a fraction, as in "0.5", gets only a half first star; a plain
		// "0" leaves all five stars out.
		if (level == 0 && levelParts.length > 1) {
			img_start_1.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
		}
		if (1 <= level) {
			img_start_1.setBackgroundResource(R.drawable.mark_star_yellow_01);
			if (levelParts.length > 1) {
				img_start_2.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}

		}
		if (2 <= level) {
			img_start_2.setBackgroundResource(R.drawable.mark_star_yellow_01);
			if (levelParts.length > 1) {
				img_start_3.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}

		}
		if (3 <= level) {
			img_start_3.setBackgroundResource(R.drawable.mark_star_yellow_01);
			if (levelParts.length > 1) {
				img_start_4.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}
		}
		if (4 <= level) {
			img_start_4.setBackgroundResource(R.drawable.mark_star_yellow_01);
			if (levelParts.length > 1) {
				img_start_5.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}
		}
		// At five or more every star is full. This overwrites the half fifth star set by the
		// level-4 block, and values above 5 look the same as 5.
		if (5 <= level) {
			img_start_5.setBackgroundResource(R.drawable.mark_star_yellow_01);
		}
	}
}
