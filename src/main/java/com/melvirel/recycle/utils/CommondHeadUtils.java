/*
 * Fills in the shared title bar of an activity's layout, found by the ids title, back, rightBtn
 * and searchLayout. The overloads set different mixes of title text, left icon and right button,
 * and each calls initBack so the back view finishes the activity. These views must exist in the
 * current content view, because findViewById returns null otherwise and the first call on that
 * null throws.
 */
package com.melvirel.recycle.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvirel.recycle.R;

/**
 * 通用头部工具
 *
 */
public class CommondHeadUtils {

	/**
	 * 初始化通用title,只有 title和 返回按钮
	 * @param activity
	 * @param titleResId
	 */
	public static void initTitle(final Activity activity,int titleResId){
		TextView title =  (TextView) activity.findViewById(R.id.title);
		title.setText(titleResId);
		initBack(activity);
	}
	/**
	 * 初始化通用title,只有 title和 返回按钮
	 * @param activity
	 * @param titleString
	 */
	public static void initTitle(final Activity activity,String titleString){
		TextView title =  (TextView) activity.findViewById(R.id.title);
		title.setText(titleString);
		initBack(activity);
	}
	
	/**
	 * 初始化通用头部
	 * @param activity
	 * @param leftResId 左侧图片资源
	 * @param titleString 标题
	 */
	public static void initTitle(final Activity activity, String titleString,int leftResId){
		//左侧图片设置
		ImageView back = (ImageView)activity.findViewById(R.id.back);
		back.setImageResource(leftResId);
		//文本显示
		TextView title =  (TextView) activity.findViewById(R.id.title);
		title.setText(titleString);
		initBack(activity);
	}

	/**
	 * 初始化通用头部
	 * @param activity
	 * @param titleString 标题
	 * @param rightBtnText 右侧按钮文字
	 * @param clickListener
	 */
	public static void initTitle(final Activity activity, String titleString,String rightBtnText,View.OnClickListener clickListener){
		//文本显示
		TextView title =  (TextView) activity.findViewById(R.id.title);
		title.setText(titleString);
		initBack(activity);
		//右侧按钮设置
		Button rightBtn = (Button) activity.findViewById(R.id.rightBtn);
		rightBtn.setText(rightBtnText);
		// Looking the button up again by the same id returns the same view as rightBtn. It is
		// shown explicitly, so layouts can leave it hidden.
		activity.findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(clickListener);
	}

	/**
	 * In this variant, which has icons on both sides, the right button gets rightResId as its
	 * background instead of text.
	 */
	public static void initTitle(final Activity activity, int leftResId,String titleString, int rightResId, View.OnClickListener clickListener){
		//左侧图片设置
		ImageView back = (ImageView)activity.findViewById(R.id.back);
		back.setImageResource(leftResId);
		//文本显示
		TextView title =  (TextView) activity.findViewById(R.id.title);
		title.setText(titleString);
		initBack(activity);
		//右侧图片设置
		Button rightBtn = (Button) activity.findViewById(R.id.rightBtn);
		rightBtn.setBackgroundResource(rightResId);
		activity.findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * 初始化通用头部搜索
	 * @param activity
	 * @param leftResId
	 * @param rightString
	 * @param clickListener
	 */
	public static void initSearchTitle(final Activity activity, int leftResId, String rightString, View.OnClickListener clickListener){
		//左侧图片设置
		ImageView back = (ImageView)activity.findViewById(R.id.back);
		back.setImageResource(leftResId);
		initBack(activity);
		// The search layout takes the title's place, so the title is set to GONE and gives up its
		// space in the layout.
		activity.findViewById(R.id.title).setVisibility(View.GONE);
		//右侧按钮设置
		Button rightBtn = (Button) activity.findViewById(R.id.rightBtn);
		rightBtn.setText(rightString);
		activity.findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(clickListener);
		activity.findViewById(R.id.searchLayout).setVisibility(View.VISIBLE);
	}

	/**
	 * A click on the back view closes the activity, including in the overloads that also replace
	 * the back icon.
	 */
	private static void initBack(final Activity activity){
		activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
