/*
 * Lets the user pick the current city and stores it in RecycleApp.mCity before closing with
 * RESULT_OK. The city list from XMLParseUtil is grouped by first letter, with a fixed "★" group of
 * hot cities first, and shown fully expanded. A side letter index jumps the list to a group, and
 * scrolling moves the index highlight back. The located city arrives through the location SDK
 * listener and mHandler, and only then can it be tapped. The search screen is a separate activity,
 * and its result is passed straight through.
 */
package com.melvirel.recycle.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvirel.map.lbs.BDLocationSDK;
import com.melvirel.map.lbs.LocationInfo;
import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.city.adapter.CityListAdapter;
import com.melvirel.recycle.activity.city.bean.City;
import com.melvirel.recycle.activity.city.listener.OnCityClickListener;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.activity.city.widget.OnIndexChange;
import com.melvirel.recycle.activity.city.widget.TitleIndexView;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.nhdata.common.component.BiActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CityActivity extends BiActivity implements AbsListView.OnScrollListener, View.OnClickListener,
		OnCityClickListener
{

	/**
	 * Position 0 ("★") must match the hot-city key that sortIndex puts first; each position here
	 * is also the position in hasGroup.
	 */
	private String indexStr[] =
	{ "★", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	private TitleIndexView titleIndexView;
	private TextView indextTextView;
	private TextView localCity;
	private View searchView;

	private CityListAdapter cityListAdapter;
	ExpandableListView cityExListView;

	private LinkedHashMap<String, List<City>> newCities = null;

	private BDLocationSDK bDLocationSDK;

	/**
	 * Receives the located city name posted by the location listener and shows it in localCity.
	 */
	Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case R.message.default_city:
				if (msg.obj != null)
				{
					String locationCity = (String) msg.obj;
					localCity.setText(locationCity);
					// The view only becomes tappable once a real name has arrived, so the
					// localcity click always looks up a located name.
					localCity.setClickable(true);
				}

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.city_activity);

		if (RecycleApp.mCity == null)
		{
			CommondHeadUtils.initTitle(this, "当前城市");
		} else
		{
			CommondHeadUtils.initTitle(this, "当前城市-" + RecycleApp.mCity.getName());
		}

		cityExListView = (ExpandableListView) findViewById(R.id.cityExListView);

		localCity = (TextView) findViewById(R.id.localcity);
		localCity.setOnClickListener(this);
		// setOnClickListener turns clickable on, so it has to be switched off after that call.
		localCity.setClickable(false);
		getLocationCity();

		indextTextView = (TextView) findViewById(R.id.indextTextView);
		indextTextView.setVisibility(View.GONE);

		titleIndexView = (TitleIndexView) findViewById(R.id.titleIndexView);
		titleIndexView.setTextSize(10);
		titleIndexView.setVisibility(View.VISIBLE);

		newCities = sortIndex(XMLParseUtil.cities);
		Iterator<String> keys = newCities.keySet().iterator();

		boolean hasGroup[] = new boolean[indexStr.length];
		for (int i = 0; i < hasGroup.length; i++)
		{
			hasGroup[i] = false;
		}
		// "★" is always marked present because sortIndex always adds the hot group.
		hasGroup[0] = true;
		while (keys.hasNext())
		{
			String key = keys.next();
			if (key != null)
				for (int i = 0; i < indexStr.length; i++)
				{
					// The keys from sortIndex are upper-case first letters, so "B" sets
					// hasGroup[2].
					if (key.equalsIgnoreCase(indexStr[i]))
					{
						hasGroup[i] = true;
					}
				}
		}
		titleIndexView.setTitles(indexStr, hasGroup);

		cityListAdapter = new CityListAdapter(this, newCities);
		cityListAdapter.setOnCityClickListener(this);
		cityExListView.setAdapter(cityListAdapter);
		// Expands every group; the group-click handler below returns true, so the groups can never
		// be collapsed.
		for (int i = 0; i < newCities.size(); i++)
			cityExListView.expandGroup(i);

		cityExListView.setGroupIndicator(null);
		cityExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				return true;
			}
		});
		cityExListView.setOnScrollListener(this);

		titleIndexView.setOnIndexChange(new OnIndexChange()
		{

			@Override
			public void IndexChange(String groupName)
			{
				setSelectIndex(cityExListView, indextTextView, cityListAdapter, groupName);

			}

			@Override
			public void OnIndexViewUp()
			{
				indextTextView.setVisibility(View.GONE);
			}

			@Override
			public void OnIndexViewDown(String groupName)
			{
				setSelectIndex(cityExListView, indextTextView, cityListAdapter, groupName);
				indextTextView.setVisibility(View.VISIBLE);
			}
		});

		searchView = findViewById(R.id.searchView);
		searchView.setOnClickListener(this);
	}

	/**
	 * Shows the letter in the overlay and moves the list to that group. "★" always goes to
	 * position 0. Other letters ask the adapter, and -1 (for example "I" when no city name starts
	 * with I) leaves the list where it is and uses the unselected background.
	 */
	private void setSelectIndex(ExpandableListView cityListView, TextView indextTextView, CityListAdapter adapter,
			String groupName)
	{
		indextTextView.setText(groupName);
		int headPosition;
		if (groupName.equals(indexStr[0]))
		{
			headPosition = 0;
		} else
		{
			headPosition = adapter.getGroupHeadPosition(groupName);
		}
		if (headPosition != -1)
		{
			indextTextView.setBackgroundResource(R.drawable.indexview_textview_backsel);
			cityListView.setSelection(headPosition);
			titleIndexView.setSelected(groupName);
		} else
		{
			indextTextView.setBackgroundResource(R.drawable.indexview_textview_backnor);
		}
	}

	/**
	 * Sorts a shallow clone by ename, ignoring case, so the shared XMLParseUtil.cities keeps its
	 * order. It then splits the sorted list into runs by upper-cased first letter. The list and
	 * every ename must be non-empty. Example: Changsha, Baoding, Beijing sorts to Baoding,
	 * Beijing, Changsha. At i=2 the head changes, so "B" is stored and a new list starts. Because
	 * i is last, "C" holds Changsha.
	 */
	public LinkedHashMap<String, List<City>> sortIndex(ArrayList<City> allCities)
	{
		LinkedHashMap<String, List<City>> groups = new LinkedHashMap<String, List<City>>();

		ArrayList<City> sortedCities = (ArrayList<City>) allCities.clone();
		Collections.sort(sortedCities, new Comparator<City>()
		{
			@Override
			public int compare(City lhs, City rhs)
			{
				String l = lhs.getEname();
				String r = rhs.getEname();
				return l.compareToIgnoreCase(r);
			}
		});

		List<City> hotCities = new ArrayList<City>();
		hotCities.add(new City(XMLParseUtil.findCity("北京"), "★"));
		hotCities.add(new City(XMLParseUtil.findCity("上海"), "★"));
		hotCities.add(new City(XMLParseUtil.findCity("福州"), "★"));
		hotCities.add(new City(XMLParseUtil.findCity("厦门"), "★"));
		hotCities.add(new City(XMLParseUtil.findCity("莆田"), "★"));
		hotCities.add(new City(XMLParseUtil.findCity("深圳"), "★"));

		hotCities.add(new City(XMLParseUtil.findCity("台湾"), "★"));
		// Added before the letter groups, so the LinkedHashMap keeps "★" as group 0, which is what
		// setSelectIndex relies on.
		groups.put("★", hotCities);

		String lastHead = sortedCities.get(0).getEname().substring(0, 1).toUpperCase();

		List<City> letterGroup = new ArrayList<City>();
		for (int i = 0; i < sortedCities.size(); i++)
		{
			String curHead = sortedCities.get(i).getEname().substring(0, 1).toUpperCase();
			if (lastHead.equals(curHead)) // 比较首字母，字母相同，放在同一List对象中
			{
				letterGroup.add(sortedCities.get(i).copy());
			} else
			{
				groups.put(lastHead, letterGroup);
				letterGroup = new ArrayList<City>();
				lastHead = curHead;
				letterGroup.add(sortedCities.get(i).copy());
			}

			// The last run has no later letter change to store it, so it is stored here.
			if (i == sortedCities.size() - 1) // 末尾字母，数据放入已经字母为key的Map中
			{
				groups.put(curHead, letterGroup);
			}
		}

		return groups;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Turns the first visible flat position back into a group title so the index follows
		// scrolling.
		titleIndexView.setSelected(cityListAdapter.getTitleByFirstVisibleItem(firstVisibleItem));
	}

	private void getLocationCity()
	{
		// Only non-null info with a non-empty city name is forwarded; otherwise localCity stays
		// unclickable. The SDK is stopped in onDestroy.
		bDLocationSDK = new BDLocationSDK(this);
		bDLocationSDK.setOnGetLocationListener(new BDLocationSDK.OnGetLocationListener()
		{
			@Override
			public void onGetLocation(LocationInfo info)
			{
				if (null != info && !TextUtils.isEmpty(info.getCity()))
				{
					Message msg = mHandler.obtainMessage(R.message.default_city, info.getCity());
					mHandler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.searchView:
			Intent intent = new Intent(this, CitySearchActivity.class);
			// Request code 1 is the one onActivityResult checks. The zero transition matches the
			// search screen's unanimated finish.
			startActivityForResult(intent, 1);
			overridePendingTransition(0, 0);
			break;
		case R.id.localcity:
			// Turns the shown located name back into a City object through XMLParseUtil.
			RecycleApp.mCity = XMLParseUtil.findCity(localCity.getText().toString());
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onClick(City city)
	{
		// Called by the list adapter when a city row is tapped.
		RecycleApp.mCity = city;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		bDLocationSDK.stop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The search screen already set RecycleApp.mCity, so this screen only passes RESULT_OK on
		// to its caller.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
	}
}
