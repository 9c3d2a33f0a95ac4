// Stand-in for the Baidu map SDK's UiSettings, written from the app's calls: it only keeps the switches (the stand-in map has no gestures).
package com.baidu.mapapi.map;

public class UiSettings {

    boolean zoom = true, scroll = true, rotate = true, overlooking = true, compass = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
