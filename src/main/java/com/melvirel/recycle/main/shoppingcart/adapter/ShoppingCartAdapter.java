/*
 * Backs a cart list from a fixed array of ShoppingCartBean taken from the ShoppingCartContent
 * given at construction, and keeps each row's checked state on the beans themselves. getView draws
 * a row from one bean. setCheck, setSelectAll and clearAllChecked change those flags and call
 * notifyDataSetChanged so the rows redraw. getCheckNum, getTotalPrice, getAgentPrice, getSelectIds
 * and getSelectList read the same flags to summarise the selection.
 */
package com.melvirel.recycle.main.shoppingcart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.bean.ShoppingCartBean;
import com.melvirel.recycle.net.bean.ShoppingCartContent;
import com.nhdata.common.utils.UniversalImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ShoppingCartAdapter extends BaseAdapter {
	/**
	 * Read once from data.getList() in the constructor and never replaced, so a position indexes
	 * straight into this array.
	 */
	ShoppingCartBean[] list;
	Context mCtx;
	/**
	 * A value of 1 hides each row's commission line; any other value shows it.
	 */
	int userType = 0;
	
	public ShoppingCartAdapter(Context ctx, ShoppingCartContent data, int userType) {
		super();
		mCtx = ctx;
		list = data.getList();
		this.userType = userType;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public ShoppingCartBean getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call instead of reusing convertView, so every widget
		// below is looked up fresh each time.
		convertView = View.inflate(mCtx, R.layout.shopping_cart_item, null);
		
		CheckBox mCBox = (CheckBox) convertView.findViewById(R.id.checkBox);
		ImageView mImg = (ImageView) convertView.findViewById(R.id.icon);
		TextView mName = (TextView) convertView.findViewById(R.id.nameTV);
		TextView mNum = (TextView) convertView.findViewById(R.id.numTV);
		TextView mPrice = (TextView) convertView.findViewById(R.id.priceTV);
		TextView mCutPrice = (TextView) convertView.findViewById(R.id.cutTV);
		
		UniversalImageLoader.loadImage(mImg, list[position].getModelsImage(),
				R.drawable.phone);
		
		mName.setText(mCtx.getString(R.string.phone_name, list[position].getModelsName()));
		// The quantity line always reads "1", whatever the bean holds.
		mNum.setText(mCtx.getString(R.string.recovery_num, "1"));
		// Shows the currency text followed by the amount rounded half-up to two places, so 12.5
		// becomes 12.50 and 3.456 becomes 3.46.
		mPrice.setText(list[position].getCurrency() 
				+ new BigDecimal(list[position].getLastEvaluationPrice()).setScale(2, BigDecimal.ROUND_HALF_UP));
		
		mCBox.setChecked(list[position].isChecked());
		if (userType != 1) {
			mCutPrice.setVisibility(View.VISIBLE);
			String commission = list[position].getCurrency() 
					+ new BigDecimal(list[position].getAgentCommission()).setScale(2, BigDecimal.ROUND_HALF_UP);
			mCutPrice.setText(mCtx.getString(R.string.recovery_cut, commission));
		} else {
			mCutPrice.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Flips the bean's flag and redraws, so one tap turns a checked row unchecked and a second tap
	 * turns it back.
	 */
	public void setCheck(int position) {
		this.getItem(position).setChecked(!this.getItem(position).isChecked());
		notifyDataSetChanged();
	}
	
	public int getCheckNum() {
		int num = 0;
		for (ShoppingCartBean bean : list) {
			if (bean.isChecked()) {
				num ++;
			}
		}
		
		return num;
	}
	
	/**
	 * Sums lastEvaluationPrice over the checked beans. With 100.0 and 50.25 checked, the result is
	 * the first bean's currency plus 150.25; with none checked, it is that currency plus 0.00. The
	 * list must not be empty, because the currency always comes from list[0].
	 */
	public String getTotalPrice() {
		double price = 0;
		for (ShoppingCartBean bean : list) {
			if (bean.isChecked()) {
				price += bean.getLastEvaluationPrice();
			}
		}
		
		return list[0].getCurrency() + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * Same sum as getTotalPrice, but over agentCommission, with the same need for a non-empty
	 * list.
	 */
	public String getAgentPrice() {
		double price = 0;
		for (ShoppingCartBean bean : list) {
			if (bean.isChecked()) {
				price += bean.getAgentCommission();
			}
		}
		
		return list[0].getCurrency() + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	public void setSelectAll(boolean selectAll) {
		for (ShoppingCartBean bean : list) {
			bean.setChecked(selectAll);
		}
		
		notifyDataSetChanged();
	}
	
	public void clearAllChecked() {
		for (ShoppingCartBean bean : list) {
			bean.setChecked(false);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Joins the basket ids of the checked beans with commas, so ids 12 and 15 give "12,15" and no
	 * checked beans give an empty string. The isEmpty test keeps a comma off the front of the
	 * first id.
	 */
	public String getSelectIds() {
		String ids = "";
		
		for (ShoppingCartBean bean : list) {
			if (bean.isChecked()) {
				if (TextUtils.isEmpty(ids)) {
					ids += bean.getCustomersBasketId();
				} else {
					ids += ("," + bean.getCustomersBasketId());
				}
			}
		}
		
		return ids;
	}
	
	/**
	 * Returns new beans rather than the adapter's own, so changes made to the returned items leave
	 * the rows and their checked flags untouched.
	 */
	public ArrayList<ShoppingCartBean> getSelectList() {
		ArrayList<ShoppingCartBean> selectList = new ArrayList<ShoppingCartBean>();
		
		for (ShoppingCartBean bean : list) {
			if (bean.isChecked()) {
				selectList.add(copyBean(bean));
			}			
		}
		
		return selectList;
	}
	
	/**
	 * Only the properties set below are carried over to the new bean.
	 */
	private ShoppingCartBean copyBean(ShoppingCartBean bean) {
		ShoppingCartBean copyBean = new ShoppingCartBean();
		
		copyBean.setChecked(bean.isChecked());
		copyBean.setCurrency(bean.getCurrency());
		copyBean.setCurrencyValue(bean.getCurrencyValue());
		copyBean.setCustomersBasketId(bean.getCustomersBasketId());
		copyBean.setAgentCommission(bean.getAgentCommission());
		copyBean.setLastEvaluationPrice(bean.getLastEvaluationPrice());
		copyBean.setModelsId(bean.getModelsId());
		copyBean.setModelsImage(bean.getModelsImage());
		copyBean.setModelsName(bean.getModelsName());
		
		return copyBean;
	}
}
