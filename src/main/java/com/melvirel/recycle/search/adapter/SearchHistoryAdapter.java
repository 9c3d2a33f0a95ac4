package com.melvirel.recycle.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.search.bean.SearchHistoryBean;
import com.melvirel.recycle.search.provider.SearchHistoryProvider;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The stored searches, newest first. The list is read again from the database on every
 * notifyDataSetChanged, so a call after an insert or a clear shows the new state.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    Context mCtx;
    ArrayList<SearchHistoryBean> mHistories;

    public SearchHistoryAdapter(Context context) {
        mCtx = context;
        load();
    }

    private void load() {
        mHistories = SearchHistoryProvider.getSearchHistories();
        // A row that could not be read back comes as null.
        mHistories.removeAll(Collections.singleton(null));
        Collections.reverse(mHistories);
    }

    @Override
    public void notifyDataSetChanged() {
        load();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHistories.size();
    }

    @Override
    public SearchHistoryBean getItem(int position) {
        return mHistories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.search_history_item, parent, false);
        }
        TextView historyText = (TextView) convertView.findViewById(R.id.historyText);
        historyText.setText(getItem(position).value);
        return convertView;
    }
}
