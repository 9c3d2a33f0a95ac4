/*
 * Draws a vertical column of index titles, one equal-height row each, and turns touches on it into
 * OnIndexChange calls. Row height is fixed on the first draw as view height divided by title
 * count. Touch handling maps a y position to a row with that same height, so touches are ignored
 * until a draw has happened. Touch sets selectIndex and reports press, row change and release.
 * setSelected marks a separate current row, which is drawn on a square background and whose color
 * wins over the touched row.
 */
package com.melvirel.recycle.activity.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melvirel.recycle.R;
import com.nhdata.common.utils.ConvertUtils;

/**
 * Title Index View
 */
public class TitleIndexView extends View {
	/**
	 * Shared by every row and reset after each one, so all its attributes are set again inside the
	 * draw loop.
	 */
	private Paint paint = new Paint();
    private String[] titles;
	private float width;
	private float height;
	private float singleH;
	/**
	 * Row under the finger, or -1 when not touched.
	 */
	private int selectIndex = -1;
	/**
	 * Row chosen through setSelected, or -1; nothing here sets it back to -1.
	 */
	private int curIndex = -1;
	private int norTextCol = 0xFF333333;
	private int focTextCol = Color.WHITE;
	private int curTextCol = Color.WHITE;
	/**
	 * Zero until setTextSize is called.
	 */
	private int textSize = 0;
	private OnIndexChange onIndexChange;
	private String lastFocusTitle;
	private boolean[] valid;

	public TitleIndexView(Context context) {
		super(context);
	}

	public TitleIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set the title(A-Z)
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	/**
	 * Set the title(A-Z) and a validity flag for each title
	 */
	public void setTitles(String[] titles, boolean[] valid) {
		this.titles = titles;
		this.valid = valid;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null != titles) {
			if (width == 0) {
				width = getWidth();
			}
			if (height == 0) {
				height = getHeight();
				// Computed only on the first draw with a nonzero height; a height of 520 with 26
				// titles gives rows of 20 px.
				singleH = height / titles.length;
			}

			if (singleH == 0) {
				return;
			}

			int titleLength = titles.length;
			for (int i = 0; i < titleLength; i++) {
				// The setSelected row takes priority over the touched row, which takes priority
				// over the normal color.
				if ((curIndex != -1) && (curIndex == i)) {
					paint.setColor(curTextCol);
				} else if ((selectIndex != -1) && (selectIndex == i)) {
					paint.setColor(focTextCol);
				} else {
					paint.setColor(norTextCol);
				}
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setAntiAlias(true);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(textSize);
				Paint.FontMetrics fm = paint.getFontMetrics();

				float x = (width / 2f);
				// Row baseline is half the font height plus half the leftover row space, plus i
				// rows: with singleH 20 and descent minus ascent 16, fontHeight is 8, offY is 14
				// and row 2 sits at 54.
				float fontHeight = (fm.descent - fm.ascent) / 2f;
				float offY = fontHeight + ((singleH - fontHeight) / 2f);
				float y = offY + (singleH * i);
				if ((curIndex != -1) && (curIndex == i)) {
					// square background behind the current char
					float squareSide = singleH;
					// Square as wide as a row is tall, centered horizontally: width 30 and singleH
					// 20 give left 5 and right 25.
					float rectLeft = (width - squareSide) / 2f;
					float rectRight= width - (width - squareSide) / 2f;
					float rectTop = singleH * i;
					float rectBottom = singleH * (i + 1);
					Paint p = new Paint();  
					p.setColor(getContext().getResources().getColor(R.color.index_bg));        
					canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, p);  
				}

				canvas.drawText(titles[i], x, y, paint);

				paint.reset();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Before the first draw there is no row height, so the event is left unconsumed.
		if (singleH == 0) {
			return false;
		}

		if (null == titles) {
			return false;
		}

		float y = event.getY();
		// Truncates toward zero: y 45 with 20 px rows gives row 2, and y -5 still gives row 0; a y
		// past the last row gives an index with no title.
		int index = (int) (y / singleH);

		String focusTitle = null;
		if ((index > -1) && (index < titles.length)) {
			focusTitle = titles[index];
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside every row changes nothing and reports nothing.
			if (null != focusTitle) {
				lastFocusTitle = focusTitle;
				selectIndex = index;
				this.setPressed(true);
				invalidate();
				if (null != onIndexChange) {
					onIndexChange.OnIndexViewDown(lastFocusTitle);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Release and cancel always clear the highlight and notify, even when the press began
			// outside every row.
			lastFocusTitle = null;

			selectIndex = -1;

			this.setPressed(false);
			invalidate();
			if (null != onIndexChange) {
				onIndexChange.OnIndexViewUp();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (null != focusTitle) {
				// Reports only on entering a row with a different title, so the listener gets one
				// call per row crossed.
				if ((null == lastFocusTitle) || !lastFocusTitle.equals(focusTitle)) {
					lastFocusTitle = focusTitle;
					selectIndex = index;
					invalidate();
					if (null != onIndexChange) {
						onIndexChange.IndexChange(lastFocusTitle);
					}
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Case-insensitive match where the last matching row wins; no match keeps the previous current
	 * row. Titles must already be set.
	 */
	public void setSelected(String groupName) {
		for (int i = 0; i < titles.length; i++) {
			if (titles[i].equalsIgnoreCase(groupName)) {
				curIndex = i;
			}
		}
		invalidate();
	}
	
	/**
	 * Clears touch state the way a release does, but neither repaints nor notifies the listener.
	 */
	public void resetShow() {
		lastFocusTitle = null;
		selectIndex = -1;
		this.setPressed(false);
	}
	
	/**
	 * Set char color when the TitleIndexView not touched
	 * @param norTextCol
	 */
	public void setNorTextCol(int norTextCol) {
		this.norTextCol = norTextCol;
	}
	
	/**
	 * Set char color when the TitleIndexView touched
	 * @param focTextCol
	 */
	public void setFocTextCol(int focTextCol) {
		this.focTextCol = focTextCol;
	}
	
	/**
	 * Set char size in dp
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		// Stored in pixels, converted from dp with the view's context.
		this.textSize = ConvertUtils.dp2px(this.getContext(), textSize);
	}
	
	/**
	 * Set TitleIndexView listener
	 * @param onIndexChange
	 */
	public void setOnIndexChange(OnIndexChange onIndexChange) {
		this.onIndexChange = onIndexChange;
	}
}
