/*
 * Shows and edits the signed-in user's profile. Each onResume sends the cached login key to the
 * profile endpoint, saves the reply to PersonalInfoCache and LoginInfoCache, and fills the views.
 * Without a cached login it opens LoginActivity and closes. Text fields are edited in
 * ModifyPersonalActivity, while sex and city are posted here through modify, which redraws from
 * its reply. A camera shot sets showSubmitUploadDialog in onActivityResult, which Android calls
 * before onResume; the fetch that onResume starts then asks for confirmation, and uploadPhoto
 * sends the file and fetches again.
 */
package com.melvirel.recycle.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.city.bean.City;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.cache.PersonalInfoCache;
import com.melvirel.recycle.cache.UniversalImageLoaderCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.PersonalInfoData;
import com.melvirel.recycle.view.ChooseCityDialog;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.RequestParams;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.FileUtils;
import com.nhdata.common.utils.FormatUtils;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.LoadingUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalActivity extends BiActivity implements View.OnClickListener {
	RelativeLayout rl_mainbusiness;
	RelativeLayout rl_marketing_info;
	ImageView img_head;
	TextView tv_usertype;
	TextView tv_nickname;
	TextView tv_sex;
	TextView tv_phone;
	TextView tv_email;
	TextView tv_city;
	TextView tv_address;
	TextView tv_postcode;
	/**
	 * The five star images, from left to right, that setStarLevel fills from the profile's star
	 * level string.
	 */
	ImageView img_start_1;
	ImageView img_start_2;
	ImageView img_start_3;
	ImageView img_start_4;
	ImageView img_start_5;

	TextView tv_mainbusiness;
	TextView tv_marketing_info;

	/**
	 * Filled by initCityData with every city name, in the same order as XMLParseUtil.cities.
	 */
	String[] cityArray;
	/**
	 * The city last resolved from the server's cityId, or the one picked in the city dialog.
	 * chooseCity uses it to preselect a province and city, and it becomes null when the server's
	 * cityId matches no city.
	 */
	City cityInfo;

	/**
	 * Path the camera app writes its photo to. It is saved in onSaveInstanceState, so it survives
	 * when this activity is recreated while the camera is in front.
	 */
	String uploadFile = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) { // the camera's photo, when the screen was recreated meanwhile
			uploadFile = savedInstanceState.getString("uploadFile", "");
		}
		initCityData();

		setContentView(R.layout.personal_activity);
		((TextView) findViewById(R.id.title))
				.setText("\u6211\u7684\u8d44\u6599");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);

		img_head = (ImageView) findViewById(R.id.img_head);

		tv_usertype = (TextView) findViewById(R.id.tv_usertype);
		// Every field starts blank and is filled only when getPersonalData's reply arrives, which
		// onResume starts.
		tv_usertype.setText("");

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_nickname.setText("");
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_sex.setText("");
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("");
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_email.setText("");
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setText("");
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText("");
		tv_postcode = (TextView) findViewById(R.id.tv_postcode);
		tv_postcode.setText("");
		img_start_1 = (ImageView) findViewById(R.id.img_start_1);
		// setStarLevel only ever switches stars to a yellow or half drawable, so these empty-star
		// backgrounds are the base it draws on.
		img_start_1.setBackgroundResource(R.drawable.mark_star_is_out);
		img_start_2 = (ImageView) findViewById(R.id.img_start_2);
		img_start_2.setBackgroundResource(R.drawable.mark_star_is_out);
		img_start_3 = (ImageView) findViewById(R.id.img_start_3);
		img_start_3.setBackgroundResource(R.drawable.mark_star_is_out);
		img_start_4 = (ImageView) findViewById(R.id.img_start_4);
		img_start_4.setBackgroundResource(R.drawable.mark_star_is_out);
		img_start_5 = (ImageView) findViewById(R.id.img_start_5);
		img_start_5.setBackgroundResource(R.drawable.mark_star_is_out);

		// ll_phone, ll_postcode and ll_start_level are registered too, but onClick has no case for
		// them, so tapping them does nothing.
		findViewById(R.id.ll_head).setOnClickListener(this);
		findViewById(R.id.ll_nickname).setOnClickListener(this);
		findViewById(R.id.ll_sex).setOnClickListener(this);
		findViewById(R.id.ll_phone).setOnClickListener(this);
		findViewById(R.id.ll_email).setOnClickListener(this);
		findViewById(R.id.ll_city).setOnClickListener(this);
		findViewById(R.id.ll_address).setOnClickListener(this);
		findViewById(R.id.ll_postcode).setOnClickListener(this);
		findViewById(R.id.ll_start_level).setOnClickListener(this);

		rl_mainbusiness = (RelativeLayout) findViewById(R.id.rl_mainbusiness);
		rl_marketing_info = (RelativeLayout) findViewById(R.id.rl_marketing_info);

		tv_mainbusiness = (TextView) findViewById(R.id.tv_mainbusiness);
		tv_marketing_info = (TextView) findViewById(R.id.tv_marketing_info);

		// Both business rows stay hidden until a reply shows user type 2 or 3.
		rl_mainbusiness.setVisibility(View.GONE);
		rl_marketing_info.setVisibility(View.GONE);
		rl_mainbusiness.setOnClickListener(this);
		rl_marketing_info.setOnClickListener(this);

	}

	private void initCityData() {

		// Sized from the city list, so index i in cityArray names the same city as
		// XMLParseUtil.cities.get(i).
		cityArray = new String[XMLParseUtil.cities.size()];
		for (int i = 0; i < XMLParseUtil.cities.size(); i++) {
			cityArray[i] = XMLParseUtil.cities.get(i).getName();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here, not in onCreate, means the screen refreshes after coming back from
		// ModifyPersonalActivity, PhotoActivity or the camera.
		getPersonalData();
	}

	private void getPersonalData() {

		final LoginInfoContent info = LoginInfoCache.get(this);

		// With no cached login, it opens the login screen and finishes this one, so Back does not
		// return to an empty profile.
		if (info == null) {
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
			finish();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", info.getKey());
			// 发送网络请求
			MelviRelHttpUtils.getWithDialog(this,
					"https://api.sample-recycler.example/mobileDetailOwnCustomers", params,
					new RequestCallBack<String>() {

						// On a network failure only a toast appears, and the views keep whatever
						// they showed before.
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ToastView.show(PersonalActivity.this,
									R.string.net_error, Toast.LENGTH_SHORT);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							PersonalInfoData responseData = GsonUtils
									.toObject(responseInfo.result,
											PersonalInfoData.class);
							// If checkMsgCode fails, the server's message is shown as a toast. If
							// the content is null, nothing is updated and any pending upload
							// confirmation is not shown.
							if (responseData.checkMsgCode()) {
								if (responseData.getContent() != null) {
									// 刷新缓存
									PersonalInfoCache.save(
											PersonalActivity.this, GsonUtils
													.toJson(responseData
															.getContent()));

									// 同步刷新登录信息
									LoginInfoCache.update(
											PersonalActivity.this, responseData
													.getContent());

									// 清除头像的图片缓存后重新加载
									UniversalImageLoaderCache.clearCache(
											PersonalActivity.this,
											responseData.getContent()
													.getImage());
									UniversalImageLoader.loadImage(
											img_head,
											responseData.getContent()
													.getImage(),
											R.drawable.icon_default_avatar_small);

									tv_usertype
											.setText(responseData.getContent()
													.getUserTypeChinese());

									// The user type comes from info, the login object read before
									// this request, not from the reply. Types 2 and 3 show both
									// business rows with the reply's texts. Type 1 and any other
									// value hide them.
									if (1 == info
											.getUserType()) {
										rl_mainbusiness.setVisibility(View.GONE);
										rl_marketing_info
												.setVisibility(View.GONE);

									} else if (2 == info
											.getUserType()) {
										tv_mainbusiness
												.setText(responseData
														.getContent()
														.getMainBusiness());
										tv_marketing_info
												.setText(responseData
														.getContent()
														.getMarketingInfo());

										rl_mainbusiness
												.setVisibility(View.VISIBLE);
										rl_marketing_info
												.setVisibility(View.VISIBLE);
									} else if (3 == info
											.getUserType()) {
										tv_mainbusiness
												.setText(responseData
														.getContent()
														.getMainBusiness());
										tv_marketing_info
												.setText(responseData
														.getContent()
														.getMarketingInfo());

										rl_mainbusiness
												.setVisibility(View.VISIBLE);
										rl_marketing_info
												.setVisibility(View.VISIBLE);
									} else {
										rl_mainbusiness.setVisibility(View.GONE);
										rl_marketing_info
												.setVisibility(View.GONE);
									}

									// A null or empty value sets blank text, so a field cleared on
									// the server is also cleared on screen.
									if (!TextUtils.isEmpty(responseData
											.getContent().getName())) {
										tv_nickname.setText(responseData
												.getContent().getName());
									} else {
										tv_nickname.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getSex())) {
										tv_sex.setText(responseData
												.getContent().getSex());
									} else {
										tv_sex.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getTelephone())) {
										tv_phone.setText(responseData
												.getContent().getTelephone());
									} else {
										tv_phone.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getEmail())) {
										tv_email.setText(responseData
												.getContent().getEmail());
									} else {
										tv_email.setText("");
									}

									// When no city matches the id, tv_city keeps its previous text
									// and cityInfo becomes null.
									cityInfo = XMLParseUtil
											.findCitybyId(responseData
													.getContent().getCityId());
									if (cityInfo != null) {
										tv_city.setText(cityInfo.getName());
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getAddress())) {
										tv_address.setText(responseData
												.getContent().getAddress());
									} else {
										tv_address.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getZipCode())) {
										tv_postcode.setText(responseData
												.getContent().getZipCode());
									} else {
										tv_postcode.setText("");
									}

									// A missing star level is drawn as "0", which leaves all five
									// stars empty.
									if (!TextUtils.isEmpty(responseData
											.getContent().getStarLevel())) {
										setStarLevel(responseData.getContent()
												.getStarLevel());
									} else {
										setStarLevel("0");
									}

									// The address block is shown for types 2 and 3 and hidden for
									// type 1. Other types leave its visibility as it was.
									if (1 == info
											.getUserType()) {
										findViewById(R.id.ll_addressinfo)
												.setVisibility(View.GONE);
									} else if (2 == info
											.getUserType()
											|| 3 == info
													.getUserType()) {
										findViewById(R.id.ll_addressinfo)
												.setVisibility(View.VISIBLE);
									}

									// Set by onActivityResult after a successful camera shot. The
									// confirmation opens only once the profile has been redrawn,
									// and it uses the path still held in uploadFile.
									if (showSubmitUploadDialog) {
										showSubmitUploadDialog(new File(
												uploadFile));
									}

								}
							} else {
								ToastView.show(PersonalActivity.this,
										responseData.getMsgDesc(),
										Toast.LENGTH_SHORT);
							}
						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		// Name, email, address, main business and marketing info open the edit screen with their
		// current text. Sex and city are chosen in dialogs here and posted directly.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ll_head:
			uploadPhotoDialog();
			break;
		case R.id.ll_nickname:
			modifyPersonal("name", tv_nickname.getText().toString());
			break;
		case R.id.ll_sex:
			chooseSex();
			break;
		case R.id.ll_email:
			modifyPersonal("email", tv_email.getText().toString());
			break;
		case R.id.ll_city:
			chooseCity();
			break;
		case R.id.ll_address:
			modifyPersonal("address", tv_address.getText().toString());
			break;
		case R.id.rl_mainbusiness:
			modifyPersonal("mainBusiness", tv_mainbusiness
					.getText().toString());
			break;
		case R.id.rl_marketing_info:
			modifyPersonal("marketingInfo", tv_marketing_info
					.getText().toString());
			break;

		default:
			break;
		}
	}

	// 修改头像
	private void uploadPhotoDialog() {
		// Builds a two-item chooser: item 0 starts the camera and item 1 opens PhotoActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalActivity.this);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("\u8bf7\u9009\u62e9\u5934\u50cf");

		final String[] photoSources = { "\u62cd\u7167",
				"\u76f8\u518c" };
		builder.setItems(photoSources, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					// The photo folder under the SD card path is created on first use, because the
					// camera app cannot write into a missing directory.
					File dirFile = new File(FileUtils.getSDCradPath() + "/"
							+ "SampleApp/Photo");
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					// The flag is cleared before the camera starts, so an earlier unconfirmed shot
					// does not bring up a confirmation for the wrong photo.
					showSubmitUploadDialog = false;
					// The name carries a timestamp in yyyyMMddHHmmss, so photos taken in different
					// seconds get different files.
					uploadFile = dirFile.getAbsolutePath()
							+ "/"
							+ "sampleapp_"
							+ FormatUtils
									.formatDate("yyyyMMddHHmmss")
							+ ".jpg";
					// With EXTRA_OUTPUT, the camera writes the full image to uploadFile, which is
					// why onActivityResult ignores the returned intent.
					intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(uploadFile)));
					// Request code 123 must match the case in onActivityResult, or the shot is
					// never offered for upload.
					PersonalActivity.this.startActivityForResult(intent, 123);
					break;
				case 1:
					// PhotoActivity is started without a result, so any avatar change it makes
					// reaches this screen only through the refresh in onResume.
					showSubmitUploadDialog = false;
					Intent i = new Intent();
					i.setClass(PersonalActivity.this, PhotoActivity.class);
					startActivity(i);

					break;
				default:
					break;
				}
			}
		});
		builder.show();

	}

	private void chooseCity() {
		// When a city is known, the dialog opens preselected on that city's province and name.
		ChooseCityDialog chooseCityDialog = new ChooseCityDialog(
				PersonalActivity.this);
		if (cityInfo != null) {
			chooseCityDialog.setAddress(
					XMLParseUtil.findProvincebyId(cityInfo.getProvinceId())
							.getProvinceName(), cityInfo.getName());
		}
		chooseCityDialog.show();

		chooseCityDialog
				.setAddressListener(new ChooseCityDialog.OnAddressListener() {
					@Override
					public void onClick(String province, String city) {
						// The picked city is looked up by name, and its id is posted as the
						// "cityId" field.
						cityInfo = XMLParseUtil.findCity(city);
						modify("cityId",
								cityInfo.getCityId() + "");
					}
				});
	}

	private void chooseSex() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalActivity.this);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("\u60a8\u7684\u6027\u522b");

		// The tapped item's own text is sent as the sex value, so the server stores exactly the
		// label shown here.
		final String[] sexs = { "\u7537", "\u5973" };
		builder.setItems(sexs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				modify("sex", sexs[which]);
			}
		});
		builder.show();
	}

	/**
	 * Passes the field key and the currently shown text to the edit screen. The change appears
	 * here only through the refresh in onResume.
	 */
	private void modifyPersonal(String modify_key, String default_value) {
		Intent i = new Intent();
		i.setClass(PersonalActivity.this, ModifyPersonalActivity.class);
		i.putExtra("MODIFY_KEY", modify_key);
		i.putExtra("DEFAULT_VALUE", default_value);
		PersonalActivity.this.startActivity(i);
	}

	/**
	 * Posts a single field, plus the login key, to the update endpoint. On success it redraws
	 * every view from the reply, like getPersonalData. It differs in three ways: the avatar cache
	 * is not cleared, no upload confirmation is shown, and a missing login does not finish this
	 * screen.
	 */
	private void modify(String key, String value) {
		final LoginInfoContent info = LoginInfoCache.get(this);

		if (info == null) {
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", info.getKey());
			// The field goes in the same parameter map as the login key. Callers here pass
			// "cityId" or "sex".
			params.put(key, value);
			// 发送网络请求
			MelviRelHttpUtils.getWithDialog(this,
					"https://api.sample-recycler.example/mobileUpdateOwnCustomers", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							ToastView.show(PersonalActivity.this,
									R.string.net_error, Toast.LENGTH_SHORT);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							PersonalInfoData responseData = GsonUtils
									.toObject(responseInfo.result,
											PersonalInfoData.class);
							if (responseData.checkMsgCode()) {
								if (responseData.getContent() != null) {
									// 刷新缓存
									PersonalInfoCache.save(
											PersonalActivity.this, GsonUtils
													.toJson(responseData
															.getContent()));

									// 同步刷新登录信息
									LoginInfoCache.update(
											PersonalActivity.this, responseData
													.getContent());

									// The image cache is not cleared here, so an avatar already
									// cached at the same URL keeps showing.
									UniversalImageLoader.loadImage(
											img_head,
											responseData.getContent()
													.getImage(),
											R.drawable.icon_default_avatar_small);

									tv_usertype
											.setText(responseData.getContent()
													.getUserTypeChinese());

									if (1 == info
											.getUserType()) {
										rl_mainbusiness.setVisibility(View.GONE);
										rl_marketing_info
												.setVisibility(View.GONE);
									} else if (2 == info
											.getUserType()) {
										tv_mainbusiness
												.setText(responseData
														.getContent()
														.getMainBusiness());
										tv_marketing_info
												.setText(responseData
														.getContent()
														.getMarketingInfo());

										rl_mainbusiness
												.setVisibility(View.VISIBLE);
										rl_marketing_info
												.setVisibility(View.VISIBLE);
									} else if (3 == info
											.getUserType()) {
										tv_mainbusiness
												.setText(responseData
														.getContent()
														.getMainBusiness());
										tv_marketing_info
												.setText(responseData
														.getContent()
														.getMarketingInfo());

										rl_mainbusiness
												.setVisibility(View.VISIBLE);
										rl_marketing_info
												.setVisibility(View.VISIBLE);

									} else {
										rl_mainbusiness.setVisibility(View.GONE);
										rl_marketing_info
												.setVisibility(View.GONE);
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getName())) {
										tv_nickname.setText(responseData
												.getContent().getName());
									} else {
										tv_nickname.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getSex())) {
										tv_sex.setText(responseData
												.getContent().getSex());
									} else {
										tv_sex.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getTelephone())) {
										tv_phone.setText(responseData
												.getContent().getTelephone());
									} else {
										tv_phone.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getEmail())) {
										tv_email.setText(responseData
												.getContent().getEmail());
									} else {
										tv_email.setText("");
									}

									cityInfo = XMLParseUtil
											.findCitybyId(responseData
													.getContent().getCityId());
									if (cityInfo != null) {
										tv_city.setText(cityInfo.getName());
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getAddress())) {
										tv_address.setText(responseData
												.getContent().getAddress());
									} else {
										tv_address.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getZipCode())) {
										tv_postcode.setText(responseData
												.getContent().getZipCode());
									} else {
										tv_postcode.setText("");
									}

									if (!TextUtils.isEmpty(responseData
											.getContent().getStarLevel())) {
										setStarLevel(responseData.getContent()
												.getStarLevel());
									} else {
										setStarLevel("0");
									}

									if (1 == info
											.getUserType()) {
										findViewById(R.id.ll_addressinfo)
												.setVisibility(View.GONE);
									} else if (2 == info
											.getUserType()
											|| 3 == info
													.getUserType()) {
										findViewById(R.id.ll_addressinfo)
												.setVisibility(View.VISIBLE);
									}

								}
							} else {
								ToastView.show(PersonalActivity.this,
										responseData.getMsgDesc(),
										Toast.LENGTH_SHORT);
							}
						}
					});

		}
	}

	/**
	 * Reads a level such as "3.5": the part before the dot sets how many stars turn yellow, and
	 * any fractional part makes the next star half yellow. Each step's half star is overwritten by
	 * the following step's yellow. So "3.5" gives three yellow stars, a half star on star four,
	 * and one empty star; "0.5" gives only a half first star. Only the presence of a fraction is
	 * checked, so "3.0" also draws a half star. Levels of 5 or more make all five yellow.
	 */
	private void setStarLevel(String starLevel) {
		String[] levelParts = starLevel.split("\\.");
		// Integer.parseInt throws NumberFormatException when the part before the dot is empty or
		// not an integer, for example ".5".
		int level = Integer.parseInt(levelParts[0]);
		if (level == 0) {
			if (levelParts.length > 1) {
				img_start_1
						.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}
		}
		if (1 <= level) {
			img_start_1.setBackgroundResource(R.drawable.mark_star_yellow_01);
			if (levelParts.length > 1) {
				img_start_2
						.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}
		}
		if (2 <= level) {
			img_start_2.setBackgroundResource(R.drawable.mark_star_yellow_01);
			if (levelParts.length > 1) {
				img_start_3
						.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}
		}
		if (3 <= level) {
			img_start_3.setBackgroundResource(R.drawable.mark_star_yellow_01);
			if (levelParts.length > 1) {
				img_start_4
						.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}
		}
		if (4 <= level) {
			img_start_4.setBackgroundResource(R.drawable.mark_star_yellow_01);
			if (levelParts.length > 1) {
				img_start_5
						.setBackgroundResource(R.drawable.mark_star_grey_and_yellow_01);
			}
		}
		if (5 <= level) {
			img_start_5.setBackgroundResource(R.drawable.mark_star_yellow_01);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 123, the camera, is handled. RESULT_OK arms the confirmation, and a
		// cancelled shot leaves the flag false. The dialog itself is shown later, by the fetch
		// that onResume starts.
		switch (requestCode) {
		case 123:
			Log.d("photo", "resultCode=" + resultCode);
			if (RESULT_OK == resultCode) {
				showSubmitUploadDialog = true;
			}

			break;
		default:
			break;
		}

		// super is called for every request code, including 123.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate. showSubmitUploadDialog is not saved, so after
		// recreation it starts false.
		outState.putString("uploadFile", uploadFile);
	}

	/**
	 * Set true by a successful camera result. It is cleared when a new photo source is chosen,
	 * when the upload is confirmed and sent, or when the dialog is cancelled.
	 */
	private boolean showSubmitUploadDialog = false;

	/**
	 * Confirm uploads the given file. Cancel clears the flag, so later refreshes do not ask again.
	 * Dismissing the dialog any other way leaves the flag set, so the next onResume asks again.
	 */
	private void showSubmitUploadDialog(final File file) {

		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalActivity.this);
		builder.setIcon(R.drawable.logo);
		builder.setMessage("\u786e\u8ba4\u4f7f\u7528\u7167\u7247\u5417\uff1f");
		builder.setTitle("\u66f4\u6539\u5934\u50cf");
		builder.setPositiveButton("\u786e\u8ba4",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						uploadPhoto(file);
						dialog.dismiss();
					}

				});

		builder.setNegativeButton("\u53d6\u6d88",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showSubmitUploadDialog = false;
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void uploadPhoto(File file) {

		final LoginInfoContent info = LoginInfoCache.get(this);

		// Without a login it goes to LoginActivity and finishes, as getPersonalData does.
		if (info == null) {
			Intent i = new Intent();
			i.setClass(this, LoginActivity.class);
			startActivity(i);
			finish();
		} else {

			// The flag is cleared before sending, so the getPersonalData call that follows a
			// successful upload does not reopen the confirmation.
			showSubmitUploadDialog = false;

			// The login key goes in the query string, and the photo goes as the "file" body part
			// of the upload.
			RequestParams requestParams = MelviRelHttpUtils
					.getGetCommonRequestParams();
			requestParams.addQueryStringParameter("key", info.getKey());

			requestParams.addBodyParameter("file", file);
			MelviRelHttpUtils.uploadDialog(this,
					"https://api.sample-recycler.example/mobileUpdateOwnCustomersHeadImg",
					requestParams, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							PersonalInfoData responseData = GsonUtils
									.toObject(responseInfo.result,
											PersonalInfoData.class);

							if (responseData.checkMsgCode()) {
								if (responseData.getContent() != null) {
									Toast.makeText(PersonalActivity.this,
											"上传成功", Toast.LENGTH_SHORT).show();

									// Fetches the profile again, which clears the avatar's image
									// cache and loads the new picture.
									getPersonalData();
								}
							} else {
								ToastView.show(PersonalActivity.this,
										responseData.getMsgDesc(),
										Toast.LENGTH_SHORT);
							}
						}

						/**
						 * 正在上传时动画效果
						 */
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

							// Runs on every progress callback. The shared LoadingUtils dialog is
							// created only once, as a non-cancelable dialog with a spinning image,
							// and is shown again on each later call.
							if (LoadingUtils.loadingDialog != null) {
								LoadingUtils.loadingDialog.show();
							} else {
								LoadingUtils.loadingDialog = new Dialog(
										PersonalActivity.this,
										R.style.loadingDialog);
								LoadingUtils.loadingDialog
										.setContentView(R.layout.loading_dialog);
								LoadingUtils.loadingDialog
										.setCancelable(false);
								LoadingUtils.loadingDialog
										.setCanceledOnTouchOutside(false);

								ImageView loadingIV = (ImageView) LoadingUtils.loadingDialog
										.findViewById(R.id.loadingIV);
								loadingIV.setImageResource(R.drawable.loading);
								Animation loadingAnimation = AnimationUtils
										.loadAnimation(PersonalActivity.this,
												R.anim.loading);
								loadingIV.startAnimation(loadingAnimation);
								LoadingUtils.loadingDialog.show();
							}
						}

						@Override
						public void onFailure(HttpException exception,
								String error) {
							// An upload failure only shows a toast, and the flag stays cleared, so
							// the photo is not offered again.
							ToastView.show(PersonalActivity.this,
									R.string.net_error, Toast.LENGTH_SHORT);
						}
					});
		}

	}

}
