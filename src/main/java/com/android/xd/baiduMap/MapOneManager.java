/*
 * Shows one position on a Baidu MapView. The constructor sets a default zoom and a marker-click
 * listener, and callers pass either coordinates or an address to geocode. Both paths add a marker
 * and recentre the map. Tapping a marker opens an info window that shows the address from the last
 * setData call and closes when tapped.
 */
package com.android.xd.baiduMap;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ZoomControls;

import com.android.xd.BaiduLoctaion.Coordinates;
import com.android.xd.baidusdk.GetGeoCode;
import com.android.xd.baidusdk.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 加载地图（显示一个地图）
 *
 */
public class MapOneManager {
    /**
     * 资源对象
     */
    private Context context;
    /**
     * 地图
     */
    private MapView mMapView;
    /**
     * 百度地图实例
     */
    private BaiduMap mBaiduMap;
    /**
     * 一个标签
     */
    private BitmapDescriptor mBitmapDescriptor;
    /**
     * 标签对象
     */
    private Marker mMarker;
    /**
     * 窗体控件
     */
    private Button mButton;
    /**
     * 窗体对象
     */
    private InfoWindow mInfoWindow;
    /**
     * 坐标实体
     */
    private Coordinates mCoordinates;


    /**
     * init must run before setListener because the listener is attached to the BaiduMap that init
     * fetches.
     */
    public MapOneManager(Context context, MapView mMapView) {
        this.context = context;
        this.mMapView = mMapView;
        init();
        setListener();
    }

    /**
     * 初始化
     */
    private void init() {
        // 构造BitmapDescriptor对象
        mBitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.my_position4x);
        mBaiduMap = mMapView.getMap();
        // Zoom 14 is set once here; later recentring keeps whatever zoom is current.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);

    }


    /**
     * 为地图添加标签
     *
     * @param coordinates 坐标实体
     */
    public void setData(Coordinates coordinates) {
        // Stored for the info window text; setDataCode does not update it.
        this.mCoordinates = coordinates;
        displyD(coordinates.get_Lat(), coordinates.get_Lon());
        doWel(coordinates.get_Lat(), coordinates.get_Lon());

    }

    /**
     * 根据地址转成位置定位
     * @param coordinates
     */
    public void setDataCode(Coordinates coordinates) {
        // The lookup is asynchronous; the marker appears only when onGetGeo later fires with a
        // true flag.
        GetGeoCode.getInstance().geocode(coordinates, onCoordinates);
    }

    /**
     * 地址解析回调
     */
    GetGeoCode.OnCoordinates onCoordinates = new GetGeoCode.OnCoordinates() {
        @Override
        public void onGetReverse(ReverseGeoCodeResult reverseGeoCodeResult, boolean is) {
        }

        @Override
        public void onGetGeo(GeoCodeResult geoCodeResult, boolean is) {
            // When the flag is false the result is ignored and the map is left unchanged.
            if (is) {
                Log.i("ee", "map-" + geoCodeResult.getLocation().latitude + "---" + geoCodeResult.getLocation().longitude);
                displyD(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
                doWel(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
            }
        }
    };

    /**
     * 添加一个位置
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void displyD(double lat, double lon) {
        // add marker overlay
        LatLng llA = new LatLng(lat, lon);
        OverlayOptions ooA = new MarkerOptions().position(llA)
                .icon(mBitmapDescriptor).zIndex(9).draggable(true);
        // Each call adds a further overlay; earlier markers stay on the map and mMarker refers
        // only to the newest.
        mMarker = (Marker) (mBaiduMap.addOverlay(ooA));

    }

    /**
     * 隐藏地图缩放控件
     */
    public void setBuilZoom() {
        // 查找ZoomControls控件
        View zoom = null;
        // Stops at the first ZoomControls child, so only that one is hidden.
        for (int i = 0, zoomChild = mMapView.getChildCount(); i < zoomChild; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
    }

    /**
     * 监听
     */
    private void setListener() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                listenr(marker);
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

    }

    /**
     * 加入监听 窗体
     *
     * @param marker 标签对象
     */
    private void listenr(Marker marker) {
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.display_box);
        Log.i("ee", (mCoordinates == null) + "");
        // If setData was never called, the button has no text, for example after geocoding through
        // setDataCode alone.
        if (mCoordinates != null)
            button.setText(mCoordinates.get_AddrStr() + "");
        button.setTextColor(Color.BLACK);
        LatLng ll = marker.getPosition();
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

            public void onInfoWindowClick() {
                mBaiduMap.hideInfoWindow();

            }
        };
        // The button is rendered to a bitmap and shown at the marker position with a y offset of
        // -47.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button),
                ll, -47, listener);
        mBaiduMap.showInfoWindow(mInfoWindow);


    }

    /**
     * 移动到该位置
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void doWel(double lat, double lon) {
        LatLng llA = new LatLng(lat, lon);
        // newLatLng moves only the centre, leaving the zoom set in init or by the user.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(llA);
        mBaiduMap.setMapStatus(u);

    }

}
