/*
 * Binds store locations to rows of name, address and phone. Each row gets a click handler that
 * starts a detail activity with the row's location as an extra. The public constructor fixes the
 * activity and extra key used for stores. The package-private one lets a subclass supply its own,
 * which is how rows for a StoreLocation subclass open a different page under a different key.
 */
package com.melvirel.recycle.discovery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.discovery.StoreActivity;
import com.melvirel.recycle.discovery.bean.StoreLocation;

import java.util.List;

/**
 * One row per nearby store (name, address, phone); a tap opens the store's page, as its map
 * marker does. EngineerLocationAdapter does the same for engineers.
 */
public class StoreLocationAdapter extends BaseAdapter {

    Activity mContext;
    /**
     * The wildcard type lets a list of any StoreLocation subclass be shown; items are only read,
     * never added.
     */
    List<? extends StoreLocation> mData;
    Class<?> mDetail;
    String mExtra;
    ViewHolder mViewHolder;

    public StoreLocationAdapter(Activity context, List<StoreLocation> data) {
        this(context, data, StoreActivity.class, "StoreLocationInfo");
    }

    StoreLocationAdapter(Activity context, List<? extends StoreLocation> data, Class<?> detail, String extra) {
        mContext = context;
        mData = data;
        mDetail = detail;
        mExtra = extra;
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
        final StoreLocation location = mData.get(position);
        mViewHolder.tv_name.setText(location.getName());
        mViewHolder.tv_address.setText("地址：" + location.getAddress());
        // A null phone is replaced by an empty string, so the label appears alone.
        mViewHolder.tv_phone.setText("电话：" + (location.getTelephone() == null ? "" : location.getTelephone()));
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a recycled row opens the location it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, mDetail);
                // The location goes in as a Serializable extra under mExtra, and the started
                // activity must read it back with that same key.
                intent.putExtra(mExtra, location);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_address, tv_phone;
    }
}
