/*
 * Lays out offline engineers two to a row. getCount turns the engineer count into a row count, and
 * getView maps row p to entries 2p and 2p+1. A recycled row's ViewHolder is reused through the
 * view's tag. Each half shows a name, the customers id, a type label and an avatar loaded with a
 * default drawable.
 */
package com.melvirel.recycle.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.personal.bean.OffLineEngineer;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.List;

public class OffLineEngineerAdapter extends BaseAdapter {

	Context mContext;
	List<OffLineEngineer> mData;
	/**
	 * Reassigned on every getView call; it only ever holds the holder of the row being bound.
	 */
	ViewHolder mViewHolder;

	public OffLineEngineerAdapter(Context context, List<OffLineEngineer> listData) {
		this.mContext = context;
		this.mData = listData;
	}

	// Each row shows two engineers side by side
	@Override
	public int getCount() {
		// Rounds size/2 up, so 4 engineers give 2 rows and 5 give 3, with the last row half
		// filled.
		return mData.size() == 0 ? 0 : mData.size() % 2 == 0 ? mData.size() / 2 : mData.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		// A row stands for two engineers, so no single item is returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view gets its holder created and stored as its tag; a recycled view gives it back
		// through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.offline_engineer_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.ll_item_1 = (LinearLayout) convertView.findViewById(R.id.ll_item_1);
			mViewHolder.tv_name_1 = (TextView) convertView.findViewById(R.id.tv_name_1);
			mViewHolder.tv_phone_1 = (TextView) convertView.findViewById(R.id.tv_phone_1);
			mViewHolder.tv_type_1 = (TextView) convertView.findViewById(R.id.tv_type_1);
			mViewHolder.img_img_1 = (ImageView) convertView.findViewById(R.id.img_img_1);
			mViewHolder.ll_item_2 = (LinearLayout) convertView.findViewById(R.id.ll_item_2);
			mViewHolder.tv_name_2 = (TextView) convertView.findViewById(R.id.tv_name_2);
			mViewHolder.tv_phone_2 = (TextView) convertView.findViewById(R.id.tv_phone_2);
			mViewHolder.tv_type_2 = (TextView) convertView.findViewById(R.id.tv_type_2);
			mViewHolder.img_img_2 = (ImageView) convertView.findViewById(R.id.img_img_2);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// True when row p has a second engineer. With 5 entries, rows 0 and 1 use indexes 0–3, and
		// row 2 only has index 4, since 5 < 5 fails.
		if (position * 2 + 1 < mData.size()) {
			// Needed because a recycled row may have been hidden by the last-row branch.
			mViewHolder.ll_item_2.setVisibility(View.VISIBLE);
			mViewHolder.tv_name_1.setText(mData.get(position * 2).getName());
			mViewHolder.tv_phone_1.setText(mData.get(position * 2).getCustomersId());
			mViewHolder.tv_type_1.setText(mData.get(position * 2).getUserTypeChinese());
			UniversalImageLoader.loadImage(mViewHolder.img_img_1, mData.get(position * 2).getImage(), R.drawable.icon_default_avatar);
			
			mViewHolder.tv_name_2.setText(mData.get(position * 2 + 1).getName());
			mViewHolder.tv_phone_2.setText(mData.get(position * 2 + 1).getCustomersId());
			mViewHolder.tv_type_2.setText(mData.get(position * 2 + 1).getUserTypeChinese());
			UniversalImageLoader.loadImage(mViewHolder.img_img_2, mData.get(position * 2 + 1).getImage(), R.drawable.icon_default_avatar);
		} else {
			// INVISIBLE hides any engineer left over from a recycled row while keeping the slot's
			// space in the layout.
			mViewHolder.ll_item_2.setVisibility(View.INVISIBLE);
			mViewHolder.tv_name_1.setText(mData.get(position * 2).getName());
			mViewHolder.tv_phone_1.setText(mData.get(position * 2).getCustomersId());
			mViewHolder.tv_type_1.setText(mData.get(position * 2).getUserTypeChinese());
			UniversalImageLoader.loadImage(mViewHolder.img_img_1, mData.get(position * 2).getImage(), R.drawable.icon_default_avatar);
		}
		
		return convertView;
	}
	
	/**
	 * Caches both halves' views so a recycled row skips the findViewById calls.
	 */
	class ViewHolder {
		LinearLayout ll_item_1;
		TextView tv_name_1;
		TextView tv_phone_1;
		TextView tv_type_1;
		ImageView img_img_1;
		LinearLayout ll_item_2;
		TextView tv_name_2;
		TextView tv_phone_2;
		TextView tv_type_2;
		ImageView img_img_2;
	}
}
