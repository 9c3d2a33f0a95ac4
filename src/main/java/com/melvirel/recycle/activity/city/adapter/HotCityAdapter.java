/*
 * Shows the given cities as grid cells, one per entry in list order, each showing the city's name.
 * The list is kept by reference, not copied, so changes made to it appear once the grid redraws.
 */
package com.melvirel.recycle.activity.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.city.bean.City;

import java.util.List;

/**
 * One grid cell per hot city, in list order, showing its name.
 */
public class HotCityAdapter extends BaseAdapter {

    Context mCtx;
    List<City> mCities;

    public HotCityAdapter(Context ctx, List<City> cities) {
        mCtx = ctx;
        mCities = cities;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.hot_city_item, parent, false);
        }
        // The name view is looked up on each call rather than kept in a holder.
        TextView hotCityName = (TextView) convertView.findViewById(R.id.hotCityName);
        hotCityName.setText(getItem(position).getName());
        return convertView;
    }
}
