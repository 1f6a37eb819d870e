/*
 * Main screen with three tabs over a non-swiping pager, plus location tracking and a version
 * check. initView builds the pages, wires the tabs, starts location once permissions are granted
 * and asks the server for version info. Location fixes update app.me and are posted on the bus,
 * and onEventMessage uses bus events to restore the selected tab. versionUpdateStatus, set by
 * checkVersion, decides whether back can be pressed. onDestroy logs out of the Tencent IM SDK and
 * stops location updates.
 */
package com.mall.liveshop.ui.main;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiCommon;
import com.mall.liveshop.app.AppInfoBean;
import com.mall.liveshop.app.AppUpdateOnlinePopWindow;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseActivity;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.NoScrollViewPager;
import com.mall.liveshop.controls.TabLayoutCallback;
import com.mall.liveshop.controls.TabLayoutView;
import com.mall.liveshop.controls.adapter.FragmentAdapter;
import com.mall.liveshop.controls.dialog.CommomDialog;
import com.mall.liveshop.ui.login.LoginFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.squareup.otto.Subscribe;
import com.tencent.imsdk.TIMManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TencentLocationListener {
    @BindView(R.id.vp_viewpager)
    NoScrollViewPager vp_viewpager;
    private ArrayList<Fragment> fragments;

    @BindView(R.id.tab_layout)
    TabLayoutView tab_layout;



    /**
     * Last position that actually switched the pager; tab 1 never sets it because it opens a
     * separate screen.
     */
    private int table_index = 0;
    /**
     * One row per tab, hover drawable then normal, matched by index with titles and with the pages
     * built in initView.
     */
    private int[][] resimg = new int[][]{
            {R.drawable.main_tab_hover_1,
                    R.drawable.main_tab_normal_1},
            {R.drawable.main_tab_hover_2,
                    R.drawable.main_tab_normal_2},
            {R.drawable.main_tab_hover_3,
                    R.drawable.main_tab_normal_3}
    };
    private String[] titles = new String[]{"首页","积分兑换","我的"};

    @Override
    public int getLayoutId() {
        // Registers with the bus so onEventMessage receives posted events.
        BusManager.register(this);
        return R.layout.activity_main;
    }



    @Override
    public void initView() {
        log.write("main init view.");
        fragments = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        // Position 1 holds a bare BaseFragment because its tab opens JiFenMallFragment instead of
        // showing this page.
        fragments.add(new BaseFragment());
        fragments.add(new UserCenterFragment());
        FragmentAdapter ap = new FragmentAdapter(getSupportFragmentManager(), this, fragments);
        vp_viewpager.setAdapter(ap);
        vp_viewpager.setCurrentItem(0);
        vp_viewpager.setOffscreenPageLimit(3);
        tab_layout.setTabData(resimg,titles,0);
        tab_layout.setCallback(new TabLayoutCallback() {
            @Override
            public void onClickItem(View view, int position) {
                // Tab 1 launches JiFenMallFragment through ActivityManagerUtils with "from" set to
                // 0, the key its initView reads, and leaves the pager and table_index unchanged.
                // Other tabs record their position and jump straight to their page without
                // animation.
                if(position == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("from",0);
                    ActivityManagerUtils.startActivity(MainActivity.this, JiFenMallFragment.class,bundle);
                } else {
                    table_index = position;
                    vp_viewpager.setCurrentItem(position,false);
                }
            }
        });
        initTxLocation();

        checkVersion();
    }

    private TencentLocationManager mLocationManager;
    private TencentLocation mLocation;
    private static final int DEFAULT = 2;
    private static final int LEVELS[] = new int[]{0, 1, 3, 4};
    private int mLevel = LEVELS[DEFAULT];




    @Override
    public void onResume() {
        super.onResume();

        // Closes the activity of any still-open LoginFragment once the main screen resumes,
        // guarding against a null fragment or one with no activity.
        if(LoginFragment.loginFragment != null && LoginFragment.loginFragment.getActivity() != null){
            LoginFragment.loginFragment.getActivity().finish();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        TIMManager.getInstance().logout(null);
        // mLocationManager exists only if initTxLocation's permissions were granted; otherwise it
        // stays null and removal is skipped.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    /**
     * Set from the server in checkVersion; a value of 2 makes onBackPressed do nothing, so back
     * cannot dismiss a forced update.
     */
    private int versionUpdateStatus = 0;//0-不需要更新 1-非强制更新 2-强制更新
    @Override
    public void onBackPressed() {
        if(versionUpdateStatus == 2){
            return;
        }
        // The first callback runs on confirm: it clears the stored username, password and login
        // type so no saved login remains, and then exits. The second callback, for cancel, does
        // nothing.
        CommomDialog dialog = new CommomDialog(this, "确认现在要离开吗？", "", new CommonCallback() {
            @Override
            public void apply(Object o) {
                LocalStorage.setItem("username","");
                LocalStorage.setItem("password","");
                LocalStorage.setItem("loginType","");
                // Leaving exits the whole app through ActivityManagerUtils.
                ActivityManagerUtils.getInstance().exitApp();
                finish();
            }
        }, new CommonCallback() {
            @Override
            public void apply(Object o) {

            }
        });
        dialog.showFromCenter();
    }

    private void initTxLocation() {
        String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Location setup runs only if all three permissions are granted; on denial nothing runs
        // and mLocationManager stays null.
        AndPermission.with(this)
                .permission(permission)
                .onGranted(permissions -> {
                    //创建, 需要context参数
                    mLocationManager = TencentLocationManager.getInstance(this);
                    //设置坐标系
                    mLocationManager.setCoordinateType(1);
                    // Request level 3 and interval 500 are passed as they are; passing the main
                    // looper in the next call delivers onLocationChanged on the main thread.
                    TencentLocationRequest request =  TencentLocationRequest.create().
                            setRequestLevel(3).setInterval(500);
                    int ret = mLocationManager.requestLocationUpdates(request,this,getMainLooper());
                    log.write("requestLocationUpdates:" + ret);
                })
                .onDenied(permissions -> {
                }).start();
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Fixes with a nonzero error are dropped, so app.me keeps its last coordinates.
        if (error == 0) {
            mLocation = location;
            StringBuilder sb = new StringBuilder();
            sb.append("(纬度=").append(location.getLatitude()).append(",经度=")
                    .append(location.getLongitude()).append(",精度=")
                    .append(location.getAccuracy()).append(")")
                    .append(", 来源=").append(location.getProvider())
                    .append(", 地址=").append(location.getAddress());

            // Latitude and longitude are copied into app.me, and then the whole location is posted
            // with code 1000007 for subscribers.
            app.me.lat = location.getLatitude();
            app.me.lng = location.getLongitude();

            BusManager.postEvent(new EventMessenger(1000007, location));

        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        log.write("onStatusUpdate");
    }

    public class SignInfoBean{
        public int isSign;
        public int integral;
        public int numberSigned;
        public int signedTimes;
    }

    @Subscribe
    public void onEventMessage(EventMessenger event) {
        // On code 1000008 the tab bar re-selects table_index, the last position that switched the
        // pager.
        if(event.from == 1000008){
            tab_layout.setCurrentItem(table_index);
        }
    }

    /**
     * Asks the server for version info using the current version name. It expects a "vn" entry in
     * the response data whose string is JSON for VerinfoBean, and returns quietly if that does not
     * parse.
     */
    public void checkVersion(){
        ApiCommon.getAppVerInfo(AppUtils.getAppVersionName(), (res)->{
            String json = res.data.get("vn").toString();
            UserCenterFragment.VerinfoBean version= JsonUtils.convert(json, UserCenterFragment.VerinfoBean.class);
            if(version == null)return;
            // Stored before the 0 check so that onBackPressed sees every result, including 0.
            versionUpdateStatus = version.updateStatus;
            if(version.updateStatus==0){
                return;
            }
            AppInfoBean appInfoBean = new AppInfoBean();
            // Server status 1 becomes appInfoBean.status 0 and status 2 becomes 1; any other
            // nonzero value leaves status at its default.
            if(version.updateStatus == 1){
                appInfoBean.status = 0;
            } else if(version.updateStatus == 2){
                appInfoBean.status = 1;
            }
            appInfoBean.des = version.updateDesc;
            appInfoBean.url = version.updateDownLoadUrl;
            appInfoBean.versionName = version.updateVersion;
            // Both callbacks, for the popup and for its back press, are empty, so this screen
            // takes no action when the popup reports either.
            AppUpdateOnlinePopWindow updateOnlinePopWindow = new AppUpdateOnlinePopWindow(MainActivity.this,appInfoBean, new CommonCallback() {
                @Override
                public void apply(Object o) {

                }
            });
            updateOnlinePopWindow.onBackPressed(new CommonCallback() {
                @Override
                public void apply(Object o) {

                }
            });
            updateOnlinePopWindow.showFromCenter();
        });
    }
}
