/*
 * Feeds a grid of brands from a list that only grows. addData appends a page of brands and tells
 * the view to redraw. getView fills a new or recycled cell with the brand's logo and name. The
 * ViewHolder kept in each cell's tag saves repeated findViewById lookups.
 */
package com.melvirel.recycle.activity.brand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.bean.Brand;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Brand grid cells (logo and name). Starts empty; addData appends a loaded page.
 */
public class BrandAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Created empty, so getCount is 0 until the first addData.
     */
    List<Brand> mData = new ArrayList<Brand>();
    ViewHolder mViewHolder;

    public BrandAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list adds nothing but still notifies the view. Entries are appended, never replaced,
     * so a page added twice shows twice.
     */
    public void addData(List<Brand> brands) {
        if (brands != null) {
            mData.addAll(brands);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Brand getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; this holds steady because items are only appended after
        // existing ones.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell stores its holder as its tag, and a recycled cell takes the holder back from
        // its tag, so both paths leave mViewHolder pointing at this cell's views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_item, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.img_brand = (ImageView) convertView.findViewById(R.id.img_brand);
            mViewHolder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        Brand brand = mData.get(position);
        UniversalImageLoader.loadImage(mViewHolder.img_brand, brand.getBrandImage(), R.drawable.brand);
        mViewHolder.tv_brand.setText(brand.getBrandsName());
        return convertView;
    }

    class ViewHolder {
        ImageView img_brand;
        TextView tv_brand;
    }
}
