/*
 * Shows the detail of one recycling order and offers the status-changing actions allowed for the
 * logged-in user's type and the order's current status. Each onResume calls getOrderDetail, which
 * sends the session key and ordersId and passes the parsed content to updateView. updateView fills
 * the header, item rows and totals, and sets the text, tag and visibility of the two action
 * buttons. onClick reads that tag back and either opens the evaluation screen or calls submit;
 * submit changes the status through ChangeOrderStatusDialog and fetches the detail again on
 * success. ordersId and userType are fields shared by all these steps.
 */
package com.melvirel.recycle.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.bean.PersonalOrderDetailContent;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.net.data.PersonalOrderDetailData;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页面
 * 
 */
public class PersonalOrderDetailActivity extends BiActivity implements
		OnClickListener {

	/**
	 * Shipping-fee row, hidden in onCreate and made visible only for customers (userType 1) on
	 * orders with transaction type 1.
	 */
	RelativeLayout rl_trafic;
	/**
	 * Service-fee total row, made visible only for user types 2 and 3.
	 */
	RelativeLayout rl_agentFee;
	/**
	 * Action button whose tag, set in updateView, holds the status id that onClick acts on.
	 */
	Button btn_function;
	Button btn_cancel;
	/**
	 * Order id from the "ORDER_ID" extra: sent as text in the detail request and parsed with
	 * Integer.parseInt in submit, so a non-numeric value throws NumberFormatException there.
	 */
	String ordersId;
	/**
	 * Refreshed from the login cache on every fetch; 1 selects the customer branch of updateView,
	 * 2 or 3 the other branch.
	 */
	int userType;
	TextView tv_mark;
	TextView tv_mark_time;
	/**
	 * Bar holding both buttons; it is hidden at the start of each updateView and shown only by the
	 * cases that offer an action.
	 */
	LinearLayout ll_btn;
	/**
	 * Container for one inflated row per order item, emptied and rebuilt on every updateView.
	 */
	LinearLayout ll_personal_order_detail_item;
	// 单号
	TextView tv_id;
	// 时间
	TextView tv_time;
	// 状态
	TextView tv_status;
	// 类型
	TextView tv_type;
	// 快递费
	TextView tv_trafic_money;
	//服务费用
	TextView tv_agentFee;
	// 件数
	TextView tv_num;
	// 金额
	TextView tv_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is read before super.onCreate; any exception is swallowed and leaves ordersId
		// null.
		try {
			ordersId = getIntent().getStringExtra("ORDER_ID");
		} catch (Exception e) {

		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_order_detail_activity);
		((TextView) findViewById(R.id.title)).setText("回收单详情");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_mark = (TextView) findViewById(R.id.tv_mark);
		tv_mark_time = (TextView) findViewById(R.id.tv_mark_time);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_trafic_money = (TextView) findViewById(R.id.tv_trafic_money);
		tv_agentFee = (TextView) findViewById(R.id.tv_agentFee);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_money = (TextView) findViewById(R.id.tv_money);
		ll_personal_order_detail_item = (LinearLayout) findViewById(R.id.ll_personal_order_detail_item);

		btn_function = (Button) findViewById(R.id.btn_function);
		btn_function.setOnClickListener(this);
		
		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		// The button bar and the fee rows start hidden until the server reply decides what to
		// show.
		ll_btn.setVisibility(View.GONE);
		
		rl_agentFee = (RelativeLayout) findViewById(R.id.rl_agentFee);
		rl_agentFee.setVisibility(View.GONE);
		rl_trafic = (RelativeLayout) findViewById(R.id.rl_trafic);
		rl_trafic.setVisibility(View.GONE);
		
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume means the screen shows fresh data after returning from the
		// evaluation screen.
		getOrderDetail();
	}

	private void getOrderDetail() {
		LoginInfoContent loginCache = LoginInfoCache.get(this);
		// Without cached login the screen opens LoginActivity and closes itself, so no request is
		// sent.
		if (loginCache == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			userType = loginCache.getUserType();

			Map<String, String> params = new HashMap<String, String>();
			params.put("key", loginCache.getKey());
			params.put("ordersId", ordersId);
			// The request carries the session key and the order id; the reply is handled in one of
			// the two callbacks below.
			MelviRelHttpUtils.getWithDialog(this, "https://srv.recycle-app.example/mobileDetailOwnOneOrders",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error,
								String msg) {
							ToastView.show(
									PersonalOrderDetailActivity.this,
									R.string.net_error,
									Toast.LENGTH_SHORT);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							PersonalOrderDetailData responseData = GsonUtils
									.toObject(responseInfo.result,
											PersonalOrderDetailData.class);
							// checkMsgCode decides between drawing the content and showing the
							// server's own message text.
							if (responseData.checkMsgCode()) {
								updateView(responseData.getContent());
							} else {
								ToastView.show(
										PersonalOrderDetailActivity.this,
										responseData.getMsgDesc(),
										Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}

	/**
	 * A null orderDetail only hides the button bar and leaves every other view as it was.
	 */
	private void updateView(PersonalOrderDetailContent orderDetail) {
		ll_btn.setVisibility(View.GONE);
		if (orderDetail != null) {
			tv_id.setText("回收单号：" + orderDetail.getOrdersNo());
			tv_status.setText(orderDetail.getOrdersStatusName());
			tv_time.setText(orderDetail.getOrdersDate());
			// Customer branch, keyed on the status id; statuses without a case change no button.
			if (1 == userType) {
				//客户
				switch (orderDetail.getOrdersStatusId()) {
				// Status 1: cancel is always offered, and the function button is shown with tag 2
				// only for transaction type 1; for example status 1 with type 1 makes a tap call
				// submit(2).
				case 1:
					btn_function.setText("客户发货");
					if(1 == orderDetail.getTransactionType()){
						btn_function.setVisibility(View.VISIBLE);
						//客户发货
						btn_function.setTag(2);
					} else {
						btn_function.setVisibility(View.GONE);
					}
					btn_cancel.setVisibility(View.VISIBLE);
					ll_btn.setVisibility(View.VISIBLE);
					break;
				case 2:
					//客户已发货
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 3:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 4:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				// Status 5 offers one action whose tag 6 is sent as the new status.
				case 5:
					btn_function.setText("完成退回");
					btn_function.setTag(6);
					btn_function.setVisibility(View.VISIBLE);
					ll_btn.setVisibility(View.VISIBLE);
					btn_cancel.setVisibility(View.GONE);
					break;
				// Statuses 6 to 9 all use tag 10, which onClick routes to the evaluation screen,
				// and show the button only while isReviewed is 0.
				case 6:
					//完成退回
					btn_function.setText("评价");
					btn_function.setTag(10);
					if(0 == orderDetail.getIsReviewed()){
						//未评价
						btn_function.setVisibility(View.VISIBLE);
						ll_btn.setVisibility(View.VISIBLE);
					} else {
						//已评价
						btn_function.setVisibility(View.GONE);
					}
					btn_cancel.setVisibility(View.GONE);
					break;
				case 7:
					btn_function.setText("评价");
					btn_function.setTag(10);
					if(0 == orderDetail.getIsReviewed()){
						//未评价
						btn_function.setVisibility(View.VISIBLE);
						ll_btn.setVisibility(View.VISIBLE);
					} else {
						//已评价
						btn_function.setVisibility(View.GONE);
					}
					btn_cancel.setVisibility(View.GONE);
					break;
				case 8:
					btn_function.setText("评价");
					btn_function.setTag(10);
					if(0 == orderDetail.getIsReviewed()){
						//未评价
						btn_function.setVisibility(View.VISIBLE);
						ll_btn.setVisibility(View.VISIBLE);
					} else {
						//已评价
						btn_function.setVisibility(View.GONE);
					}
					btn_cancel.setVisibility(View.GONE);
					break;
				case 9:
					btn_function.setText("评价");
					btn_function.setTag(10);
					if(0 == orderDetail.getIsReviewed()){
						//未评价
						btn_function.setVisibility(View.VISIBLE);
						ll_btn.setVisibility(View.VISIBLE);
					} else {
						//已评价
						btn_function.setVisibility(View.GONE);
					}
					btn_cancel.setVisibility(View.GONE);
					break;
				case 10:
					//评价完毕
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 11:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				}
				
			} else if (2 == userType
					|| 3 == userType) {
				//代理商
				switch (orderDetail.getOrdersStatusId()) {
				case 1:
					btn_function.setText("完成收单");
					btn_function.setTag(8);
					btn_function.setVisibility(View.VISIBLE);
					ll_btn.setVisibility(View.VISIBLE);
					btn_cancel.setVisibility(View.VISIBLE);
					break;
				case 2:
					//客户已发货
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 3:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 4:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 5:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 6:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 7:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 8:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 9:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 10:
					//评价完毕
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				case 11:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				default:
					btn_function.setVisibility(View.GONE);
					btn_cancel.setVisibility(View.GONE);
					break;
				}
			}
			
			//订单状态历史
			String mark = "";
			String markTime = "";
			// The shown time is the added date of the first entry in the history list; an empty or
			// null list leaves it blank.
			if (orderDetail.getOrdersStatusHistoryList() != null
					&& !orderDetail.getOrdersStatusHistoryList().isEmpty()) {
				for (int i = 0; i < orderDetail.getOrdersStatusHistoryList()
						.size(); i++) {
				}
				markTime = orderDetail.getOrdersStatusHistoryList().get(0)
						.getAddedDate();
			}
			tv_mark.setText(mark);
			tv_mark_time.setText(markTime);
			//交易方式
			switch (orderDetail.getTransactionType()) {
			// For customers this case also shows the shipping fee prefixed with "￥".
			case 1:
				tv_type.setText("快递邮寄");
				if(1 == userType){
					tv_trafic_money
					.setText("￥" + orderDetail.getShippingFee());
					rl_trafic.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				tv_type.setText("线下门店");
				break;
			case 3:
				tv_type.setText("当面交易");
				break;
			}
			
			// num counts item rows, not quantities: two rows with quantities 3 and 1 give "共2件物品".
			int num = 0;
			double agentFeeMoney = 0D;
			//商品列表
			ll_personal_order_detail_item.removeAllViews();
			if (orderDetail.getOrdersItemList() != null
					&& !orderDetail.getOrdersItemList().isEmpty()) {
				num = orderDetail.getOrdersItemList().size();
				for (int i = 0; i < orderDetail.getOrdersItemList().size(); i++) {
					// Sums each row's agent fee once, without the quantity; rows of 12.5 and 7.5
					// give 20.0.
					agentFeeMoney = agentFeeMoney + orderDetail.getOrdersItemList().get(i).getAgentFee();
					// These locals shadow the fields of the same name and refer to the views
					// inside the inflated row.
					View view = LayoutInflater.from(this).inflate(R.layout.personal_order_sub_item, null);
					ImageView img_phone = (ImageView) view.findViewById(R.id.img_phone);
					TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
					TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
					TextView tv_agentFee = (TextView) view.findViewById(R.id.tv_agentFee);
					TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
					
					UniversalImageLoader.loadImage(img_phone, orderDetail.getOrdersItemList().get(i).getModelsImage(), R.drawable.phone);
					tv_phone.setText(orderDetail.getOrdersItemList().get(i).getModelsName());
					tv_money.setText(orderDetail.getCurrency()
							+ orderDetail.getOrdersItemList().get(i)
									.getCustomersPrice());
					tv_agentFee.setText(orderDetail.getCurrency()
							+ orderDetail.getOrdersItemList().get(i)
									.getAgentFee());
					tv_num.setText(orderDetail.getOrdersItemList().get(i).getQuantity() + "");
					
					// The per-row agent fee is visible only to user types 2 and 3.
					if(2 == userType || 3 == userType){
						view.findViewById(R.id.ll_agentFee).setVisibility(View.VISIBLE);
					}else {
						view.findViewById(R.id.ll_agentFee).setVisibility(View.GONE);
					}
					ll_personal_order_detail_item.addView(view);
				}
			}
			//件数
			tv_num.setText("共" + num + "件物品");
			//实回收费用
			tv_money.setText(orderDetail.getCurrency()
					+ orderDetail.getOrdersTotal());
			//服务费用
			if(2 == userType || 3 == userType){
				tv_agentFee.setText(orderDetail.getCurrency()
						+ agentFeeMoney);
				rl_agentFee.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_function:
			// The tag is always set in updateView before the button can be visible, and the cast
			// unboxes it to the status id.
			int statusId = (Integer) v.getTag();
			// Tag 10 opens the evaluation screen; any other tag is sent as the new status.
			if (10 == statusId) {
				orderEvaluate();
			} else {
				//功能按钮
				submit(statusId);
			}
			break;
		// Cancel always requests status 7.
		case R.id.btn_cancel:
			//取消按钮
			submit(7);
			break;
		}
	}
	
	/**
	 * Passes the same "ORDER_ID" extra that this screen received, so the evaluation screen targets
	 * this order.
	 */
	private void orderEvaluate(){
		Intent intent = new Intent();
		intent.setClass(this, PersonalOrderEvaluateActivity.class);
		intent.putExtra("ORDER_ID", ordersId);
		startActivity(intent);
	}
	
	/**
	 * Needs cached login; on success it shows a toast and calls getOrderDetail again so the
	 * buttons match the new status.
	 */
	private void submit(int ordersStatusId) {
		LoginInfoContent loginCache = LoginInfoCache.get(this);
		if (loginCache == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			ChangeOrderStatusDialog.show(PersonalOrderDetailActivity.this,
					loginCache.getKey(), Integer.parseInt(ordersId),
					ordersStatusId, new ChangeOrderStatusDialog.OnChangeOrderListener() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							BaseData responseData = GsonUtils.toObject(
									responseInfo.result, BaseData.class);
							// A failed check keeps the current view and only shows the server's
							// message.
							if (responseData.checkMsgCode()) {
								ToastView.show(
										PersonalOrderDetailActivity.this, "处理成功",
										Toast.LENGTH_SHORT);
								getOrderDetail();
							} else {
								ToastView.show(
										PersonalOrderDetailActivity.this,
										responseData.getMsgDesc(),
										Toast.LENGTH_SHORT);
							}
						}

						@Override
						public void onFailure(HttpException error,
								String msg) {
							ToastView.show(
									PersonalOrderDetailActivity.this,
									R.string.net_error,
									Toast.LENGTH_SHORT);

						}
					});
		}
	}
}
