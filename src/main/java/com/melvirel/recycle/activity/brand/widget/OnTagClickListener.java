package com.melvirel.recycle.activity.brand.widget;

import android.view.View;

/**
 * Callback that receives the clicked tab view and the id that tab was added with.
 */
public interface OnTagClickListener {
    public void onClick(View view, long tagId);
}
