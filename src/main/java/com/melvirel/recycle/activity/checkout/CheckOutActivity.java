/*
 * Drives the checkout screen for a recycling order, whose items arrive either as one offer or as a
 * list of cart entries in the launching intent. onCreate builds the item list, then asks the
 * server for preload data keyed by the basket ids and city. The reply decides which payment and
 * trading options are visible and stores mPreLoadContent, which the radio-button and click
 * handlers later read to recompute totals. paymentType and transactionType hold the user's choices
 * between calls, and submit does nothing until the preload reply has arrived. Requesting an SMS
 * code starts a 60-second countdown on the code button.
 */
package com.melvirel.recycle.activity.checkout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.activity.checkout.adapter.DetailListAdapter;
import com.melvirel.recycle.activity.checkout.bean.DetailBean;
import com.melvirel.recycle.activity.checkout.bean.ResultBean;
import com.melvirel.recycle.activity.city.bean.Province;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.discovery.AroundEngineerActivity;
import com.melvirel.recycle.discovery.AroundStoreActivity;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.AddToCartContent;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.bean.OfferContent;
import com.melvirel.recycle.net.bean.PreLoadContent;
import com.melvirel.recycle.net.bean.RecycleMethod;
import com.melvirel.recycle.net.bean.SettlementContent;
import com.melvirel.recycle.net.bean.ShoppingCartBean;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.net.data.PreLoadData;
import com.melvirel.recycle.net.data.SettlementData;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.MathUtils;
import com.nhdata.common.utils.ViewUtils;
import com.nhdata.common.web.WebViewActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to the payment RadioGroup for payment changes and handles clicks on the trading-method
 * buttons, links, bank chooser, code button and submit button.
 */
