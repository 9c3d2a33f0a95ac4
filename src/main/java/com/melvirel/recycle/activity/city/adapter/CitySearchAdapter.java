/*
 * Shows a filtered list of cities for a search box. The full list stays in mCities, and the shown
 * subset lives in mResultCities, which search rebuilds by prefix-matching the input against each
 * city's ename and then its name, ignoring case. Empty input restores a clone of the full list.
 * Every search clears the selected position; getSelected resolves it against the current results.
 */
package com.melvirel.recycle.activity.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.city.bean.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CitySearchAdapter extends BaseAdapter {

	Context mCtx;
	LayoutInflater mInflater;
	ArrayList<City> mCities = null;
	ArrayList<City> mResultCities = null;
	private int mSelectedPos = -1;
	
	public CitySearchAdapter(Context ctx, ArrayList<City> cities) {
		mCtx = ctx;
		mCities = cities;
		// clone gives a shallow copy of the same size, so Collections.copy's size precondition
		// holds; both lists then hold the same City objects.
		mResultCities = (ArrayList<City>) mCities.clone();
		Collections.copy(mResultCities, mCities);
		
		mInflater = LayoutInflater.from(mCtx);
	}
	
	@Override
	public int getCount() {
		return mResultCities.size();
	}

	@Override
	public City getItem(int position) {
		return mResultCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recycled rows reuse the holder stored as the tag, avoiding repeated findViewById.
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_search_result_item, null);
			viewHolder.cityName = (TextView) convertView.findViewById(R.id.cityName);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.cityName.setText(mResultCities.get(position).getName());
		return convertView;
	}
	
	public void search(String input) {
		mSelectedPos = -1;
		if ( !TextUtils.isEmpty(input) ) {
			List<City> allCities = (ArrayList<City>) mCities.clone();
			mResultCities.clear();
			for (City item : allCities) {
				// A city is added at most once, because name is tested only when ename fails, and
				// a field shorter than the input is skipped. For example, input "be" matches ename
				// "Beijing" because "Be" lowercased equals "be". Matches are added through copy().
				if ( input.length() <= item.getEname().length() && item.getEname().substring(0, input.length()).toLowerCase().equalsIgnoreCase(input.toLowerCase()) ) {
					mResultCities.add(item.copy());
				} else if ( input.length() <= item.getName().length() && item.getName().substring(0, input.length()).toLowerCase().equalsIgnoreCase(input.toLowerCase()) ) {
					mResultCities.add(item.copy());
				}
			}
			notifyDataSetChanged();
		} else {
			// Replaces the result list with a new clone rather than refilling it.
			mResultCities = (ArrayList<City>) mCities.clone();
			notifyDataSetChanged();
		}
	}
	
	private class ViewHolder {
		TextView cityName;
	}
	
	public void setSelected(int position) {
		mSelectedPos = position;
		notifyDataSetChanged();
	}
	
	public City getSelected() {
		// mSelectedPos indexes the current results, so it must still be in range after any later
		// search.
		return mSelectedPos == -1 ? null : mResultCities.get(mSelectedPos);
	}

}
