// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): receives a GeoCoder's answers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);
}
