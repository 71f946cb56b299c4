/*
 * Checks two Baidu map helpers under Robolectric. The first test places a point with MapOneManager
 * and follows its marker through a tap and the dismissal of its info window. The second asks
 * BaiMapTools for static map URLs of a known and an unknown address, collecting whatever reaches a
 * main-looper Handler. The second test's address and coordinates are set as system properties,
 * which clearLocation removes after each test.
 */
package com.android.xd.baiduMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.android.xd.BaiduLoctaion.BaiMapTools;
import com.android.xd.BaiduLoctaion.Coordinates;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Baidu map helpers: a marker for a point with its info window on tap; the static map URL of an address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapOneManagerTest {

	@After
	public void clearLocation() {
		System.clearProperty("baidu.location.address");
		System.clearProperty("baidu.location.latitude");
		System.clearProperty("baidu.location.longitude");
	}

	@Test
	public void markerForCoordinatesShowsItsAddressOnTap() {
		MapView mapView = new MapView(RuntimeEnvironment.getApplication());
		MapOneManager manager = new MapOneManager(RuntimeEnvironment.getApplication(), mapView);
		Coordinates c = new Coordinates();
		c.set_Lat(30.27);
		c.set_Lon(120.15);
		c.set_AddrStr("文三路90号");
		manager.setData(c);

		BaiduMap map = mapView.getMap();
		// setData is expected to have added the marker as the map's first overlay.
		Marker marker = (Marker) map.getOverlays().get(0);
		assertEquals(30.27, marker.getPosition().latitude, 0);
		// The camera is expected to be centred on the point.
		assertEquals(120.15, map.getMapStatus().target.longitude, 0);
		assertTrue(map.performMarkerClick(marker));
		// The info window is expected as the MapView's last child, a Button carrying the address.
		Button window = (Button) mapView.getChildAt(mapView.getChildCount() - 1);
		assertEquals("文三路90号", window.getText().toString());
		// Clicking the window is expected to remove it.
		window.performClick();
		assertEquals(1, mapView.getChildCount()); // only the zoom controls are left
	}

	@Test
	public void staticMapUrlForAnAddressOnlyWhenItIsFound() {
		System.setProperty("baidu.location.address", "文三路90号");
		System.setProperty("baidu.location.latitude", "30.27");
		System.setProperty("baidu.location.longitude", "120.15");
		final List<String> urls = new ArrayList<String>();
		// Collects each message's obj as a URL string. Nothing arrives until the main looper is
		// idled.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				urls.add((String) msg.obj);
			}
		};
		new BaiMapTools().getUrl("文三路90号", handler);
		new BaiMapTools().getUrl("没有这个地方", handler);
		// Runs every message posted to the main looper so that urls is filled before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		// Only the found address yields a URL; the unknown one posts nothing.
		assertEquals(1, urls.size());
		// Longitude comes before latitude in both center and markers, at zoom 13. The URL itself
		// is the failure message.
		assertTrue(urls.get(0), urls.get(0).startsWith(BaiMapTools.BaseUrl)
				&& urls.get(0).contains("&center=120.15,30.27&markers=120.15,30.27&zoom=13"));
	}
}
