/*
 * Shows checkout detail rows in a list view by inflating the detail_list layout for each row and
 * filling in the name, value, agent commission and count texts from a DetailBean. The login info
 * is read from LoginInfoCache once, when the adapter is built. Each row shows or hides its
 * commission section from that saved value, so a later login change is only seen by a new adapter.
 */
package com.melvirel.recycle.activity.checkout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.checkout.bean.DetailBean;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.bean.LoginInfoContent;

import java.util.List;

public class DetailListAdapter extends BaseAdapter
{

	Context mCtx;
	List<DetailBean> list;
	LoginInfoContent loginInfo;

	public DetailListAdapter(Context ctx, List<DetailBean> list)
	{
		mCtx = ctx;
		this.list = list;
		loginInfo = LoginInfoCache.get(ctx);
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so the list shows nothing instead of failing.
		return null == list ? 0 : list.size();
	}

	@Override
	public DetailBean getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0; rows are only identified by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row view is inflated on every call and the passed-in convertView is replaced, so
		// no state carries over from a recycled row.
		convertView = View.inflate(mCtx, R.layout.detail_list, null);
		View agentCommissionLayout = convertView.findViewById(R.id.agentCommissionLayout);
		if( loginInfo != null && loginInfo.getUserType() != 1){//判断是否代理人
			agentCommissionLayout.setVisibility(View.VISIBLE);
		}else{
			agentCommissionLayout.setVisibility(View.GONE);
		}

		TextView nameTV = (TextView) convertView.findViewById(R.id.nameTV);
		TextView valueTV = (TextView) convertView.findViewById(R.id.valueTV);
		TextView agentCommissionTV = (TextView) convertView.findViewById(R.id.agentCommissionTV);
		TextView numTV = (TextView) convertView.findViewById(R.id.numTV);
		DetailBean bean = getItem(position);
		nameTV.setText(bean.getName());
		valueTV.setText(bean.getValue());
		agentCommissionTV.setText(bean.getAgentCommission());
		numTV.setText(bean.getNum());
		return convertView;
	}
}
