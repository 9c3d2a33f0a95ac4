/*
 * Horizontally scrolling bar of radio-button tabs. Every constructor calls init, which places one
 * horizontal RadioGroup, 70dp tall, inside the scroll view and adds a checked "全部" tab with id
 * -99. addTab inflates each further button from brand_tab_item, adds it to that group and attaches
 * a TagClickListener holding the tab's id. Clicks are forwarded to the OnTagClickListener most
 * recently set, or dropped if none is set.
 */
package com.melvirel.recycle.activity.brand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvirel.recycle.R;
import com.nhdata.common.utils.ConvertUtils;

/**
 * 顶部标签条
 */
public class HorizontalScrollTopBar extends HorizontalScrollView {

	/**
	 * The only direct child of the scroll view; every tab is added here, so the group also handles
	 * checking one tab at a time.
	 */
	RadioGroup mRadioGroup = null;
	OnTagClickListener listener = null;
	
	public HorizontalScrollTopBar(Context context) {
		super(context);
		init();
	}

	public HorizontalScrollTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HorizontalScrollTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setOnTagClickListener(OnTagClickListener listener){
		this.listener = listener;
	}

	private void init() {
		mRadioGroup = new RadioGroup(getContext());
		mRadioGroup.setGravity(Gravity.CENTER_VERTICAL);
		mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		// HorizontalScrollView is a FrameLayout, so its child takes FrameLayout.LayoutParams.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ConvertUtils.dp2px(getContext(), 70));
		this.addView(mRadioGroup, params);

		// -99 is the id reported when the "全部" tab is clicked.
		addTab("全部", -99);
	}

	public void addTab(String tab, long id) {
		RadioButton rb = (RadioButton) View.inflate(getContext(), R.layout.brand_tab_item, null);
		rb.setText(tab);
		
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				ConvertUtils.dp2px(getContext(), 35));
		// A 5dp margin on each side separates neighbouring tabs.
		params.setMargins(ConvertUtils.dp2px(getContext(), 5), 0, ConvertUtils.dp2px(getContext(), 5), 0);
		mRadioGroup.addView(rb, params);
		
		// Any tab added with id -99 starts checked, not only the one made in init.
		if(id == -99){
		    rb.setChecked(true);
		}
		
		// The id is captured per button, so the callback receives the id passed to addTab.
		rb.setOnClickListener(new TagClickListener(id));
		
	}
	
	class TagClickListener implements OnClickListener{
		 
		long mId;
        public TagClickListener(long id) {
            mId = id;
        }

        @Override
        public void onClick(View v) {
            // Clicks that happen before setOnTagClickListener is called are ignored.
            if(null != listener){
                listener.onClick(v, mId);
            }
            
        }
		
	}


}
