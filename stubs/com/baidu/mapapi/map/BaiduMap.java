// Stand-in for the Baidu map SDK's BaiduMap, written from the app's calls: markers, the info window and the location dot are views in the MapView's layer; clicks on them call the app's listeners.
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        /**
         * This stub never calls onMapPoiClick, because only dispatchMapClick reaches the click
         * listener, while the SDK calls it when a map POI is tapped.
         */
        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Screen scale: dp per degree of latitude (about 20 dp a kilometre). */
    private static final float DP_PER_DEGREE = 2000f;

    private final MapView.Layer layer;
    private final float density;
    private final UiSettings uiSettings = new UiSettings();
    private final List<View> markerViews = new ArrayList<View>();
    private LatLng center;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private View myLocationView;
    private View infoWindowView;
    private OnMapTouchListener touchListener;
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView.Layer layer) {
        this.layer = layer;
        this.density = layer.getResources().getDisplayMetrics().density;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        showMyLocation();
    }

    /**
     * The configuration is stored but never read, so the location dot is always a plain blue dot,
     * unlike the SDK, which applies the configuration's mode and icon.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && center == null) {
            center = new LatLng(data.latitude, data.longitude);
        }
        showMyLocation();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Only Marker options get a view here; any other overlay is returned but never drawn, unlike
     * the SDK, which draws each overlay it adds.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        if (overlay instanceof Marker) {
            final Marker marker = (Marker) overlay;
            if (center == null) {
                center = marker.getPosition();
            }
            ImageView view = new ImageView(layer.getContext());
            if (marker.icon != null && marker.icon.resourceId != 0) {
                view.setImageResource(marker.icon.resourceId);
            } else {
                view.setImageDrawable(dot(Color.RED, 16));
            }
            view.setContentDescription("marker");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(marker);
                    }
                }
            });
            markerViews.add(view);
            layer.addView(view, new MapView.GeoParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, marker.getPosition(), 0, false));
        }
        return overlay;
    }

    /** Removes every marker and the info window; the location dot stays. */
    public void clear() {
        for (View view : markerViews) {
            layer.removeView(view);
        }
        markerViews.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(final InfoWindow window) {
        hideInfoWindow();
        View view = window.bitmap == null ? null : window.bitmap.view;
        if (view == null) {
            ImageView image = new ImageView(layer.getContext());
            if (window.bitmap != null) {
                image.setImageResource(window.bitmap.resourceId);
            }
            view = image;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.listener != null) {
                    window.listener.onInfoWindowClick();
                }
            }
        });
        infoWindowView = view;
        layer.addView(view, new MapView.GeoParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, window.position, window.yOffset, false));
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            layer.removeView(infoWindowView);
        }
        infoWindowView = null;
    }

    /**
     * Moves the centre at once with no animation, unlike the SDK, which animates the move.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.target != null) {
            center = update.target;
            layer.requestLayout();
        }
    }

    private void showMyLocation() {
        if (myLocationView != null) {
            layer.removeView(myLocationView);
            myLocationView = null;
        }
        if (myLocationEnabled && myLocationData != null) {
            int size = Math.round(14 * density);
            myLocationView = new View(layer.getContext());
            myLocationView.setBackground(dot(Color.rgb(0x13, 0x85, 0xD7), 14));
            myLocationView.setContentDescription("my location");
            layer.addView(myLocationView, 0, new MapView.GeoParams(size, size,
                    new LatLng(myLocationData.latitude, myLocationData.longitude), 0, true));
        }
    }

    private GradientDrawable dot(int color, int sizeDp) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setStroke(Math.round(2 * density), Color.WHITE);
        d.setSize(Math.round(sizeDp * density), Math.round(sizeDp * density));
        return d;
    }

    void dispatchMapTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void dispatchMapClick(LatLng point) {
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    /**
     * Projects at a fixed scale because this stub keeps no zoom level, whereas the SDK projects at
     * the map's current zoom.
     */
    float[] toScreen(LatLng p, int width, int height) {
        LatLng c = center != null ? center : p;
        float scale = DP_PER_DEGREE * density;
        double lngScale = scale * Math.cos(Math.toRadians(c.latitude));
        return new float[] {(float) (width / 2f + (p.longitude - c.longitude) * lngScale),
                (float) (height / 2f - (p.latitude - c.latitude) * scale)};
    }

    LatLng fromScreen(float x, float y, int width, int height) {
        LatLng c = center != null ? center : new LatLng(0, 0);
        float scale = DP_PER_DEGREE * density;
        double lngScale = scale * Math.cos(Math.toRadians(c.latitude));
        return new LatLng(c.latitude - (y - height / 2f) / scale, c.longitude + (x - width / 2f) / lngScale);
    }
}
