/*
 * Lets the user find a city by typing, using a list of all cities sorted by ename. Text changes
 * and the first keyboard opening both go through the handler with a 300 ms delay. Only the last
 * change within that time reaches CitySearchAdapter.search. Tapping a row stores the city in
 * RecycleApp.mCity, returns RESULT_OK and closes without an exit animation.
 */
package com.melvirel.recycle.activity.city;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.city.adapter.CitySearchAdapter;
import com.melvirel.recycle.activity.city.bean.City;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.nhdata.common.component.BiActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CitySearchActivity extends BiActivity implements AdapterView.OnItemClickListener
{

	private EditText searchEditText;
	private ListView cityList;

	private ArrayList<City> cities;
	private CitySearchAdapter mCitySearchAdapter;

	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case R.message.city_search:
				// The adapter is given the full current text, not just the changed characters.
				mCitySearchAdapter.search(msg.obj.toString());
				break;
			case R.message.open_keyboard:
				openInputMethod();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_search_activity);

		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchEditText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Any pending search is dropped before a new one is posted. Typing "s" then "h"
				// within 300 ms runs a single search for "sh".
				handler.removeMessages(R.message.city_search);
				Message msg = handler.obtainMessage(R.message.city_search, s.toString());
				handler.sendMessageDelayed(msg, 300);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		cities = sortByEname(XMLParseUtil.cities);
		cityList = (ListView) findViewById(R.id.cityList);
		mCitySearchAdapter = new CitySearchAdapter(this, cities);
		cityList.setAdapter(mCitySearchAdapter);
		cityList.setOnItemClickListener(this);
		
		// The keyboard is opened after a delay instead of right away in onCreate.
		handler.sendMessageDelayed(handler.obtainMessage(R.message.open_keyboard), 300);
	}

	@Override
	public void finish()
	{
		// Each way out of this screen goes through finish, so the zero-duration transition covers
		// them all.
		super.finish();
		
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Sorts a shallow clone, so the shared list keeps its order; the comparator is the same one
	 * CityActivity.sortIndex uses.
	 */
	public ArrayList<City> sortByEname(ArrayList<City> allCities)
	{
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

		return sortedCities;

	}

	public void openInputMethod()
	{
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != imm)
		{
			// Before Honeycomb the keyboard is toggled; after that it is shown for searchEditText.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
			} else
			{
				imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	public void closeInputMethod()
	{
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (getCurrentFocus() != null)
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive())
			{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				{
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} else
				{
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (parent.getId())
		{
		case R.id.cityList:
			
			// The keyboard is hidden before the screen closes.
			closeInputMethod();
			RecycleApp.mCity = mCitySearchAdapter.getItem(position);
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
}
