/*
 * Turns an address into a Baidu static map URL. The address is geocoded through GetGeoCode, and
 * the callback builds a query string from the fixed size, zoom, marker style and key fields, then
 * hands it to the caller's Handler as message 1.
 */
package com.android.xd.BaiduLoctaion;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.xd.baidusdk.GetGeoCode;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class BaiMapTools {
	public static final String ak = "YOUR_BAIDU_AK";
	/**
	 * 打开静态地图的Url的开头
	 */
	public static String BaseUrl = "http://api.map.baidu.com/staticimage/v2?";
	/**
	 * 地图宽度
	 */
	public static int width = 400;
	/**
	 * 地图高度
	 */
	public static int height = 200;
	/**
	 * 地图显示级数
	 */
	public static int zoom = 13;
	/**
	 * 标注点样式
	 */
	public static String markerStyles = "m,A,0xff0000";
	/**
	 * 用于匹配绑定的AK访问来源SHA1码和包名称
	 */
	public static String mCode = "YOUR_MCODE";

	private Handler mhandler = null;

	/**
	 * 获取打开静态地图的URL
	 * 
	 * @param s 地址
	 * @param handler 接收URL的Handler
	 */
	public void getUrl(String s, Handler handler) {
		// Kept in a field that the callback reads only when it fires, so a newer getUrl call
		// redirects any still-pending result to the newer handler.
		this.mhandler = handler;
		if (s != null) {
			GetGeoCode.getInstance().geocode(s, new GetGeoCode.OnCoordinates() {
				@Override
				public void onGetReverse(ReverseGeoCodeResult reverseGeoCodeResult, boolean is) {
				}

				@Override
				public void onGetGeo(GeoCodeResult geoCodeResult, boolean is) {
					// Results without an address are dropped, so the handler receives nothing for
					// them.
					if (geoCodeResult != null && geoCodeResult.getAddress() != null)
						try {
							// Longitude comes first: a result at longitude 116.4 and latitude 39.9
							// gives center=116.4,39.9 and the same value for the marker.
							String locat = geoCodeResult.getLocation().longitude + "," + geoCodeResult.getLocation().latitude;
							StringBuffer sp = new StringBuffer();
							sp.append(BaseUrl);
							sp.append("ak=").append(ak);// ak
							sp.append("&width=").append(width);// 地图宽度
							sp.append("&height=").append(height);// 地图高度
							sp.append("&center=").append(locat);// 中心点[经纬度]
							sp.append("&markers=").append(locat);// 标注点[经纬度]

							sp.append("&zoom=").append(zoom);// 地图显示级数
							sp.append("&markerStyles=").append(markerStyles);// 标注点样式
							sp.append("&mcode=").append(mCode);// SHA1码和包名
							Log.i("ee", sp.toString());
							if (mhandler != null) {
								Message message = Message.obtain();
								message.what = 1;
								message.obj = sp.toString();
								// handleMessage is called directly, so the URL is handled at once
								// on the callback's thread instead of being queued.
								mhandler.handleMessage(message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			});

		}

	}

}
