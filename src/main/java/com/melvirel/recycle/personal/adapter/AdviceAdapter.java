/*
 * Shows the user's question threads, one row per Advice, with its title, ask time and text
 * followed by every reply as a nested sub-view, plus an input box and a submit button. Tapping
 * submit passes the row's position and the typed text to submitAsk, which needs a cached login,
 * sends the reply through MelviRelHttpUtils.getWithDialog and, on a success code, adds the reply
 * to that Advice's list and refreshes the view. If no login is cached, it opens LoginActivity and
 * finishes the host activity instead.
 */
package com.melvirel.recycle.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.personal.bean.Advice;
import com.melvirel.recycle.personal.bean.AdviceSubItem;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviceAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity, not a plain Context, because submitAsk calls finish on it when no login
	 * is cached.
	 */
	Activity mContext;
	/**
	 * The caller's list; submitAsk changes the Advice objects in it when a reply succeeds.
	 */
	List<Advice> mData;

	public AdviceAdapter(Activity context, List<Advice> data) {
		this.mContext = context;
		this.mData = data;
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
		// A new row is inflated on every call, so the holder is local and the click listener below
		// captures this row's own position and input field.
		View view = LayoutInflater.from(mContext).inflate(R.layout.personal_advice_item, null);
		final ViewHolder mViewHolder = new ViewHolder();
		mViewHolder.ll_advice_item = (LinearLayout) view.findViewById(R.id.ll_advice_item);
		mViewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
		mViewHolder.tv_content_time = (TextView) view.findViewById(R.id.tv_content_time);
		mViewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
		mViewHolder.et_submit = (EditText) view.findViewById(R.id.et_submit);
		mViewHolder.btn_submit = (Button) view.findViewById(R.id.btn_submit);
		
		mViewHolder.tv_title.setText(mData.get(position).getTitle());
		mViewHolder.tv_content_time.setText(mData.get(position).getAskTime());
		mViewHolder.tv_content.setText(mData.get(position).getAskText());
		
		// Empties the reply container, then adds one sub-item view per reply in list order; a null
		// or empty reply list leaves it empty.
		mViewHolder.ll_advice_item.removeAllViews();
		if (mData.get(position).getReplyList() != null && !mData.get(position).getReplyList().isEmpty()) {
			
			for (int i = 0; i < mData.get(position).getReplyList().size(); i++) {
				View item = LayoutInflater.from(mContext).inflate(R.layout.personal_advice_sub_item, null);
				TextView tv_time = (TextView) item.findViewById(R.id.tv_time);
				TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
				TextView tv_ask = (TextView) item.findViewById(R.id.tv_ask);
				tv_time.setText(mData.get(position).getReplyList().get(i).getReplyDate());
				// An isCustomer of 1 labels the reply as the user's own and 0 labels it as staff;
				// any other value leaves the name label as inflated.
				if (1 == mData.get(position).getReplyList().get(i).getIsCustomer()) {
					tv_name.setText("我：");
				} else if (mData.get(position).getReplyList().get(i).getIsCustomer() == 0) {
					tv_name.setText("客服：");
				}
				tv_ask.setText(mData.get(position).getReplyList().get(i).getReplyContent());
				mViewHolder.ll_advice_item.addView(item);
			}
			
		}
		
		mViewHolder.btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is read when the button is clicked, not when the row is bound.
				submitAsk(position, mViewHolder.et_submit.getText().toString());
			}
		});
		return view;
	}
	
	/**
	 * Sends the typed reply for the Advice at position. Empty or null text only shows a toast;
	 * text made only of spaces is still sent.
	 */
	private void submitAsk(final int position, final String ask) {
		if (TextUtils.isEmpty(ask)) {
			ToastView.show(mContext, "回复内容不能为空", Toast.LENGTH_SHORT);
		} else {
			// With no cached login, the user is sent to LoginActivity and this activity is closed,
			// so nothing is sent.
			LoginInfoContent loginCache = LoginInfoCache.get(mContext);
			if (loginCache == null) {
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(intent);
				mContext.finish();
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("key", loginCache.getKey());
				params.put("replyContent", ask);
				// The askId links the reply to this row's question thread; appending "" turns it
				// into a string.
				params.put("askId", mData.get(position).getAskId() + "");
				MelviRelHttpUtils.getWithDialog(mContext, "https://api.service.example/mobileAddMyReply", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						ToastView.show(mContext, R.string.net_error, Toast.LENGTH_SHORT);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						BaseData responseData = GsonUtils.toObject(responseInfo.result, BaseData.class);
						// Only a success code from the server changes local data; otherwise the
						// server's message description is shown.
						if (responseData.checkMsgCode()) {
							// The new reply is added to the local list instead of reloading from
							// the server. It is marked isCustomer 1 so it gets the user's label,
							// and its time is taken from the device clock as yyyy-MM-dd HH:mm:ss.
							AdviceSubItem subItem = new AdviceSubItem();
							subItem.setIsCustomer(1);
							subItem.setReplyContent(ask);
							subItem.setReplyDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							// An Advice with no replies yet may hold a null list, so one is
							// created before the first reply is added.
							if (mData.get(position).getReplyList() == null) {
								mData.get(position).setReplyList(new ArrayList<AdviceSubItem>());
							}
							mData.get(position).getReplyList().add(subItem);
							// Rebuilds the rows, so the new reply appears under its question.
							notifyDataSetChanged();
						} else {
							ToastView.show(mContext, responseData.getMsgDesc(), Toast.LENGTH_SHORT);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Holds the views of one row for the length of a getView call; the click listener reads
	 * et_submit through it.
	 */
	class ViewHolder {
		LinearLayout ll_advice_item;
		TextView tv_title;
		TextView tv_content_time;
		TextView tv_content;
		EditText et_submit;
		Button btn_submit;
	}
}
