/*
 * Feeds the hot-keyword grid from the array inside a HotSearchContent, drawing each entry as a
 * hot_search_item view that shows its keyword text.
 */
package com.melvirel.recycle.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.bean.HotSearchBean;
import com.melvirel.recycle.net.bean.HotSearchContent;

public class HotSearchAdapter extends BaseAdapter{

	Context mCtx = null;
	HotSearchBean[] list = null;
	
	/**
	 * data must be non-null because getList() is called on it. A null list inside it is allowed
	 * and reads as zero items in getCount.
	 */
	public HotSearchAdapter(Context context, HotSearchContent data) {
		mCtx = context;
		list = data.getList();
	}
	
	@Override
	public int getCount() {
		return list != null ? list.length : 0;
	}

	@Override
	public HotSearchBean getItem(int position) {
		// There is no bounds check here; the grid only asks for positions below getCount().
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, and convertView is not reused.
		View view = View.inflate(mCtx, R.layout.hot_search_item, null);
		
		TextView item = (TextView)view.findViewById(R.id.item);
		item.setText(getItem(position).getKeywords());
		
		return view;
	}
}
