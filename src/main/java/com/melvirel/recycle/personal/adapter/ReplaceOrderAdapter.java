/*
 * Renders a list of orders as rows, each containing a nested list of device sub-rows that is
 * rebuilt on every bind. getView fills the order number, status, contact name, address and phone.
 * It shows the rush icon and cancel button only when grapType is 1, and the button bar only for
 * status 1. Three actions hang off each row. The handle button starts HandleOrderActivity with the
 * whole order. Each sub-row's evaluate button starts EvaluateDetailActivity with that item's
 * basket and order ids. The cancel button calls cancelRushOrder, which sends grapType 0 for the
 * order and removes it from the list on success, or redirects to LoginActivity when no login is
 * cached.
 */
package com.melvirel.recycle.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.personal.EvaluateDetailActivity;
import com.melvirel.recycle.personal.HandleOrderActivity;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.personal.bean.ReplaceOrder;
import com.melvirel.recycle.personal.bean.ReplaceOrderItem;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplaceOrderAdapter extends BaseAdapter {

	/**
	 * An Activity is needed because cancelRushOrder may finish it and the row actions start other
	 * Activities from it.
	 */
	Activity mContext;
	List<ReplaceOrder> mData;
	/**
	 * Holds the row being bound; it is reassigned on each getView call.
	 */
	ViewHolder mViewHolder;

	public ReplaceOrderAdapter(Activity activity, List<ReplaceOrder> data) {
		mContext = activity;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when cancelRushOrder removes an order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.repalce_order_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.ll_replace_order_item = (LinearLayout) convertView
					.findViewById(R.id.ll_replace_order_item);
			mViewHolder.ll_btn = (LinearLayout) convertView
					.findViewById(R.id.ll_btn);
			mViewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			mViewHolder.img_rush = (ImageView) convertView
					.findViewById(R.id.img_rush);
			mViewHolder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			mViewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			mViewHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			mViewHolder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			mViewHolder.btn_cancel = (Button) convertView
					.findViewById(R.id.btn_cancel);
			mViewHolder.btn_handel = (Button) convertView
					.findViewById(R.id.btn_handel);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.tv_id.setText("回收单号："
				+ mData.get(position).getOrdersNo());
		mViewHolder.tv_status.setText(mData.get(position).getOrdersStatusName());

		// grapType 1 shows the rush icon and cancel button. grapType 0 hides both with INVISIBLE,
		// which keeps their space in the layout.
		switch (mData.get(position).getGrapType()) {
		case 0:
			mViewHolder.img_rush.setVisibility(View.INVISIBLE);
			mViewHolder.btn_cancel.setVisibility(View.INVISIBLE);
			break;
		case 1:
			mViewHolder.img_rush.setVisibility(View.VISIBLE);
			mViewHolder.btn_cancel.setVisibility(View.VISIBLE);
			break;
		}

		// Only status 1 shows the button bar holding cancel and handle. Statuses 2 through 11 hide
		// it with GONE so it takes no space.
		switch (mData.get(position).getOrdersStatusId()) {
		case 1:
			mViewHolder.ll_btn.setVisibility(View.VISIBLE);
			break;
		case 2:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 3:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 4:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 5:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 6:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 7:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 8:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 9:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 10:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		case 11:
			mViewHolder.ll_btn.setVisibility(View.GONE);
			break;
		}

		// Clearing first stops a recycled row from keeping the previous order's devices. Each item
		// then inflates a fresh sub-row view instead of reusing one.
		mViewHolder.ll_replace_order_item.removeAllViews();
		if (mData.get(position).getOrdersItemList() != null
				&& !mData.get(position).getOrdersItemList().isEmpty()) {
			for (int i = 0; i < mData.get(position).getOrdersItemList().size(); i++) {

				View view = LayoutInflater.from(mContext).inflate(
						R.layout.repalce_order_sub_item, null);
				ImageView img_phone = (ImageView) view
						.findViewById(R.id.img_phone);
				TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
				TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
				TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
				TextView tv_agentFee = (TextView) view
						.findViewById(R.id.tv_agentFee);
				Button btn_evaluate = (Button) view
						.findViewById(R.id.btn_evaluate);

				UniversalImageLoader.loadImage(img_phone, mData.get(position)
						.getOrdersItemList().get(i).getModelsImage(),
						R.drawable.phone);
				tv_phone.setText(mData.get(position).getOrdersItemList().get(i)
						.getModelsName());
				// Money fields put the order's currency string in front of the item's value, for
				// example the currency followed by the customer price.
				tv_money.setText(mData.get(position).getCurrency()
						+ mData.get(position).getOrdersItemList().get(i)
								.getCustomersPrice());
				tv_num.setText(mData.get(position).getOrdersItemList().get(i)
						.getQuantity() + "");
				tv_agentFee.setText(mData.get(position).getCurrency()
						+ mData.get(position).getOrdersItemList().get(i)
								.getAgentFee());

				// Captured in a final local so each evaluate listener keeps its own sub-item
				// rather than reading the loop index later.
				final ReplaceOrderItem replaceOrderItem = mData.get(position)
						.getOrdersItemList().get(i);

				btn_evaluate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						seeEvaluateDetail(
								replaceOrderItem.getCustomersBasketId(),
								replaceOrderItem.getOrdersId());
					}
				});
				mViewHolder.ll_replace_order_item.addView(view);
			}
		}
		mViewHolder.tv_name.setText("联系人：" + mData.get(position).getCustomersName());
		mViewHolder.tv_address.setText("联系地址："
				+ mData.get(position).getAddress());
		// The address line is shown only when transactionType is 3; every other type removes it
		// from the layout with GONE.
		if (3 == mData.get(position).getTransactionType()) {
			mViewHolder.tv_address.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.tv_address.setVisibility(View.GONE);
		}
		mViewHolder.tv_phone.setText("下单号码："
				+ mData.get(position).getCustomersPhone());
		// Both listeners capture this bind's position. A recycled row gets fresh listeners the
		// next time it is bound.
		mViewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelRushOrder(position);
			}
		});
		mViewHolder.btn_handel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleOrder(mData.get(position));
			}
		});
		return convertView;
	}

	/**
	 * Passes the whole order as an extra, which putExtra only accepts if ReplaceOrder is
	 * Serializable or Parcelable.
	 */
	private void handleOrder(ReplaceOrder replaceOrder) {
		Intent intent = new Intent();
		intent.setClass(mContext, HandleOrderActivity.class);
		intent.putExtra("ReplaceOrderInfo", replaceOrder);
		mContext.startActivity(intent);
	}

	private void seeEvaluateDetail(int customersBasketId, int ordersId) {
		Intent intent = new Intent();
		intent.setClass(mContext, EvaluateDetailActivity.class);
		intent.putExtra("CustomersBasketId", customersBasketId);
		intent.putExtra("OrdersId", ordersId);
		mContext.startActivity(intent);
	}

	/**
	 * 
	 * 取消抢单
	 * 
	 * @param position
	 */

	private void cancelRushOrder(final int position) {
		LoginInfoContent cache = LoginInfoCache.get(mContext);
		if (cache == null) {
			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(intent);
			mContext.finish();
		} else {
			// The order object is captured before the request. The callback then removes that same
			// object, even if positions have shifted while the request was running.
			// List.remove(Object) drops the first element equal to it.
			final ReplaceOrder order = mData.get(position);
			Map<String, String> params = new HashMap<String, String>();
			params.put("key", cache.getKey());
			params.put("ordersId",
					order.getOrdersId() + "");
			// grapType 0 is sent with the order id to the grab-orders endpoint to release this
			// order.
			params.put("grapType", "0");
			MelviRelHttpUtils.getWithDialog(mContext,
					"https://srv.recycle.example/mobileGrabOrders", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception, String error) {
							ToastView.show(mContext, R.string.net_error,
									Toast.LENGTH_SHORT);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							BaseData data = GsonUtils.toObject(responseInfo.result,
									BaseData.class);
							// On success the order leaves the local list and the adapter
							// refreshes. On a failing code only the server's message is shown and
							// the list is left unchanged.
							if (data.checkMsgCode()) {
								mData.remove(order);
								ReplaceOrderAdapter.this.notifyDataSetChanged();
								ToastView.show(mContext, "取消成功",
										Toast.LENGTH_SHORT);
							} else {
								ToastView.show(mContext, data.getMsgDesc(),
										Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}

	class ViewHolder {
		LinearLayout ll_replace_order_item, ll_btn;
		TextView tv_id, tv_status, tv_name, tv_address, tv_phone;
		ImageView img_rush;
		Button btn_cancel, btn_handel;
	}

}
