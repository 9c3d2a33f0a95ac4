/*
 * Shows the details of one store passed as a serializable extra under "StoreLocationInfo".
 * onCreate fills the title, image, shop name, address, phone, business and marketing text and the
 * five-star rating, and routes the back and call buttons to onClick. The store object sits in a
 * field shared by onCreate and onClick. When the extra is missing or of another type, every view
 * keeps its layout default. setStarLevel draws the rating over the out-of-stars backgrounds that
 * onCreate sets first.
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
import com.melvirel.recycle.discovery.bean.StoreLocation;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.utils.UniversalImageLoader;

/**
 * 门店详情页面
 * 
 */
public class StoreActivity extends BiActivity implements View.OnClickListener {

	ImageView img_head, img_img, img_start_1, img_start_2, img_start_3, img_start_4, img_start_5;
	TextView tv_name, tv_location, tv_phone,tv_mainbusiness, tv_marketing_info;
	StoreLocation storeLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Any exception here is swallowed, so storeLocation may be null; onCreate and onClick
			// both check for that before use.
			storeLocation = (StoreLocation)getIntent().getSerializableExtra("StoreLocationInfo");
		} catch (Exception e) {
		}
		// Must come before the findViewById lookups below, which search this layout.
		setContentView(R.layout.store_activity);
		if (storeLocation != null) {
			((TextView) findViewById(R.id.title)).setText(storeLocation.getName());
		}
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		
		img_img = (ImageView) findViewById(R.id.img_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_mainbusiness = (TextView) findViewById(R.id.tv_mainbusiness);
		tv_marketing_info = (TextView) findViewById(R.id.tv_marketing_info);

		findViewById(R.id.imgbtn_call).setOnClickListener(this);

		// All stars are reset to "out" first. setStarLevel only marks full or half stars, and the
		// rest keep this background.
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

		if (storeLocation != null) {
			UniversalImageLoader.loadImage(img_img, storeLocation.getImage(), R.drawable.icon_default_avatar);
			tv_name.setText("店名：" + storeLocation.getName());
			tv_location.setText("位置：" + storeLocation.getAddress());
			tv_phone.setText("联系电话：" + storeLocation.getTelephone());
			tv_marketing_info.setText(storeLocation.getMarketingInfo());
			tv_mainbusiness.setText(storeLocation.getMainBusiness());
			setStarLevel(storeLocation.getStarLevel());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.imgbtn_call:
			// Calls only when a store is present and its number is neither null nor empty.
			if (storeLocation != null && !TextUtils.isEmpty(storeLocation.getTelephone())) {
				callPhone(storeLocation.getTelephone());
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
		// ACTION_CALL starts the call directly rather than showing the dialer, so Android requires
		// the CALL_PHONE permission for it.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}

	/**
	 * 设置等级 例星级：3.7
	 * 
	 * @param starLevel
	 */
	private void setStarLevel(String starLevel) {
		// The integer part sets the full stars, and the mere presence of a part after the dot adds
		// a half star after them; its digits are ignored. Trace for "1.5": level is 1, so only the
		// first block runs and paints star 1 full and star 2 half, and stars 3 to 5 stay out. For
		// "4.2" the blocks for 1 to 4 run. Each later block turns the previous half star full,
		// ending with four full stars and a half fifth.
		String[] levelParts = starLevel.split("\\.");
		int level = Integer.parseInt(levelParts[0]);
		// A rating below one with a fraction, such as "0.8", shows just a half first star; a plain
		// "0" shows none.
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
		// Five or more fills every star, overwriting any half fifth star painted by the level-4
		// block; larger values look like 5.
		if (5 <= level) {
			img_start_5.setBackgroundResource(R.drawable.mark_star_yellow_01);
		}
	}
}
