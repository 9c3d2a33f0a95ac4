// Stand-in for the Baidu map SDK's BitmapDescriptor, written from the app's calls: keeps a drawable resource or a view instead of a bitmap.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
