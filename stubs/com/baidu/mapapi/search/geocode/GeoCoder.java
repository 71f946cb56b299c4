// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): the geocoding service. It knows
// one place, the device's own as the location setting gives it (system properties
// baidu.location.latitude, .longitude, .address, .city): an address search for that address (in that
// city, when a city is asked for) answers its point; any other search answers "no result". The
// answer comes to the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = search(option);
        final OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    private static GeoCodeResult search(GeoCodeOption option) {
        String address = System.getProperty("baidu.location.address");
        String city = System.getProperty("baidu.location.city");
        boolean cityMatches = option.city == null || option.city.isEmpty() || option.city.equals(city);
        if (address != null && address.equals(option.address) && cityMatches) {
            try {
                double lat = Double.parseDouble(System.getProperty("baidu.location.latitude"));
                double lon = Double.parseDouble(System.getProperty("baidu.location.longitude"));
                return new GeoCodeResult(address, new LatLng(lat, lon));
            } catch (NullPointerException | NumberFormatException e) {
                // the place has no point: no result
            }
        }
        return new GeoCodeResult(null, null);
    }
}
