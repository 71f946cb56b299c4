// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): an image a marker or info window is drawn with,
// kept as the resource or the view it was made from.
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
