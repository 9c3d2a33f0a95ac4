/*
 * Binds a caller-owned list of PersonalPointDetail to list rows: getCount and getItem read that
 * list directly, and getView inflates a row only when none is recycled. It keeps the row's three
 * TextViews in a ViewHolder set as the row's tag, so reused rows skip the lookups.
 */
package com.melvirel.recycle.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.personal.bean.PersonalPointDetail;

import java.util.List;

/**
 * One row per point change: what it was for, when, and the points, "+" when earned
 * (operate 1) and "-" when spent (operate 2).
 */
public class PersonalPointDetailAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The caller's list, not a copy; it must not be null, since getCount calls size on it, and
     * changes to it show after notifyDataSetChanged.
     */
    List<PersonalPointDetail> mData;
    /**
     * Shared across calls and reassigned on each getView, so it only means the row being bound in
     * the current call.
     */
    ViewHolder mViewHolder;

    public PersonalPointDetailAdapter(Context context, List<PersonalPointDetail> data) {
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
        // The id is the position, so it does not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.personal_point_detail_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_point_desc);
            mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_point_time);
            mViewHolder.tv_integral = (TextView) convertView.findViewById(R.id.tv_point_integral);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row already carries the holder made in the inflate branch, so no
            // findViewById is needed.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        PersonalPointDetail detail = mData.get(position);
        mViewHolder.tv_desc.setText(detail.getDetailDesc());
        mViewHolder.tv_time.setText(detail.getUpdateTime());
        // Only operate 2 gets "-"; any other value, 1 or not, shows "+".
        String sign = detail.getOperate() == 2 ? "-" : "+";
        // Math.abs keeps the sign from doubling: integral -5 with operate 2 shows "-5", not "--5",
        // and 5 with operate 1 shows "+5".
        mViewHolder.tv_integral.setText(sign + Math.abs(detail.getIntegral()));
        // The color follows the same operate test, one color for 2 and the other for every other
        // value, and it is set on each bind so a reused row never keeps its old color.
        mViewHolder.tv_integral.setTextColor(detail.getOperate() == 2 ? 0xFF2E7D32 : 0xFFE65100);
        return convertView;
    }

    class ViewHolder {
        TextView tv_desc, tv_time, tv_integral;
    }
}
