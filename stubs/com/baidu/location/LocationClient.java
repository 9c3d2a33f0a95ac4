// Stand-in for the Baidu location SDK's LocationClient, written from the app's calls: a fixed device position read from the settings location.city/latitude/longitude/type, asked again every scan span until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    /** Network fix, as the real SDK reports a cell/Wi-Fi position. */
    static final int TYPE_NETWORK = 161;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Delivers a fix later on the main looper, never inside this call, and again every scan span (1000 ms or more) until stopped. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                if (started && option.scanSpan >= 1000) {
                    handler.postDelayed(this, option.scanSpan);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation currentLocation() {
        BDLocation l = new BDLocation();
        l.locType = Integer.getInteger("location.type", TYPE_NETWORK);
        l.coorType = option.coorType;
        l.city = System.getProperty("location.city", "北京市");
        l.latitude = parse(System.getProperty("location.latitude"), 39.915);
        l.longitude = parse(System.getProperty("location.longitude"), 116.404);
        l.radius = 30f;
        l.direction = 0f;
        l.networkLocationType = "wf";
        if (option.isNeedAddress) {
            l.addrStr = l.city;
        }
        l.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return l;
    }

    private static double parse(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
