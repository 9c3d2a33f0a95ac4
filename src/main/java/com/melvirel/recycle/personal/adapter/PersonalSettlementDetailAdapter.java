/*
 * Fills a list with one row per PersonalSettlementDetail, reusing row views through a ViewHolder
 * stored as each row's tag. getView writes the record's id, its settlement state, its total amount
 * with a ¥ prefix, its order and phone counts, and its date range into that row's text views.
 */
package com.melvirel.recycle.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.personal.bean.PersonalSettlementDetail;

import java.util.List;

public class PersonalSettlementDetailAdapter extends BaseAdapter {
    Context mContext;
    ViewHolder mViewHolder;
    List<PersonalSettlementDetail> mData;

    public PersonalSettlementDetailAdapter(Context mContext,
            List<PersonalSettlementDetail> mData) {
        super();
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // The row count is the current size of the list passed to the constructor; that list must
        // not be null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Lookups run only when a row is first inflated; recycled rows get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.settlement_detail_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tv_lsh = (TextView) convertView.findViewById(R.id.tv_lsh);
            mViewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            mViewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            mViewHolder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            mViewHolder.tv_phone_num = (TextView) convertView.findViewById(R.id.tv_phone_num);
            mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.tv_lsh.setText("流水号:" + mData.get(position).getRecommendInvoiceId());
        // Only 0 and 1 set text here. Any other isSettled value leaves tv_status as it was, either
        // the layout text or the last record this row showed.
        switch (mData.get(position).getIsSettled()) {
        case 0:
            mViewHolder.tv_status.setText("未结算");
            break;
        case 1:
            mViewHolder.tv_status.setText("已结算");
            break;
        }
        mViewHolder.tv_money.setText("￥" + mData.get(position).getTotalAmount());
        mViewHolder.tv_order_num.setText("总回收单数:" + mData.get(position).getTotalOrderCountl());
        mViewHolder.tv_phone_num.setText("回收手机总数:" + mData.get(position).getTotalCount());
        // The period is the two getter values joined by ~, as returned, for example begin and end
        // giving begin~end.
        mViewHolder.tv_time.setText("结算周期:" 
                + mData.get(position).getBeginDate()
                + "~" + mData.get(position).getEndDate());
        return convertView;
    }

    class ViewHolder {
        TextView tv_lsh;
        TextView tv_status;
        TextView tv_money;
        TextView tv_order_num;
        TextView tv_phone_num;
        TextView tv_time;
    }
}
