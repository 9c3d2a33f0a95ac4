// Stand-in for the Baidu map SDK's MapView, written from the app's calls: a FrameLayout whose first child is a plain layer showing markers, the location dot and the info window as views (no tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private BaiduMap map;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE6));
        Layer layer = new Layer(context);
        map = new BaiduMap(layer);
        layer.map = map;
        // Child 0: the map layer; child 1: the logo, which the app removes.
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextSize(10);
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        map.dispatchMapTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Places each child at its geographic position around the map's centre. */
    static class Layer extends ViewGroup {

        BaiduMap map;

        Layer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = child.getLayoutParams();
                child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : spec,
                        lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : spec);
            }
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                GeoParams p = (GeoParams) child.getLayoutParams();
                float[] xy = map.toScreen(p.position, getWidth(), getHeight());
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left = Math.round(xy[0]) - w / 2;
                int top = p.centred ? Math.round(xy[1]) - h / 2 : Math.round(xy[1]) + p.yOffset - h;
                child.layout(left, top, left + w, top + h);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                map.dispatchMapClick(map.fromScreen(event.getX(), event.getY(), getWidth(), getHeight()));
            }
            return true;
        }

        /** A click without a position is a tap on the centre. */
        @Override
        public boolean performClick() {
            super.performClick();
            map.dispatchMapClick(map.fromScreen(getWidth() / 2f, getHeight() / 2f, getWidth(), getHeight()));
            return true;
        }
    }

    /** Where a child of the layer sits: bottom centre at the position (moved by yOffset), or centred on it. */
    static class GeoParams extends ViewGroup.LayoutParams {

        final LatLng position;
        final int yOffset;
        final boolean centred;

        GeoParams(int width, int height, LatLng position, int yOffset, boolean centred) {
            super(width, height);
            this.position = position;
            this.yOffset = yOffset;
            this.centred = centred;
        }
    }
}
