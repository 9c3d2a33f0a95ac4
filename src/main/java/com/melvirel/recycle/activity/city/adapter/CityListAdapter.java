/*
 * Feeds an expandable list from an insertion-ordered map of group key to cities, where the first
 * entry is special. Group 0's header shows a fixed heading, and its single child is a grid of that
 * group's cities; every other group shows its key as the header and one row per city. Positions
 * are resolved by copying the map's entry set to an array on each call, so group order is the
 * map's insertion order. Taps on grid cells or rows are forwarded to the listener set by
 * setOnCityClickListener. The remaining public methods convert between keys, group indexes and
 * flat list positions.
 */
package com.melvirel.recycle.activity.city.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.city.bean.City;
import com.melvirel.recycle.activity.city.listener.OnCityClickListener;
import com.melvirel.recycle.activity.city.widget.MyGridView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class CityListAdapter extends BaseExpandableListAdapter {

	private Context mCtx;
	/**
	 * The constructor stores this reference as given; group N is the Nth entry in insertion order.
	 */
	protected LinkedHashMap<String, List<City>> mDatas;
	private LayoutInflater mInflater;
	/**
	 * When both selected indexes equal this value, getSelected returns the caller's topCity
	 * instead of a list entry.
	 */
	public static final int TOP_SELECTED = -2;
	/**
	 * -1 means no selection; if either index is -1, getSelected returns null.
	 */
	int mSelectedGroup = -1;
	int mSelectedChild = -1;
	private OnCityClickListener mListener;

	public CityListAdapter(Context ctx, LinkedHashMap<String, List<City>> datas) {
		mCtx = ctx;
		mDatas = datas;
		mInflater = LayoutInflater.from(ctx);
	}
	
	public void setOnCityClickListener(OnCityClickListener listener) {
		mListener = listener;
	}
	
	/**
	 * Builds a fresh array from the entry set on every call, so the cost is linear; groupPosition
	 * outside [0, getGroupCount()) throws on the array access.
	 */
	protected List<City> getChildList(int groupPosition) {
		Set<java.util.Map.Entry<String, List<City>>> entrySet = mDatas.entrySet();
		Object[] objs = entrySet.toArray();
		@SuppressWarnings("unchecked")
		Entry<String, List<City>> item = (Entry<String, List<City>>) objs[groupPosition];
		return item.getValue();
	}
	
	protected String getGroupName(int groupPosition) {
		Set<java.util.Map.Entry<String, List<City>>> entrySet = mDatas.entrySet();
		Object[] objs = entrySet.toArray();
		@SuppressWarnings("unchecked")
		Entry<String, List<City>> item = (Entry<String, List<City>>) objs[groupPosition];
		return item.getKey();
	}

	@Override
	public int getGroupCount() {
		return mDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group 0 always has exactly one child, the grid row that holds all of its cities,
		// whatever the list size.
		if ( groupPosition == 0 ) return 1;
		return getChildList(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the boxed position itself, not the map entry.
		return groupPosition;
	}

	@Override
	public City getChild(int groupPosition, int childPosition) {
		return getChildList(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new view; only non-zero groups store the
		// holder as a tag.
		GViewHolder holder = new GViewHolder();
		View view;
		if ( groupPosition == 0 ) {
			view = mInflater.inflate(R.layout.city_child_item, null);
			holder.indexTv = (TextView) view.findViewById(R.id.cityName);
			holder.indexTv.setTextColor(Color.BLACK);
			holder.indexTv.setText("热门城市");
		} else {
			view = mInflater.inflate(R.layout.city_group_item, null);
			holder.indexTv = (TextView) view.findViewById(R.id.indexTv);
			view.setTag(holder);
			holder.indexTv.setText(getGroupName(groupPosition));
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Builds a new grid and a new HotCityAdapter on each call; a grid click position is used
		// directly as an index into the same list handed to that adapter.
		if ( groupPosition == 0 ) {
			convertView = View.inflate(mCtx, R.layout.hot_city_child_item, null);
			MyGridView hotCityGV = (MyGridView) convertView.findViewById(R.id.hotCityGV);
			final List<City> cities = getChildList(groupPosition);
			HotCityAdapter adapter = new HotCityAdapter(mCtx, cities);
			hotCityGV.setAdapter(adapter);
			hotCityGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if ( mListener != null ){
						mListener.onClick(cities.get(position));
					}
				}
			});
		} else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_child_item, null);
			viewHolder.cityName = (TextView) convertView.findViewById(R.id.cityName);
			// Captured as final so that the row's click reports the city bound when the view was
			// built.
			final City city = getChild(groupPosition, childPosition);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ( mListener != null ) {
						mListener.onClick(city);
					}
				}
			});
			viewHolder.cityName.setText(city.getName());
		}
		return convertView;
	}

	/**
	 * Returns the flat position of a group's header (key matched ignoring case), or -1 if no key
	 * matches. Each earlier group adds its header plus its children, but "★" adds 2 (header plus
	 * one grid row). With ★(8), A(3), B(2), the key "B" gives 2 + 4 = 6.
	 */
	public int getGroupHeadPosition(String key){
		int num = 0;
		Set<Entry<String,List<City>>> entrySet = mDatas.entrySet();
		Iterator<Entry<String,List<City>>> iterator = entrySet.iterator();
		while( iterator.hasNext() ){
			Entry<String,List<City>> entry = iterator.next();

			if( entry.getKey().equalsIgnoreCase(key) ){
				return num;
			}
			if( entry.getKey().equalsIgnoreCase("★") ){
				num += 1 + 1 ;
			} else {
				num += entry.getValue().size() + 1 ;
			}

		}
		return -1;
	}
	
	/**
	 * Does the inverse of getGroupHeadPosition with the same counting. The running total grows
	 * group by group until it exceeds firstVisibleItem, and that group's key is returned. With
	 * ★(8), A(3), position 5 gives totals 2 and then 6, so the result is "A"; a position past the
	 * end returns null.
	 */
	public String getTitleByFirstVisibleItem(int firstVisibleItem) {
		int num = 0;
		String key = null;
		int i = 0;
		Set<Entry<String,List<City>>> entrySet = mDatas.entrySet();
		Iterator<Entry<String,List<City>>> iterator = entrySet.iterator();
		while( iterator.hasNext() ){
			Entry<String,List<City>> entry = iterator.next();
			if( entry.getKey().equalsIgnoreCase("★") ){
				num += 1 + 1 ;
			} else {
				num += entry.getValue().size() + 1 ;
			}
			if( num > firstVisibleItem ){
				key = getGroupName(i);
				break;
			}
			i++;
		}
		return key;
	}
	
	/**
	 * Returns a group index rather than a key, and adds size + 1 for every group, including "★".
	 * With ★(8), A(3), position 5 gives a total of 9 > 5, so the result is 0. A position past the
	 * end also yields 0.
	 */
	public int getTitle(int firstVisibleItem) {
		int num = 0;
		int i = 0;
		Set<Entry<String,List<City>>> entrySet = mDatas.entrySet();
        Iterator<Entry<String,List<City>>> iterator = entrySet.iterator();
        while( iterator.hasNext() ){
        	Entry<String,List<City>> entry = iterator.next();
			num += entry.getValue().size() + 1 ;
        	if( num > firstVisibleItem ){
        		return i;
        	}
        	i++;
        }
		return 0;
	}
	
	/**
	 * Only stores the pair and triggers a redraw; getSelected reads it back.
	 */
	public void setSelected(int group, int child) {
		mSelectedGroup = group;
		mSelectedChild = child;
		notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private class ViewHolder {
		private TextView cityName;
	}

	protected class GViewHolder {
		public TextView indexTv;
	}
	
	/**
	 * Returns null if either index is -1, and topCity if both are TOP_SELECTED. Any other pair
	 * goes to getChild, so it must be a valid group/child position.
	 */
	public City getSelected(City topCity) {
		return mSelectedGroup == -1 || mSelectedChild == -1 ? null : (mSelectedGroup == TOP_SELECTED && mSelectedChild == TOP_SELECTED ? topCity : getChild(mSelectedGroup, mSelectedChild)); 
	}
	
}
