// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a window shown over a point of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor bitmap;
    final OnInfoWindowClickListener listener;

    /**
     * Position and yOffset are ignored here, unlike the Baidu SDK.
     */
    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
    }
}
