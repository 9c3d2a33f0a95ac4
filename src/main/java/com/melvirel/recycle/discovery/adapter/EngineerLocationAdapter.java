package com.melvirel.recycle.discovery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.discovery.EngineerActivity;
import com.melvirel.recycle.discovery.bean.EngineerLocation;

import java.util.List;

/**
 * One row per nearby engineer (name, address, phone); a tap opens the engineer's page, as its map
 * marker does.
 */
public class EngineerLocationAdapter extends BaseAdapter {

    Activity mContext;
    List<EngineerLocation> mData;
    ViewHolder mViewHolder;

    public EngineerLocationAdapter(Activity context, List<EngineerLocation> data) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.location_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            mViewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_location_address);
            mViewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_location_phone);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final EngineerLocation engineer = mData.get(position);
        mViewHolder.tv_name.setText(engineer.getName());
        mViewHolder.tv_address.setText("地址：" + engineer.getAddress());
        mViewHolder.tv_phone.setText("电话：" + (engineer.getTelephone() == null ? "" : engineer.getTelephone()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EngineerActivity.class);
                intent.putExtra("EngineerLocationInfo", engineer);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_address, tv_phone;
    }
}
