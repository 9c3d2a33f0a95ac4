/*
 * Search entry screen: it takes a keyword typed into the field, picked from the server's
 * hot-keyword grid, or picked from the saved history list, and opens SearchResultActivity with it
 * under the "KEYWORDS" extra. Typed and hot-grid keywords are first written to
 * SearchHistoryProvider with the current time, and then the history adapter is told to refresh.
 * History picks reopen a search without adding a new row. One activity handles clicks for both the
 * grid and the list and tells them apart by view id. When the result screen returns
 * RESULT_FINISH_ALL, this screen passes the same code back and closes, so the whole search chain
 * unwinds together.
 */
package com.melvirel.recycle.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.data.HotSearchData;
import com.melvirel.recycle.search.adapter.HotSearchAdapter;
import com.melvirel.recycle.search.adapter.SearchHistoryAdapter;
import com.melvirel.recycle.search.bean.SearchHistoryBean;
import com.melvirel.recycle.search.provider.SearchHistoryProvider;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchPhoneActivity extends BiActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	GridView hotSearchGridView;
	EditText searchEditText;
	Button clearHistory;
	HotSearchAdapter mHotSearchAdapter;
	SearchHistoryAdapter mSearchHistoryAdapter;
	ListView searchHistoryListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_phone_activity);
		
		searchEditText = (EditText)findViewById(R.id.searchEditText);
		// The listener given here runs the search. An empty field only shows a toast; any other
		// text becomes a history row stamped with System.currentTimeMillis() before the result
		// screen opens.
		CommondHeadUtils.initSearchTitle(this, R.drawable.icon_come_back_bg, "搜索", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String searchStr = searchEditText.getText().toString();
				if(TextUtils.isEmpty(searchStr)){
					Toast.makeText(SearchPhoneActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
				}else{
					SearchHistoryBean bean = new SearchHistoryBean();
					bean.time = System.currentTimeMillis();
					bean.value = searchStr;
					
					SearchHistoryProvider.insertHistory(bean);
					// Inserting changes only the database, so this call asks the history list to
					// redraw once the new row exists.
					mSearchHistoryAdapter.notifyDataSetChanged();
					
					Intent intent = new Intent(SearchPhoneActivity.this, SearchResultActivity.class);
					intent.putExtra("KEYWORDS", bean.value);
					startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SEARCH_RESULT);
				}
			}
		});
		 Button rightBtn = (Button)findViewById(R.id.rightBtn);
		 rightBtn.setTextSize(18);
		 rightBtn.setTextColor(getResources().getColor(R.color.default_blue_text));
		
		hotSearchGridView = (GridView)findViewById(R.id.hotSearchGridView);
		hotSearchGridView.setOnItemClickListener(this);
		
		// The history adapter is created before any click can reach the search listener or
		// onItemClick, and both of those call notifyDataSetChanged or getItem on it.
		mSearchHistoryAdapter = new SearchHistoryAdapter(this);
		
		searchHistoryListView = (ListView)findViewById(R.id.searchHistoryListView);
		searchHistoryListView.setAdapter(mSearchHistoryAdapter);
		searchHistoryListView.setOnItemClickListener(this);
		
		clearHistory = (Button)findViewById(R.id.clearHistory);
		clearHistory.setOnClickListener(this);
		
		// The hot-keyword request sends no parameters. The grid has no adapter until onSuccess
		// runs, which is why onItemClick checks mHotSearchAdapter for null.
		Map<String, String> params = new HashMap<String, String>();
		MelviRelHttpUtils.getWithDialog(this, "https://srv.recycler.example/mobileListHotSearchKeywords", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(SearchPhoneActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				HotSearchData bean = GsonUtils.toObject(response.result, HotSearchData.class);
				// If the response fails to parse or has no content, the grid stays empty and no
				// message is shown.
				if(bean != null && bean.getContent() != null){
					mHotSearchAdapter = new HotSearchAdapter(SearchPhoneActivity.this, bean.getContent());
					hotSearchGridView.setAdapter(mHotSearchAdapter);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearHistory:
			// Deletes every row of the history table, then refreshes the list.
			SearchHistoryProvider.clearHistory();
			mSearchHistoryAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.hotSearchGridView:
			if(mHotSearchAdapter != null){
				SearchHistoryBean bean = new SearchHistoryBean();
				bean.time = System.currentTimeMillis();
				// A hot keyword is recorded in history just like a typed one. For example, tapping
				// position 2 stores the getKeywords() text of the third item.
				bean.value = mHotSearchAdapter.getItem(position).getKeywords();
				
				SearchHistoryProvider.insertHistory(bean);
				mSearchHistoryAdapter.notifyDataSetChanged();
				
				Intent intent = new Intent(SearchPhoneActivity.this, SearchResultActivity.class);
				intent.putExtra("KEYWORDS", bean.value);
				startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SEARCH_RESULT);
			}
			break;
		case R.id.searchHistoryListView:
			// Reopening a past search adds no history row, so tapping history entries again does
			// not duplicate them.
			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra("KEYWORDS", mSearchHistoryAdapter.getItem(position).value);
			startActivityForResult(intent, ActivityUtils.REQUEST_CODE_SEARCH_RESULT);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_FINISH_ALL from the result screen triggers this. Any other result code
		// leaves the search screen open.
		if(requestCode == ActivityUtils.REQUEST_CODE_SEARCH_RESULT && resultCode == ActivityUtils.RESULT_FINISH_ALL){
			setResult(ActivityUtils.RESULT_FINISH_ALL);
			finish();
		}
	}
}
