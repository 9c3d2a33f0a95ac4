// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * A line chart: each series of setDataList is drawn over the labels of setBottomTextList.
 * setShowPopup: 1 = the value over every point, 2 = over the highest and lowest, 3 = none.
 */
public class LineView extends View {
    private static final int[] COLORS = { 0xFF4CAF50, 0xFF2196F3, 0xFFFF9800, 0xFFE91E63 };

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawDotLine;
    private int showPopup = 3;
    private ArrayList<String> bottomTextList = new ArrayList<String>();
    private ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(dp(1));
        gridPaint.setPathEffect(new DashPathEffect(new float[] { dp(4), dp(4) }, 0));
    }

    public void setDrawDotLine(boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
        invalidate();
    }

    public void setShowPopup(int popupType) {
        this.showPopup = popupType;
        invalidate();
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList == null ? new ArrayList<String>() : bottomTextList;
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataLists) {
        this.dataLists = dataLists == null ? new ArrayList<ArrayList<Integer>>() : dataLists;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) dp(180), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = bottomTextList.size();
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (ArrayList<Integer> series : dataLists) {
            count = Math.max(count, series.size());
            for (Integer v : series) {
                if (v != null) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        if (count == 0) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft() + dp(20);
        float right = getWidth() - getPaddingRight() - dp(20);
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        if (count == 1) {
            left = (left + right) / 2;
        }
        for (int i = 0; i < count; i++) {
            float x = left + step * i;
            if (drawDotLine) {
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
            if (i < bottomTextList.size() && bottomTextList.get(i) != null) {
                canvas.drawText(bottomTextList.get(i), x, bottom + textHeight * 1.5f, textPaint);
            }
        }
        if (min > max) {
            return;
        }
        float range = max == min ? 1 : max - min;
        for (int s = 0; s < dataLists.size(); s++) {
            ArrayList<Integer> series = dataLists.get(s);
            linePaint.setColor(COLORS[s % COLORS.length]);
            float lastX = 0;
            float lastY = 0;
            boolean hasLast = false;
            for (int i = 0; i < series.size(); i++) {
                Integer v = series.get(i);
                if (v == null) {
                    hasLast = false;
                    continue;
                }
                float x = left + step * i;
                float y = max == min ? (top + bottom) / 2 : bottom - (v - min) / range * (bottom - top);
                if (hasLast) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }
                canvas.drawCircle(x, y, dp(3), linePaint);
                if (showPopup == 1 || (showPopup == 2 && (v == max || v == min))) {
                    canvas.drawText(String.valueOf(v), x, y - dp(8), textPaint);
                }
                lastX = x;
                lastY = y;
                hasLast = true;
            }
        }
    }
}
