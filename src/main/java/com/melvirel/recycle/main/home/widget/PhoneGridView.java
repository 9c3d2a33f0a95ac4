/*
 * Builds a two-column grid of phone cards out of nested horizontal LinearLayouts. setPhones works
 * in rows: it opens a new row every COLUMNS cells and fills each cell with either an inflated
 * phone_item card or a blank white filler. Each card's views are found through a ViewHolder,
 * filled from its Phone, and given a PhoneClickListener. That listener opens QuestionActivity with
 * the phone attached. Rows are added to whatever children the view already has, because nothing is
 * removed here.
 */
package com.melvirel.recycle.main.home.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.question.QuestionActivity;
import com.melvirel.recycle.net.bean.Phone;
import com.nhdata.common.utils.ConvertUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.List;

public class PhoneGridView extends LinearLayout {

	/**
	 * Controls both when a new row starts and how far the cell count is rounded up.
	 */
	private final int COLUMNS = 2;

	public PhoneGridView(Context context) {
		super(context);
	}

	public PhoneGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhoneGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPhones(List<Phone> phones) {
		int size = phones.size();
		// Rounds the count up to a whole number of rows so the last row is full. For example, 5
		// phones give 5%2=1, then (5/2+1)*2=6 cells, so one filler cell is added.
		if(size%COLUMNS != 0) {
			size = (size/COLUMNS + 1) * COLUMNS;
		}
		LinearLayout rowLayout = null;
		for(int i=0; i<size; i++) {
			if(i%COLUMNS == 0) {
				rowLayout = new LinearLayout(getContext());
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				// Gives each row 8dp of padding on the left, top and right and none at the bottom,
				// so stacked rows are 8dp apart.
				rowLayout.setPadding(ConvertUtils.dp2px(getContext(), 8), ConvertUtils.dp2px(getContext(), 8) , ConvertUtils.dp2px(getContext(),8), 0);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				addView(rowLayout, params);
			}
			// Indexes past the end of the list get a blank view with the same weight 1. That keeps
			// the last real card at the same share of the row as the cards in full rows.
			if(i > phones.size() - 1) {
				View view = new View(getContext());
				view.setBackgroundColor(Color.WHITE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				rowLayout.addView(view,params);
			}else {
				ViewHolder viewHolder = new ViewHolder();
				View phoneView = View.inflate(getContext(),R.layout.phone_item, null);
				initViewHolder(viewHolder,phoneView);
				UniversalImageLoader.loadImage(viewHolder.icon, phones.get(i).getModelsImage(), R.drawable.phone);
				viewHolder.name.setText(phones.get(i).getModelsName());
				// Appending "" turns the int into a string so setText(CharSequence) is used;
				// setText(int) would treat the count as a resource id.
				viewHolder.num.setText(phones.get(i).getRecycleCount()+"");
				viewHolder.value.setText(getContext().getString(R.string.recovery_price,phones.get(i).getRecyclePrice()));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				rowLayout.addView(phoneView, params);
				// Each listener holds its own Phone, so a click opens the phone shown in that
				// cell.
				phoneView.setOnClickListener(new PhoneClickListener(phones.get(i)));
			}
		}
	}
	
	private void initViewHolder(ViewHolder viewHolder, View phoneView) {
		viewHolder.icon = (ImageView) phoneView.findViewById(R.id.icon);
		viewHolder.name = (TextView) phoneView.findViewById(R.id.name);
		viewHolder.num = (TextView) phoneView.findViewById(R.id.num);
		viewHolder.value = (TextView) phoneView.findViewById(R.id.value);
	}
	
	class ViewHolder{
		ImageView icon;
		TextView name;
		TextView num;
		TextView value;
	}
	
	class PhoneClickListener implements OnClickListener{
		Phone phone;
		
		public PhoneClickListener(Phone phone) {
			this.phone = phone;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getContext(),QuestionActivity.class);
			// This putExtra overload requires Phone to be Serializable or Parcelable.
			intent.putExtra("PHONE", phone);
			getContext().startActivity(intent);
		}
	}
	
}