public class CheckOutActivity extends BiActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	
	RadioGroup payTypeRG;
	View collectionModeLayout;
	RadioButton bankRB;
	RadioButton cashRB;
	View bankLayout;
	/**
	 * Stays 0 until onCheckedChanged runs, so an order can carry payment type 0 when the server
	 * offered no payment method.
	 */
	int paymentType = 0;    //支付方式  1:银行 2:现金
	View chooseBankLayout;
	TextView bankTV;
	RadioButton agreeRB;   //同意协议
	/**
	 * Becomes true once a bank is picked in the dialog and is never cleared; submit needs it when
	 * paying by bank.
	 */
	boolean isChooseBank = false;
	
	View userInfoLayout1;
	TextView nameTV;
	TextView phoneTV;
	View userInfoLayout2;
	Button getCodeBtn;
	EditText verifyCodeET;
	
	EditText payeeNameET;
	EditText payeeNumET;
	EditText addressET;
	
	/**
	 * Built once in onCreate, cancelled and nulled in onDestroy; the SMS reply checks it for null
	 * before starting it.
	 */
	CodeCountDownTimer codeTimer; // 验证码倒计时器
	
	TextView totalAmountTV;  //总金额
	TextView shipFeeTV;  //运费或佣金
	View tradingModeLayout;  //交易方式
	
	View shipLayout;
	View offlineStoresLayout;
	RadioButton offlineStoresRB;
	View surroundLayout;
	RadioButton surroundRB;
	View expressLayout;
	RadioButton expressRB;
	
	ImageView mapIcon;
	ImageView surroundIcon;
	
	/**
	 * 0 means nothing chosen yet, and submit then stops for user type 1. Choosing cash resets an
	 * express choice back to 0.
	 */
	int transactionType = 0;  //交易方式 1 快递 2 线下门店  3 周边收货
	
	TextView expressAddressTV;
	TextView serviceTV;
	TextView expressTV;
	
	View expressContentLayout;
	View surroundContentLayout;
	
	TextView shipTitle;  
	
	/**
	 * 从哪个页面跳入
	 */
	int from = -1;
	
	/**
	 * 如果是从CART跳入
	 */
	ArrayList<ShoppingCartBean> mShoppingCartBeanList;
	
	/**
	 * 如果是从OFFER跳到结算页面必须的参数
	 */
	AddToCartContent mAddToCartContent;
	/**
	 * Read only in onCreate, to build the single detail row for the FROM_OFFER case.
	 */
	OfferContent mOfferContent;
	
	/**
	 * 预加载页面获取的数据
	 */
	PreLoadContent mPreLoadContent;
	
	/**
	 * 是否显示快递选项
	 */
	boolean showExpress = false;
	
	/**
	 * Holds one DetailBean row per item; its height is set by hand so that every row shows.
	 */
	ListView detailLV;
	
	/**
	 * Wires every view, fills the detail list, then sends the preload request. That request's
	 * callback enables the options and sets the totals, so the handlers that read mPreLoadContent
	 * depend on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_out_layout);
		CommondHeadUtils.initTitle(this, "结算", R.drawable.icon_come_back_bg);
		
		// Defaults to -1 when the extra is missing; then neither branch below fills the list and
		// no basket ids go into the requests.
		from = getIntent().getIntExtra("FROM", -1);
		
		payTypeRG = (RadioGroup) findViewById(R.id.payTypeRG);
		payTypeRG.setOnCheckedChangeListener(this);
		bankLayout = findViewById(R.id.bankLayout);
		bankRB = (RadioButton) findViewById(R.id.bankRB);
		cashRB = (RadioButton) findViewById(R.id.cashRB);
		offlineStoresRB = (RadioButton) findViewById(R.id.offlineStoresRB);
		surroundRB = (RadioButton) findViewById(R.id.surroundRB);
		expressRB = (RadioButton) findViewById(R.id.expressRB);
		
		mapIcon = (ImageView) findViewById(R.id.mapIcon);
		surroundIcon = (ImageView) findViewById(R.id.surroundIcon);
		
		offlineStoresRB.setOnClickListener(this);
		surroundRB.setOnClickListener(this);
		expressRB.setOnClickListener(this);
		
		mapIcon.setOnClickListener(this);
		surroundIcon.setOnClickListener(this);
		
		chooseBankLayout = findViewById(R.id.chooseBankLayout);
		chooseBankLayout.setOnClickListener(this);
		bankTV = (TextView) findViewById(R.id.bankTV);
		provinceTV = (TextView) findViewById(R.id.provinceTV);
		
		shipLayout = findViewById(R.id.shipLayout);
		shipFeeTV = (TextView) findViewById(R.id.shipFeeTV);
		offlineStoresLayout = findViewById(R.id.offlineStoresLayout);
		surroundLayout = findViewById(R.id.surroundLayout);
		expressLayout = findViewById(R.id.expressLayout);
		
		expressAddressTV = (TextView) findViewById(R.id.expressAddressTV);
		expressTV = (TextView) findViewById(R.id.expressTV);
		expressTV.setOnClickListener(this);
		
		serviceTV = (TextView) findViewById(R.id.serviceTV);
		serviceTV.setOnClickListener(this);
		
		agreeRB = (RadioButton) findViewById(R.id.agreeRB);
		
		surroundContentLayout = findViewById(R.id.surroundContentLayout);
		expressContentLayout = findViewById(R.id.expressContentLayout);
		
		collectionModeLayout = findViewById(R.id.CollectionModeLayout);
		tradingModeLayout = findViewById(R.id.tradingModeLayout);
		
		cityTV = (TextView) findViewById(R.id.cityTV);
		totalAmountTV = (TextView) findViewById(R.id.totalAmountTV);
		// The province label is filled only when the city has a province id other than -1 and the
		// XML lookup finds it; the city name is set whenever a city exists.
		if (RecycleApp.mCity != null) {
			int provinceId = RecycleApp.mCity.getProvinceId();
			if (provinceId != -1) {
				Province province = XMLParseUtil.findProvincebyId(provinceId);
				if (province != null) {
					provinceTV.setText(province.getProvinceName());
				}
			}
			cityTV.setText(RecycleApp.mCity.getName());
			
		}
		
		detailLV = (ListView) findViewById(R.id.detailLV);
		if (from == ActivityUtils.FROM_OFFER) {
			mAddToCartContent = (AddToCartContent) getIntent().getSerializableExtra("AddToCartContent");
			mOfferContent = (OfferContent) getIntent().getSerializableExtra("OFFER");
			List<DetailBean> beans = new ArrayList<DetailBean>();
			DetailBean bean = new DetailBean();
			bean.setName(mOfferContent.getModelsName());
			// The price is joined to the currency as it comes, while the commission is rounded
			// half-up to two places, so a commission of 3.456 shows as the currency followed by
			// 3.46.
			bean.setValue(mOfferContent.getCurrency()+mOfferContent.getLastEvaluationPrice());
			bean.setAgentCommission(mOfferContent.getCurrency()+new BigDecimal(mOfferContent.getAgentCommission()).setScale(2, BigDecimal.ROUND_HALF_UP));
			bean.setNum("1");
			beans.add(bean);
			detailLV.setAdapter(new DetailListAdapter(this, beans));
		} else if (from == ActivityUtils.FROM_CART) {
			// Assumes the intent carries a non-null list under this key; every cart entry becomes
			// one row with quantity "1".
			mShoppingCartBeanList = (ArrayList<ShoppingCartBean>) getIntent().getSerializableExtra("ShoppingCartBeanList");
			List<DetailBean> beans = new ArrayList<DetailBean>();
			for (ShoppingCartBean shoppingCartBean : mShoppingCartBeanList) {
				DetailBean bean = new DetailBean();
				bean.setName(shoppingCartBean.getModelsName());
				bean.setValue(shoppingCartBean.getCurrency()+shoppingCartBean.getLastEvaluationPrice());
				bean.setNum("1");
				bean.setAgentCommission(shoppingCartBean.getCurrency()+new BigDecimal(shoppingCartBean.getAgentCommission()).setScale(2, BigDecimal.ROUND_HALF_UP));
				beans.add(bean);
			}
			detailLV.setAdapter(new DetailListAdapter(this, beans));
		}
		
		// Sizes the list to its rows now; it is sized again after the preload reply.
		setListViewHeightBasedOnChildren(detailLV);
		
		phoneET = (EditText) findViewById(R.id.phoneET);
		nameET = (EditText) findViewById(R.id.nameET);
		getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
		getCodeBtn.setOnClickListener(this);
		// Counts 60 seconds in one-second ticks; it is started only after the server confirms the
		// SMS was sent.
		codeTimer = new CodeCountDownTimer(60000, 1000);
		
		nameTV = (TextView) findViewById(R.id.nameTV);
		phoneTV = (TextView) findViewById(R.id.phoneTV);
		
		userInfoLayout1 = findViewById(R.id.userInfoLayout1);
		userInfoLayout2 = findViewById(R.id.userInfoLayout2);
		
		payeeNameET = (EditText) findViewById(R.id.payeeNameET);
		payeeNumET = (EditText) findViewById(R.id.payeeNumET);
		addressET = (EditText) findViewById(R.id.addressET);
		verifyCodeET = (EditText) findViewById(R.id.verifyCodeET);
		
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		
		shipTitle = (TextView) findViewById(R.id.shipTitle);
			
		// Without a cached login, the preload is skipped, a login prompt is shown and the login
		// screen opens, while this screen stays open with nothing loaded.
		LoginInfoContent loginInfo = LoginInfoCache.get(this);
		if (loginInfo != null) {
			Map<String, String> params = new HashMap<String, String>();
			if (from == ActivityUtils.FROM_OFFER) {
				params.put("customersBasketIds", mAddToCartContent.getCustomersBasketId()+"");
			} else if (from == ActivityUtils.FROM_CART) {
				// Joins basket ids with commas, with no comma before the first; ids 12 and 15 give
				// "12,15".
				String ids = "";
				for (ShoppingCartBean shoppingCartBean : mShoppingCartBeanList) {
					if (TextUtils.isEmpty(ids)) {
						ids += shoppingCartBean.getCustomersBasketId();
					} else {
						ids += "," + shoppingCartBean.getCustomersBasketId();
					}
				}
				params.put("customersBasketIds", ids);
			}
			if(RecycleApp.mCity != null) {
				params.put("cityId", ""+RecycleApp.mCity.getCityId());
			} else {
				// -1 is sent as the city id when no city is selected.
				params.put("cityId",  "-1");
			}
			params.put("key", loginInfo.getKey());
			MelviRelHttpUtils.getWithDialog(this, 
					"https://srv.recycle.example/mobileBeforeOrder", 
					params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String msg) {
					Toast.makeText(CheckOutActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					PreLoadData data = GsonUtils.toObject(responseInfo.result, PreLoadData.class);
					if (data.checkMsgCode()) {
						if (data.getContent() != null) {
							mPreLoadContent = data.getContent();
							if (mPreLoadContent != null) {
								RecycleMethod[] recycleMethodList = mPreLoadContent.getRecycleMethodList();
								// Method type 1 entries are payment options and type 2 entries are
								// trading options. Bank is preferred for the initial selection
								// whatever the order: with [cash, bank], cash sets the id and bank
								// then replaces it; with [bank, cash], cash leaves the bank id in
								// place. Express also sets showExpress so choosing bank later can
								// show it again.
								int id = -1;
								for (int i = 0; i < recycleMethodList.length; i++) {
									RecycleMethod recycleMethod = recycleMethodList[i];
									if (recycleMethod.getMethodType() == 1) {
										if (recycleMethod.getRecycleMethodId() == 1) {
											bankRB.setVisibility(View.VISIBLE);
											id = R.id.bankRB;
										} else if (recycleMethod.getRecycleMethodId() == 2) {
											cashRB.setVisibility(View.VISIBLE);
											if (id == -1) {
												id = R.id.cashRB;
											}
										}
									} else if (recycleMethod.getMethodType() == 2){
										if (recycleMethod.getRecycleMethodId() == 1) {
											offlineStoresLayout.setVisibility(View.VISIBLE);
										} else if (recycleMethod.getRecycleMethodId() == 2) {
											surroundLayout.setVisibility(View.VISIBLE);
										} else if (recycleMethod.getRecycleMethodId() == 3) {
											expressLayout.setVisibility(View.VISIBLE);
											showExpress = true;
										}
									}
								}
								
								// Checking a button fires onCheckedChanged, which sets paymentType
								// and the bank fields. If no payment option was offered, id is
								// still -1 and the group is cleared instead.
								payTypeRG.check(id);
								
								expressAddressTV.setText("快递到："+mPreLoadContent.getShipAddress());
								
								// User type 1 sees server-supplied name and phone plus the payment
								// and trading sections, and the total excludes shipping until
								// express is chosen. Other user types enter contact details with
								// an SMS code, the trading section is hidden, and the fee row
								// shows the commission with the total including it: 100 plus 5
								// gives 105.00.
								if (mPreLoadContent.getUserType() == 1) {
									
									userInfoLayout1.setVisibility(View.VISIBLE);
									userInfoLayout2.setVisibility(View.GONE);
									
									nameTV.setText("姓        名: " + mPreLoadContent.getName());
									phoneTV.setText("手机号码: " + mPreLoadContent.getTelephone());
									
									collectionModeLayout.setVisibility(View.VISIBLE);
									tradingModeLayout.setVisibility(View.VISIBLE);
									
									shipFeeTV.setText(mPreLoadContent.getCurrency()+new BigDecimal(mPreLoadContent.getShippingFee()).setScale(2, BigDecimal.ROUND_HALF_UP));
									totalAmountTV.setText(mPreLoadContent.getCurrency()+new BigDecimal(mPreLoadContent.getTotalModelsAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
								} else {
									userInfoLayout1.setVisibility(View.GONE);
									userInfoLayout2.setVisibility(View.VISIBLE);
									
									tradingModeLayout.setVisibility(View.GONE);
									
									shipLayout.setVisibility(View.VISIBLE);
									shipTitle.setText("回收抽成:");
									shipFeeTV.setText(mPreLoadContent.getCurrency()+new BigDecimal(mPreLoadContent.getAgentCommission()).setScale(2, BigDecimal.ROUND_HALF_UP));
									totalAmountTV.setText(mPreLoadContent.getCurrency()+new BigDecimal(mPreLoadContent.getTotalModelsAmount()+mPreLoadContent.getAgentCommission()).setScale(2, BigDecimal.ROUND_HALF_UP));
								}
								
								// Rows may have changed size after the new content, so the list
								// height is measured again.
								setListViewHeightBasedOnChildren(detailLV);
							}
						}
					} else {
						ToastView.show(CheckOutActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
					}
				}
				
			});
		} else {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so they don't touch the button after the screen is gone; nulling the
		// field lets a late SMS reply skip starting it.
		codeTimer.cancel();
		codeTimer = null;
	}

	/**
	 * Bank shows the account fields and brings back the express option only if the server offered
	 * it. Cash hides express and unchecks it. If express was the chosen trading method, cash
	 * resets it to 0 and hides the shipping rows, so submit asks for a new choice. Cash then shows
	 * models plus commission as the total. This reads mPreLoadContent, which is set by the preload
	 * reply.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.bankRB:
			bankLayout.setVisibility(View.VISIBLE);
			paymentType = 1;
			if (showExpress) {
				expressLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.cashRB:
			bankLayout.setVisibility(View.GONE);
			paymentType = 2;
			
			expressLayout.setVisibility(View.GONE);
			expressRB.setChecked(false);
			if (transactionType == 1) {
				transactionType = 0;
				shipLayout.setVisibility(View.INVISIBLE);
				expressContentLayout.setVisibility(View.GONE);
			}
			totalAmountTV.setText(mPreLoadContent.getCurrency()+new BigDecimal(
					mPreLoadContent.getTotalModelsAmount()+mPreLoadContent.getAgentCommission()).setScale(2, BigDecimal.ROUND_HALF_UP));
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the link screens, the bank dialog, the trading-method buttons and submit; the
	 * trading buttons also rewrite the total from mPreLoadContent.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.serviceTV:  //服务协议
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("URL", "http://m.recycle.example/serviceagreement.html?from=103");
			intent.putExtra("TITLE", "绿叶服务协议");
			intent.putExtra("TOP_BAR_ID", R.layout.commond_head);
			intent.putExtra("BACK_VIEW_ID", R.id.back);
			intent.putExtra("BACK_VIEW_BG_ID", R.drawable.icon_come_back_bg);
			intent.putExtra("TITLE_TEXTVIEW_ID", R.id.title);
			startActivity(intent);
			break;
		case R.id.submitBtn:
			// Submit is ignored until the preload reply has stored its content, since the checks
			// below read it.
			if (mPreLoadContent == null) {
				return;
			}
			
			LoginInfoContent loginInfo = LoginInfoCache.get(this);
			if (loginInfo != null) {
				Map<String, String> params = new HashMap<String, String>();
				if (from == ActivityUtils.FROM_OFFER) {
					params.put("customersBasketIds", mAddToCartContent.getCustomersBasketId()+"");
				} else if (from == ActivityUtils.FROM_CART) {
					String ids = "";
					for (ShoppingCartBean shoppingCartBean : mShoppingCartBeanList) {
						if (TextUtils.isEmpty(ids)) {
							ids += shoppingCartBean.getCustomersBasketId();
						} else {
							ids += "," + shoppingCartBean.getCustomersBasketId();
						}
					}
					params.put("customersBasketIds", ids);
				}
				// User type 1 sends the name and phone from the server. Other types must fill
				// name, phone and SMS code in that order, and the first empty field stops the
				// submit with a toast.
				if (mPreLoadContent.getUserType() == 1) {
					params.put("customersName", mPreLoadContent.getName());
					params.put("customersPhone", mPreLoadContent.getTelephone());
				} else {
					
					if (TextUtils.isEmpty(nameET.getText().toString())) {
						Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (TextUtils.isEmpty(phoneET.getText().toString())) {
						Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (TextUtils.isEmpty(verifyCodeET.getText().toString())) {
						Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
						return;
					}
					
					params.put("customersName", nameET.getText().toString());
					params.put("customersPhone", phoneET.getText().toString());
					params.put("checkCode", verifyCodeET.getText().toString());
				}
				
				// The user type is sent as the order source.
				params.put("ordersSource", mPreLoadContent.getUserType()+"");
				params.put("paymentType", paymentType+"");
				
				// Only bank payment needs the bank, payee name and card number; cash, or no
				// payment type, skips these fields.
				if (paymentType == 1) {
					//银行
					if (!isChooseBank) {
						Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (TextUtils.isEmpty(payeeNameET.getText().toString())) {
						Toast.makeText(this, "请输入收款人姓名", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (TextUtils.isEmpty(payeeNumET.getText().toString())) {
						Toast.makeText(this, "请输入收款人储蓄卡号", Toast.LENGTH_SHORT).show();
						return;
					}
					
					params.put("accountBank", bankTV.getText().toString());
					params.put("accountName", payeeNameET.getText().toString());
					params.put("paymentAccount", payeeNumET.getText().toString());
				}

				// User types 2 and 3 are fixed to offline store and nearby collection whatever was
				// clicked; only other types must have picked a method themselves.
				if (mPreLoadContent.getUserType() == 2) {
					transactionType = 2;
				} else if (mPreLoadContent.getUserType() == 3) {
					transactionType = 3;
				} else if (transactionType == 0) {
					Toast.makeText(this, "请选择交易方式", Toast.LENGTH_SHORT).show();
					return;
				}
				
				params.put("transactionType", transactionType+"");
				
				// The detailed address is required and sent only for user type 1 choosing nearby
				// collection.
				if (mPreLoadContent.getUserType() == 1 && transactionType == 3) {
					if (TextUtils.isEmpty(addressET.getText().toString())) {
						Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
						return;
					}
					params.put("address", addressET.getText().toString());
				}
				
				if(RecycleApp.mCity != null) {
					params.put("cityId", ""+RecycleApp.mCity.getCityId());
				} else {
					params.put("cityId",  "-1");
				}
				params.put("key", loginInfo.getKey());
				
				// The agreement check runs last, after every other check has passed, and nothing
				// is sent unless it is ticked.
				if (!agreeRB.isChecked()) {
					Toast.makeText(this, "只有同意《绿叶服务协议》，才可以进行回收", Toast.LENGTH_SHORT).show();
					return;
				}
				
				MelviRelHttpUtils.postWithDialog(this, 
						"https://srv.recycle.example/mobileAddOrdersDirect", 
						params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(CheckOutActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Builds the result from the server's order id, number, hours and total,
						// plus the shipping, currency and commission data kept from the preload;
						// the face-to-face address is added only for trading type 3.
						SettlementData data = GsonUtils.toObject(responseInfo.result, SettlementData.class);
						if (data.checkMsgCode()) {
							if (data.getContent() != null) {
								SettlementContent content = data.getContent();
								Intent intent = new Intent(CheckOutActivity.this, SubmitSuccessActivity.class);
								ResultBean resultBean = new ResultBean();
								resultBean.setOrdersId(content.getOrdersId());
								resultBean.setOrdersNo(content.getOrdersNo());
								resultBean.setDealHours(content.getDealHours());
								resultBean.setTransactionType(transactionType);
								resultBean.setTotalModelsAmount(content.getOrdersTotal());
								resultBean.setShippingFee(mPreLoadContent.getShippingFee());
								resultBean.setShipAddress(mPreLoadContent.getShipAddress());
								resultBean.setShipReceiverPhone(mPreLoadContent.getShipReceiverPhone());
								resultBean.setShipReceiver(mPreLoadContent.getShipReceiver());
								resultBean.setShipZipcode(mPreLoadContent.getShipZipcode());
								resultBean.setCurrency(mPreLoadContent.getCurrency());
								resultBean.setAgentCommission(mPreLoadContent.getAgentCommission());
								
								if (transactionType == 3) {
									resultBean.setFaceTradingAddress(content.getAddress());
								}
								
								intent.putExtra("ResultBean", resultBean);
								startActivity(intent);
								// Reports RESULT_FINISH_ALL to the starting activity and closes
								// this screen after opening the success screen.
								setResult(ActivityUtils.RESULT_FINISH_ALL);
								finish();
							}
						} else {
							ToastView.show(CheckOutActivity.this, data.getMsgDesc(), Toast.LENGTH_SHORT);
						}
					}
					
				});
				
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent i = new Intent();
				i.setClass(this, LoginActivity.class);
				startActivity(i);
			}
			
			break;
			
		case R.id.getCodeBtn:  //获取短信验证码
			getSMSCode();
			break;
		case R.id.chooseBankLayout:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.logo);
			builder.setTitle("请选择银行");
			// The array is final so the dialog listener can map the tapped position "which" to a
			// name; that name becomes bankTV's text and is sent as accountBank.
			final String[] bankNames = { "中国银行", "中国农业银行", "中国建设银行", "招商银行", "中国工商银行", "中国邮政储蓄银行", 
					"交通银行", "中信银行", "中国光大银行", "华夏银行", "兴业银行"};
			builder.setItems(bankNames, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isChooseBank = true;
					bankTV.setText(bankNames[which]);
				}
			});
			builder.show();
			break;
		case R.id.mapIcon:
			
			intent = new Intent(this, AroundStoreActivity.class);
			startActivity(intent);
			
			break;
		// The three trading buttons are kept exclusive by hand: each click checks one and unchecks
		// the other two.
		case R.id.offlineStoresRB:
			
			transactionType = 2;  //1快递 2线下门店
			
			offlineStoresRB.setChecked(true);
			surroundRB.setChecked(false);
			expressRB.setChecked(false);
			expressContentLayout.setVisibility(View.GONE);
			surroundContentLayout.setVisibility(View.GONE);
			
			// INVISIBLE hides the fee row but keeps its space, and the total drops back to the
			// models amount alone.
			shipLayout.setVisibility(View.INVISIBLE);
			
			totalAmountTV.setText(mPreLoadContent.getCurrency()+new BigDecimal(mPreLoadContent.getTotalModelsAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
			
			break;
		case R.id.surroundRB:
			
			transactionType = 3;  //3周边收货
			
			offlineStoresRB.setChecked(false);
			surroundRB.setChecked(true);
			
			surroundContentLayout.setVisibility(View.VISIBLE);
			expressContentLayout.setVisibility(View.GONE);
			
			expressRB.setChecked(false);
			
			shipLayout.setVisibility(View.INVISIBLE);
			
			// The nearby-collection choice also shows its content row (address field and engineer
			// icon); the total is the models amount alone.
			totalAmountTV.setText(mPreLoadContent.getCurrency()+new BigDecimal(mPreLoadContent.getTotalModelsAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
			
			break;
		case R.id.surroundIcon:
			intent = new Intent(this, AroundEngineerActivity.class);
			startActivity(intent);
			break;
		case R.id.expressTV:
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("URL", "http://m.recycle.example/shiptype_f14.html?from=103");
			intent.putExtra("TITLE", "运费补贴");
			intent.putExtra("TOP_BAR_ID", R.layout.commond_head);
			intent.putExtra("BACK_VIEW_ID", R.id.back);
			intent.putExtra("BACK_VIEW_BG_ID", R.drawable.icon_come_back_bg);
			intent.putExtra("TITLE_TEXTVIEW_ID", R.id.title);
			startActivity(intent);
			break;
		// Express is the only choice that adds the shipping fee: models 200 and fee 10 show as
		// 210.00.
		case R.id.expressRB:
			
			transactionType = 1;  //1快递 2线下门店
			
			offlineStoresRB.setChecked(false);
			surroundRB.setChecked(false);
			expressRB.setChecked(true);
			
			shipLayout.setVisibility(View.VISIBLE);
			expressContentLayout.setVisibility(View.VISIBLE);
			surroundContentLayout.setVisibility(View.GONE);
			
			totalAmountTV.setText(mPreLoadContent.getCurrency()+new BigDecimal(mPreLoadContent.getTotalModelsAmount()+mPreLoadContent.getShippingFee()).setScale(2, BigDecimal.ROUND_HALF_UP));
			break;
		default:
			break;
		}
	}
	
	
	
	EditText phoneET;
	EditText nameET;
	TextView cityTV;
	TextView provinceTV;
	// 提交信息
	Button submitBtn;

	/**
	 * 方法描述：动态设置ListView的高度
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {

		// Without an adapter the height is left unchanged.
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {

			return;

		}

		int totalHeight = 0;

		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			// Each row is inflated and measured with unspecified specs, and the heights are
			// summed.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Adds one divider height per item: three rows of 60px with 1px dividers give 183.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()));

		listView.setLayoutParams(params);

	}
	
	/**
	 * 获取短信验证码
	 */
	private void getSMSCode() {
		// The phone format is checked locally first; a bad number shows a toast and moves focus to
		// the phone field without sending anything.
		if (!MathUtils.isPhoneNum(phoneET.getText().toString())) {
			ToastView.show(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			phoneET.requestFocus();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("codeType", "4");
			params.put("phone", phoneET.getText().toString());
			MelviRelHttpUtils.get("https://srv.recycle.example/mobileGenerateCheckCode", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					ToastView.show(CheckOutActivity.this, R.string.net_error, Toast.LENGTH_SHORT);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					BaseData responseData = GsonUtils.toObject(responseInfo.result, BaseData.class);
					if (responseData.checkMsgCode()) {
						// The button is disabled and greyed only after the server accepts the
						// request; the timer's onFinish enables it again.
						getCodeBtn.setBackgroundResource(R.drawable.stroke_grey_btn);
						getCodeBtn.setEnabled(false);
						
						if (codeTimer != null) { // null once the screen is left
							codeTimer.start();
						}
						ToastView.show(CheckOutActivity.this, "获得短信验证码成功", Toast.LENGTH_SHORT);
					} else {
						ToastView.show(CheckOutActivity.this, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
					}
				}
			});
			// The keyboard is hidden as soon as the request is sent, without waiting for the
			// reply.
			ViewUtils.hideKeyboard(this, phoneET);
		}
		
	}
	
	/**
	 * 验证码计数器
	 */
	class CodeCountDownTimer extends CountDownTimer {
		/**
		 * An inner class, so its callbacks update the outer activity's code button directly.
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		//计时完毕时触发
		@Override
		public void onFinish() {
			// Once the 60 seconds end, the button is enabled again with the orange background and
			// its label restored.
			getCodeBtn.setEnabled(true);
			getCodeBtn.setBackgroundResource(R.drawable.stroke_orange_btn);
			getCodeBtn.setText("验证");
		}
		
		//计时过程显示
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left as two digits: 9500 ms left gives 9, shown as "09".
			getCodeBtn.setText(String.format("%02d", millisUntilFinished / 1000));
		}
	}
}
