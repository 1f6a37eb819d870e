/*
 * Shows one shop's position on an embedded Tencent map and starts AMap driving navigation from the
 * user's position to that shop. initView reads the shop's coordinates, name and address from the
 * fragment arguments, fills the two labels, takes a first user position from app.me and then
 * builds the map. Location events that arrive later through onEventMessage replace that user
 * position and supply the start name used when the navigation button is tapped.
 */
package com.mall.liveshop.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.blankj.utilcode.util.FragmentUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.squareup.otto.Subscribe;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class ShopMapFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        setTitle("位置信息");
        registerEvent();
        return R.layout.shop_map_fragment;
    }

    private SupportMapFragment supportMapFragment;
    private TencentMap mTencentMap;

    private double lat;
    private double lng;
    private String shopName;
    private String shopAddress;
    private String myLocName;

    private LatLng shopLocation;//商店位置
    private LatLng myLocation;//我的位置

    private Marker mShopLocMarker;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @Override
    public void initView() {
        // The fragment must be created with an arguments Bundle holding these keys; a missing
        // double reads as 0.0 and a missing string as null. The address key is spelled
        // "shop_adress", so callers must use that exact key.
        Bundle bundle = getArguments();
        lat = bundle.getDouble("lat");
        lng = bundle.getDouble("lng");
        shopName = bundle.getString("shop_name");
        shopAddress = bundle.getString("shop_adress");

        // The labels are filled only when bound, but the map is built either way.
        if (tv_name != null) {
            tv_name.setText(shopName);
        }

        if (tv_address != null) {
            tv_address.setText(shopAddress);
        }

        shopLocation = new LatLng(lat, lng);
        // This first user position comes from the app-wide app.me coordinates, while myLocName
        // stays null until a location event arrives.
        myLocation = new LatLng(app.me.lat, app.me.lng);
        initMapView();
    }

    /**
     * Creates the map fragment, then adds a titled marker at the shop with its info window open.
     * Next it swaps the fragment into the R.id.view_map container and only then moves the camera.
     */
    private void initMapView() {
        supportMapFragment = SupportMapFragment.newInstance(getContext());
        mTencentMap = supportMapFragment.getMap();
        MarkerOptions markerOptions = new MarkerOptions()
                .position(shopLocation)
                .title(shopName);
        Marker shopMarker = mTencentMap.addMarker(markerOptions);
        shopMarker.showInfoWindow();
        //以商店位置为地图中心点,缩放级别16
        FragmentUtils.replace(getChildFragmentManager(), supportMapFragment, R.id.view_map);
        mTencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(shopLocation, 16, 0, 0)));
    }

    @Override
    public void onDestroy() {
        // The child map fragment is removed only if it exists and is attached, so a destroy before
        // initView ran does nothing here.
        if (supportMapFragment != null && supportMapFragment.isAdded()) {
            FragmentUtils.remove(supportMapFragment);
        }
        super.onDestroy();
    }

    protected void showPlans() {

    }

    /**
     * 导航按钮点击事件
     *
     * @param v 点击的视图对象
     */
    @OnClick(R.id.iv_daohang)
    public void iv_daohang_Click(View v) {

          // The Tencent coordinates are copied into AMap's own LatLng type, because the AMap Poi
          // and navigation classes take only that type.
          com.amap.api.maps.model.LatLng sNaviLatlng = new com.amap.api.maps.model.LatLng(myLocation.latitude, myLocation.longitude);
          com.amap.api.maps.model.LatLng eNaviLatlng = new com.amap.api.maps.model.LatLng(shopLocation.latitude, shopLocation.longitude);

        // The start label is null unless a location event has arrived. The end label is the shop
        // address, not the shop name.
        Poi start = new Poi(myLocName, sNaviLatlng, "");
        Poi end = new Poi(shopAddress, eNaviLatlng, "");

          // An empty list means no waypoints between start and end, and DRIVER asks for a driving
          // route.
          List<Poi> poiList= new ArrayList<Poi>();
          AmapNaviType type = AmapNaviType.DRIVER;
        // 参数依次为起点、途经点、终点、导航类型
        AmapNaviPage.getInstance().showRouteActivity(getContext(), new AmapNaviParams(start, poiList, end, type), null);
    }

    /**
     * 接收消息
     *
     * @param event 消息接收的内容
     */
    @Subscribe
    public void onEventMessage(EventMessenger event) {
        switch (event.from) {
            case 1000007://获取位置信息
                // Only this event code is handled, and its obj must be a TencentLocation or the
                // cast throws ClassCastException.
                TencentLocation location = (TencentLocation) event.obj;
                // Before initView runs, myLocation is null, so location events that arrive that
                // early are ignored.
                if (myLocation != null) {
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    myLocName = location.getAddress();
                }
                break;
            default:
                break;
        }
    }
}
