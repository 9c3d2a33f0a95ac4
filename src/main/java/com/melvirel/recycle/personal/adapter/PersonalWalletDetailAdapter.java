/*
 * Binds a list of PersonalWalletDetail records to rows built from the wallet_detail_item layout.
 * getView inflates a row only when no recycled view is passed in. It caches the row's child views
 * in a ViewHolder stored as the view's tag, then fills the order id, billing status, device image,
 * model name, prices and time from the record at that position. The adapter keeps the caller's
 * list reference, so later edits to that list show up after notifyDataSetChanged.
 */
package com.melvirel.recycle.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.personal.bean.PersonalWalletDetail;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.List;

public class PersonalWalletDetailAdapter extends BaseAdapter {

	Context mContext;
	List<PersonalWalletDetail> mData;
	/**
	 * Holds the row currently being bound. It is reassigned on every getView call, so it only
	 * means something inside that call.
	 */
	ViewHolder mViewHolder;

	public PersonalWalletDetailAdapter(Context context,
			List<PersonalWalletDetail> data) {
		mContext = context;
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
		// Row ids are simply positions, so they change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available. Inflate one and look up its
		// children once, storing the holder as the tag so reused rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.wallet_detail_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tv_order_id = (TextView) convertView
					.findViewById(R.id.tv_order_id);
			mViewHolder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			mViewHolder.img_phone = (ImageView) convertView
					.findViewById(R.id.img_phone);
			mViewHolder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			mViewHolder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			mViewHolder.tv_wallet = (TextView) convertView
					.findViewById(R.id.tv_wallet);
			mViewHolder.tv_store = (TextView) convertView
					.findViewById(R.id.tv_store);
			mViewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.tv_order_id.setText("回收单号:"
				+ mData.get(position).getOrdersId());
		// isCharged 0 selects the not-yet-billed label and 1 the billed label.
		switch (mData.get(position).getIsCharged()) {
		case 0:
			mViewHolder.tv_status.setText("未出账");
			break;
		case 1:
			mViewHolder.tv_status.setText("已出账");
			break;
		}
		// With an orders item the device image, name and both prices come from it. Without one,
		// the image falls back to the phone drawable and the text fields are blanked so a recycled
		// row does not keep another record's values.
		if (mData.get(position).getOrdersItem() != null) {
			UniversalImageLoader.loadImage(mViewHolder.img_phone,
					mData.get(position).getOrdersItem().getModelsImage(),
					R.drawable.phone);
			mViewHolder.tv_phone.setText(mData.get(position).getOrdersItem()
					.getModelsName());
			// Concatenating with an empty string turns the price into a CharSequence for setText,
			// whatever its numeric type.
			mViewHolder.tv_money.setText(""
					+ mData.get(position).getOrdersItem().getRecyclePrice());
			mViewHolder.tv_wallet.setText(""
					+ mData.get(position).getOrdersItem().getCustomersPrice());
			mViewHolder.tv_store.setText("");
		} else {
			UniversalImageLoader.loadImage(mViewHolder.img_phone, null, R.drawable.phone);
			mViewHolder.tv_phone.setText("");
			mViewHolder.tv_money.setText("");
			mViewHolder.tv_wallet.setText("");
		}
		mViewHolder.tv_time.setText("回收时间:" + mData.get(position).getAddedDate());
		return convertView;
	}

	class ViewHolder {
		TextView tv_order_id, tv_status, tv_phone, tv_money, tv_wallet,
				tv_store, tv_time;
		ImageView img_phone;
	}
}
