/*
 * Runs a Baidu location fix and delivers it to a Handler. The constructor creates the
 * LocationClient and registers the inner listener. onStartLoctaion stores the handler and starts
 * the client with the option fields. The listener logs the fix, copies it into a Coordinates,
 * sends it in a message and stops the client, so each start yields one delivery.
 */
package com.android.xd.BaiduLoctaion;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyLoctaion {
	private Context context;

	public MyLoctaion(Context context) {
		this.context = context;
		mLocationClient = new LocationClient(context);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
	}

	public static MyLoctaion loctaion = null;
	/**
	 * These null initializers run before the constructor body whatever their position in the
	 * class, so they do not overwrite the client and listener that the constructor assigns.
	 */
	public LocationClient mLocationClient = null;
	public MyLocationListener mMyLocationListener = null;

	/**
	 * Not synchronized; the context passed on the first call is kept and later arguments are
	 * ignored.
	 */
	public static MyLoctaion getInget(Context context) {
		if (loctaion == null) {
			loctaion = new MyLoctaion(context);

		}
		return loctaion;
	}

	/**
	 * 当前位置类型
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	/**
	 * 当前坐标系
	 */
	private String tempcoor = "bd09ll";

	/**
	 * Scan interval in milliseconds; it matters little here because the listener stops the client
	 * after its first fix.
	 */
	private int span = 1000;
	/**
	 * 详细地址
	 */
	private boolean isMan = true;

	private Handler handler;

	public void onStartLoctaion(Handler h) {
		// Set before the client starts because the listener sends each result to this field.
		this.handler = h;
		InitLocation();
	}

	public void onStopLoctaion() {
		mLocationClient.stop();
	}

	/**
	 * 初始化
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 高精度
		option.setCoorType(tempcoor);// 百度经纬度坐标
		option.setScanSpan(span);// 1秒
		option.setIsNeedAddress(isMan);// 详细地址
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * SDK回调
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			String no_code = "code----------" + location.getLocType();
			Log.i("Loctaion", no_code);
			String latitude = "latitude---纬度----" + location.getLatitude();
			Log.i("Loctaion", latitude);
			String lontitude = "lontitude---经度----" + location.getLongitude();
			Log.i("Loctaion", lontitude);
			String city = "city---城市----" + location.getCity();
			Log.i("Loctaion", city);
			String address = "city---详细地址----" + location.getAddrStr();
			Log.i("Loctaion", address);
			String cityCode = "city---城市code----" + location.getCityCode();
			Log.i("Loctaion", cityCode);
			String district = "city---地区----" + location.getDistrict();
			Log.i("Loctaion", district);
			String province = "city---省份----" + location.getProvince();
			Log.i("Loctaion", province);
			String street = "city---街道----" + location.getStreet();
			Log.i("Loctaion", street);
			String streetNumber = "city---街道号----" + location.getStreetNumber();
			Log.i("Loctaion", streetNumber);

			// The message keeps the default what value of 0; receivers find the Coordinates in
			// obj.
			Message msg = new Message();
			Coordinates cd = new Coordinates();
			cd.set_Lat(location.getLatitude());
			cd.set_Lon(location.getLongitude());
			cd.set_City(location.getCity());
			cd.set_AddrStr(location.getAddrStr());
			cd.set_CityCode(location.getCityCode());
			cd.set_District(location.getDistrict());
			cd.set_Province(location.getProvince());
			cd.set_Street(location.getStreet());
			cd.set_StreetNumber(location.getStreetNumber());
			msg.obj = cd;
			handler.sendMessage(msg);
			onStopLoctaion();

		}
	}

}
