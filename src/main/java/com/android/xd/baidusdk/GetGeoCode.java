/*
 * Turns either a city plus street address or a bare address into a Baidu geocoding request and
 * reports the answer to a callback. One shared instance owns the GeoCoder and registers itself as
 * its result listener. Each geocode call stores the callback and then starts the search. The
 * asynchronous answer arrives in onGetGeoCodeResult, which forwards it with a success flag.
 */
package com.android.xd.baidusdk;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 地址解析（地址转成经纬度）
 */
public class GetGeoCode implements OnGetGeoCoderResultListener {
	/**
	 * Created lazily by the first getInstance call and shared by every caller afterwards.
	 */
	private static GetGeoCode instance = null;
	/**
	 * 百度地址解析
	 */
	private GeoCoder mSearch;
	/**
	 * 结果回调（最后一次请求的）
	 */
	private OnCoordinates onCoordinates;

	private GetGeoCode() {
		mSearch = GeoCoder.newInstance();
		// Without this registration the search answers would never reach onGetGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	public static GetGeoCode getInstance() {
		if (instance == null) {
			instance = new GetGeoCode();
		}
		return instance;
	}

	/**
	 * 根据城市和详细地址解析
	 */
	public void geocode(Coordinates coordinates, OnCoordinates onCoordinates) {
		// Set before the search starts; a second request sent before the first answers replaces
		// it, so both answers go to the newer callback.
		this.onCoordinates = onCoordinates;
		mSearch.geocode(new GeoCodeOption().city(coordinates.get_City()).address(coordinates.get_AddrStr()));
	}

	/**
	 * 根据地址解析
	 */
	public void geocode(String address, OnCoordinates onCoordinates) {
		this.onCoordinates = onCoordinates;
		mSearch.geocode(new GeoCodeOption().address(address));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (onCoordinates != null) {
			// The flag is true only for a non-null result whose error is NO_ERROR; a null result
			// is still passed on, with false.
			onCoordinates.onGetGeo(result, result != null && result.error == SearchResult.ERRORNO.NO_ERROR);
		}
	}

	/**
	 * 解析结果回调
	 */
	public interface OnCoordinates {
		void onGetGeo(GeoCodeResult geoCodeResult, boolean is);

		void onGetReverse(ReverseGeoCodeResult reverseGeoCodeResult, boolean is);
	}
}
