/*
 * Builds the home screen of a shopping district: a banner carousel, a grid of up to ten shop
 * categories, a seven-day sign-in strip, featured and nearby shop lists, and a one-row strip of
 * live rooms. initView gives each section an adapter over a list held in a field, and each server
 * callback then replaces that list and notifies its adapter. The district text in tv_city_name is
 * shared state: a location event or the city picker sets it, and getGoodShops and
 * getNearbyShopItems both read it, so the shop lists load only after it is set. Sign-in state sits
 * in signInfo and signFen; updateSignUI fills them and signLogic reads them.
 */
package com.mall.liveshop.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiCommon;
import com.mall.liveshop.api.http.ApiDG;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.MyGridView;
import com.mall.liveshop.controls.banner.pager.BannerItemBean;
import com.mall.liveshop.controls.banner.pager.ImageBannerView;
import com.mall.liveshop.ui.live.LiveWatchFragment;
import com.mall.liveshop.ui.live.bean.LiveShopInfoBean;
import com.mall.liveshop.ui.main.popup.SignInPopWindow;
import com.mall.liveshop.ui.order.QrCodePayFragment;
import com.mall.liveshop.ui.shop.ShopCategoryFragment;
import com.mall.liveshop.ui.shop.ShopDetailFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.ResUtils;
import com.mall.liveshop.utils.ToolUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.squareup.otto.Subscribe;
import com.tencent.map.geolocation.TencentLocation;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HistoryCity;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 商圈首页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Shows signInfo.integral; updateSignUI sets it after each sign-info response.
     */
    @BindView(R.id.tv_day_fen)
    TextView tv_day_fen;
    @BindView(R.id.system_status_bar)
    LinearLayout system_status_bar;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.listView)
    MyGridView listView;
    @BindView(R.id.gridView_ad)
    MyGridView gridView_ad;
    @BindView(R.id.view_ad_banners)
    FrameLayout view_ad_banners;
    @BindView(R.id.gridViewSign)
    GridView gridViewSign;
    /**
     * Shows signInfo.numberSigned; updateSignUI sets it.
     */
    @BindView(R.id.tv_get_fen)
    TextView tv_get_fen;
    /**
     * The district text here is the city argument of both shop requests and the "district" extra
     * for category and search pages, so whatever is shown is what gets queried.
     */
    @BindView(R.id.tv_city_name)
    TextView tv_city_name;
    @BindView(R.id.gridViewLive)
    GridView gridViewLive;
    /**
     * Shown only when the last room list had at least one room, hidden when it was empty.
     */
    @BindView(R.id.lin_live_block)
    LinearLayout lin_live_block;
    @BindView(R.id.et_shop_name)
    EditText et_shop_name;

    /**
     * Holds ten placeholders until the category response arrives, then at most the first ten
     * server categories.
     */
    private List<ItemInfoBean> items;
    private CommonAdapter adapter;
    private List<ShopCategoryFragment.ItemInfo> shopItems;
    private CommonAdapter shopAdapter;
    private List<HotCity> hotCities;
    private List<HistoryCity> hisCities;
    private List<ShopCategoryFragment.ItemInfo> adItems;
    private CommonAdapter adAdapter;
    private ImageBannerView banner;
    private CommonAdapter signAdapter;
    private List<SignItemInfoBean> signItems;

    /**
     * Lets a location event start shop loading only once while the fragment stays visible;
     * onVisibleChanged clears it on hide so the next event loads again.
     */
    private boolean isGetShops = false;
    /**
     * Points per sign-in slot, parsed from integralsOneToSix with a trailing 0.0 for the seventh
     * slot; empty until updateSignUI runs.
     */
    private List<Double> signFen;
    private List<String> signDate;
    /**
     * Keeps only the most recently created sign-in popup; each opening path builds a new one.
     */
    SignInPopWindow popWindow;
    private List<LiveShopInfoBean> liveItems;
    private CommonAdapter liveAdapter;
    private SignInPopWindow.SignInfoBean signInfo;
    /**
     * Last location received from the event bus, kept even when the event is otherwise ignored;
     * the city picker cannot open until it is set.
     */
    private TencentLocation myLocation;

    /**
     * Registers for bus events so onEventMessage gets location updates, and hides the status and
     * title bars before handing back the layout.
     */
    @Override
    public int getLayoutId() {
        registerEvent();
        showStatusBar(false);
        showTitleBar(false);
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        // Sizes the spacer view to the real status bar height, since the fragment hides the
        // standard status bar.
        if (system_status_bar != null) {
            int statusHeight = UIUtils.getStatusHeight(getContext());
            system_status_bar.getLayoutParams().height = statusHeight;
        }

        // Each init below attaches its adapter first and fills the list in an asynchronous
        // callback, so the grids start empty or with placeholders.
        initHotCity();

        initHistoryCity();
        initBanner();
        initShopCategory();
        initSign();
        initGoodShop();
        initNearbyShopItems();
        initLiveShopItems();

        log.write("app.me.userid:" + app.me.userId);
    }

    /**
     * Fixed hot-city list for the picker; each entry is a name, a province and a code passed
     * through unchanged.
     */
    private void initHotCity() {
        hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
    }

    private void initHistoryCity() {
    }

    @OnClick(R.id.btn_select_city)
    public void btn_select_city_Click(View view) {
        // The located city is built from the last location's district, province and city code;
        // with no location received yet the picker is not opened.
        LocatedCity myloc = null;
        if (this.myLocation != null) {
            myloc = new LocatedCity(this.myLocation.getDistrict(), this.myLocation.getProvince(),
                    this.myLocation.getCityCode());
        }
        // 非空检查
        if (myloc == null) {
            return;
        }
        CityPicker.from(this)
                .enableAnimation(false)
                .setLocatedCity(myloc)	//APP自身已定位的城市
                .setHotCities(hotCities)    //指定热门城市
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        if (tv_city_name != null) {
                            tv_city_name.setText(data.getName());
                        }
                        getGoodShops();
                        getNearbyShopItems();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLocate() {
                    }
                })
                .show();
    }

    String[] images = {
            "http://06imgmini.eastday.com/mobile/20180930/26cd41a2465d0fb80ace147c5a9604ca_wmk.jpeg",
            "http://img.gaosan.com/upload/201611/6361447441529737413702337.jpg",
            "http://img2015.zdface.com/20181125/e350bd3e16f1cd970a017db1e3300da6.jpg",
            "http://p1.qhimgs4.com/t01550559738d3173ad.jpg",
            "http://y0.ifengimg.com/e7f199c1e0dbba14/2015/0908/rdn_55ee56c751eb7.png",
            "http://img1.cache.netease.com/game/2013/1/28/20130128100332f3946.jpg",
            "http://img.pcgames.com.cn/images/upload/upc/tx/gamephotolib/1507/07/c3/9428961_1436259026092.jpg",
            "http://news.youth.cn/jy/201506/W020150624419774211440.jpg",
            "http://img5.dwstatic.com/lol/1605/327233999206/1463279939548.jpg",
            "https://icweiliimg1.pstatp.com/weili/bl/79052429332833609.jpg",

    };

    private void initBanner() {
        // The banner is created empty and is added to its container only when the carousel list
        // parses; on a parse failure the container stays empty.
        banner = new ImageBannerView(getContext());

        banner.setHeight(180);

        ApiDG.getBanners(0, res -> {
            String str = res.data.get("carouselPictures").toString();
            List<BannerItemBean> list = JsonUtils.convert_array(str, BannerItemBean.class);
            if (list == null) return;
            if (banner != null) {
                banner.setData(list);
            }

            if (view_ad_banners != null) {
                view_ad_banners.addView(banner);
            }
        });
    }

    private void initShopCategory() {
        // Ten placeholder items let the grid draw ten cells with local icons before the server
        // answers.
        items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ItemInfoBean item = new ItemInfoBean();
            item.name = "";
            item.iconUrl = "";
            items.add(item);
        }

        adapter = new CommonAdapter<ItemInfoBean>(getContext(), R.layout.home_fragment_shop_category, items) {
            @Override
            protected void convert(ViewHolder holder, ItemInfoBean item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                // The icon depends on position, not on the item: position 0 gives "ic_dg_01" and
                // position 9 gives "ic_dg_10".
                String str = String.format("ic_dg_%02d", position + 1);
                int resid = ResUtils.getDrawableId(getContext(), str);
                iv_image.setImageResource(resid);

                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.name);
                View view = holder.getConvertView();
                view.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // Placeholders carry id 0, so tapping before the response arrives opens the
                    // category page with categoryid 0.
                    bundle.putInt("categoryid", item.id);
                    if (tv_city_name != null) {
                        bundle.putString("district", tv_city_name.getText().toString());
                    }
                    ActivityManagerUtils.startActivity(getContext(), ShopCategoryFragment.class, bundle);
                });
            }
        };

        gridView.setAdapter(adapter);

        ApiDG.getShopCategorys(0, res -> {
            String str = res.data.get("shopCategorys").toString();
            List<ItemInfoBean> list = JsonUtils.convert_array(str, ItemInfoBean.class);
            if (list == null) return;
            items.clear();
            // Keeps at most ten: fourteen server categories show the first ten, and three show
            // three.
            items.addAll(list.subList(0, Math.min(10, list.size())));
            adapter.notifyDataSetChanged();
        });
    }


    /**
     * 签到
     */
    private void initSign() {

        // Seven slots with empty names; updateSignUI later writes each slot's date and signed
        // state.
        signItems = new ArrayList<>();
        signFen = new ArrayList<>();
        signDate = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SignItemInfoBean item = new SignItemInfoBean();
            item.name = "";
            signItems.add(item);
        }
        // Read once at setup, so the seventh slot's coin colour reflects the weekday on which the
        // grid was built.
        int weekIndex = getWeekIndex();

        signAdapter = new CommonAdapter<SignItemInfoBean>(getContext(), R.layout.home_fragment_sign_item, signItems) {
            @Override
            protected void convert(ViewHolder holder, SignItemInfoBean item, int position) {
                // Points appear only after signFen is filled; until then the slot keeps the
                // layout's own text.
                if (signFen.size() > position) {
                    double fen = signFen.get(position);
                    TextView tv_name = holder.getView(R.id.tv_name);
                    tv_name.setText("" + fen);
                }

                LinearLayout lin_fen = holder.getView(R.id.lin_fen);
                if (item.isSign) {
                    lin_fen.setBackgroundResource(R.drawable.home_jifen_bk_blue);
                } else {
                    lin_fen.setBackgroundResource(R.drawable.home_jifen_bk_gray);
                }


                TextView tv_date = holder.getView(R.id.tv_date);
                tv_date.setText(item.name);
                ImageView iv_image = holder.getView(R.id.iv_image);

                // The seventh slot shows a coin image instead of the points box, gold only when
                // weekIndex is 6.
                if (position == 6) {
                    lin_fen.setVisibility(View.GONE);
                    iv_image.setVisibility(View.VISIBLE);

                    iv_image.setImageResource(R.drawable.icon_graycoin07);
                    if (weekIndex == 6) {
                        iv_image.setImageResource(R.drawable.icon_goldcoin07);
                    }
                } else {
                    lin_fen.setVisibility(View.VISIBLE);
                    iv_image.setVisibility(View.GONE);
                }
            }
        };
        gridViewSign.setAdapter(signAdapter);
        // When the user profile asks for a reminder, the popup opens at once, before any sign info
        // has arrived.
        if (app.me.isNeedRemind == 1)
        {
            popWindow = null;
            popWindow = new SignInPopWindow(getActivity());
            popWindow.showFromCenter();
        }
        // The first sign-info fetch; updateSignUI runs only if the response parses into a bean.
        ApiCommon.getSignInfo(res -> {
            SignInPopWindow.SignInfoBean bean = JsonUtils.convert(res.data.toString(), SignInPopWindow.SignInfoBean.class);
            if (bean == null) return;
            signInfo = bean;
            updateSignUI();
        });
    }

    public int getWeekIndex()
    {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one gives Sunday 0
        // through Saturday 6.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w< 0)
            w = 6;
        return w;
    }

    /**
     * 刷新签到界面
     */
    public void updateSignUI() {
        // Redraws the strip from signInfo: the two counters, then each slot's date and signed
        // mark, then the points list from the user profile.
        if (tv_get_fen != null) {
            tv_get_fen.setText("" + signInfo.numberSigned);
        }

        if (tv_day_fen != null) {
            tv_day_fen.setText("" + signInfo.integral);
        }

        // Slot i's date is today plus i - signedTimes, plus one more if today is signed. With
        // signedTimes 3 and today unsigned, slot 3 is today and slot 0 is three days ago; with
        // today signed, slot 2 is today.
        for (int i = 0; i < signItems.size(); i++) {
            Calendar calendar = Calendar.getInstance();
            int day = 0;
            if (signInfo.isSign == 1) {
                day = i - signInfo.signedTimes + 1;
            } else {
                day = i - signInfo.signedTimes;
            }
            // Calendar is lenient by default, so a day past the month end rolls over: 30 + 3 in a
            // 30-day month becomes the 3rd of the next month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + day);
            // Month is zero-based in Calendar, hence the + 1; March 5 prints as "03.05".
            String str = String.format("%02d.%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            signItems.get(i).name = str;

            // Each refresh marks the slots before signedTimes as signed and clears the rest.
            signItems.get(i).isSign = i < signInfo.signedTimes;
        }

        // With six days signed and today still open, the popup opens for the seventh day, unless
        // the start-up reminder already opened one.
        if(signInfo.isSign == 0 && signInfo.signedTimes == 6 && app.me.isNeedRemind == 0)
        {
            popWindow =new SignInPopWindow(getActivity());
            popWindow.showFromCenter();
        }

        if (app.me == null)
            return;
        // integralsOneToSix is a comma-separated list, e.g. "1,2,3,4,5,6" gives six point values
        // for the first six slots.
        String[] signfens = app.me.integralsOneToSix.split(",");

        signFen.clear();
        for (int i = 0; i < signfens.length; i++) {
            signFen.add(Double.parseDouble(signfens[i]));
        }

        // The trailing 0.0 gives the seventh slot an entry, so signLogic can index signFen at
        // signedTimes 6 (the seventh slot).
        signFen.add(0.0);

        signAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_sign_block)
    public void btn_sign_block_Click(View view) {
        // Tapping the sign block always opens the popup, whatever today's state.
        popWindow =new SignInPopWindow(getActivity());
        popWindow.showFromCenter();
    }

    @OnClick(R.id.btn_do_sign)
    public void btn_do_sign_Click(View view) {
        // Sign info is fetched again before acting, so signLogic decides on the server's current
        // state rather than the copy from setup.
        ApiCommon.getSignInfo(res -> {
            SignInPopWindow.SignInfoBean bean = JsonUtils.convert(res.data.toString(), SignInPopWindow.SignInfoBean.class);
            if (bean == null) return;
            signInfo = bean;
            // signFen is filled by updateSignUI; it is still empty when the first sign info failed.
            if (signFen.isEmpty()) updateSignUI();

            signLogic();
        });
    }

    /**
     * 签到点击
     */
    public void signLogic() {
        // Points for the slot in play: if today is signed, today's slot is signedTimes - 1;
        // otherwise the slot to claim is signedTimes. With signedTimes 2 and today unsigned, fen
        // is signFen[2].
        double fen = 0;
        if (signInfo.isSign == 1) {
            fen = signFen.get(signInfo.signedTimes - 1);
        } else {
            fen = signFen.get(signInfo.signedTimes);
        }
        // The seventh day is not signed from here; the popup handles it instead of doSign.
        if( signInfo.signedTimes == 6 && signInfo.isSign == 0)
        {
            popWindow = new SignInPopWindow(getActivity());
            popWindow.showFromCenter();
            return;
        }
        if (signInfo != null) {
            if (signInfo.isSign == 1) {
                ToastUtils.showShort("今日已签到!");
            } else {
                // Sends the user id and the slot's points; the reply is parsed as an HttpResponse.
                ApiCommon.doSign(app.me.userId, fen, obj -> {
                    String str = obj.toString();
                    HttpResponse res = JsonUtils.convert(str, HttpResponse.class);
                    if (res == null) return;
                    // Only code 200 shows the success toast, but the sign info is fetched and
                    // redrawn whatever the code was.
                    if (res.code == 200) {
                        ToastUtils.showShort("签到成功!");
                    }

                    ApiCommon.getSignInfo(res2 -> {
                        SignInPopWindow.SignInfoBean bean = JsonUtils.convert(res2.data.toString(), SignInPopWindow.SignInfoBean.class);
                        if (bean == null) return;

                        signInfo = bean;

                        // Copies the new points total into the shared user profile so other
                        // screens reading app.me see it.
                        app.me.integral = bean.integral;

                        updateSignUI();
                    });
                });

            }
        }
    }

    /**
     * 精品商家
     */
    private void initGoodShop() {
        // Starts empty and is filled only by getGoodShops once a district is known.
        adItems = new ArrayList<>();
        adAdapter = new CommonAdapter<ShopCategoryFragment.ItemInfo>(getContext(), R.layout.home_fragment_good_shop, adItems) {
            @Override
            protected void convert(ViewHolder holder, ShopCategoryFragment.ItemInfo item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(getContext(), item.pic, iv_image);

                // Image width is a quarter of the screen minus 10dp, height is 10dp more than the
                // width: on a 1080px screen at 3x density, 240px wide and 270px high.
                iv_image.getLayoutParams().width = UIUtils.getScreenWidth() / 4 - UIUtils.dp2px(10);
                iv_image.getLayoutParams().height = iv_image.getLayoutParams().width + UIUtils.dp2px(10);

                View view = holder.getConvertView();
                // Opens the shop detail page with this shop's id.
                view.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("shopid", item.id);
                    ActivityManagerUtils.startActivity(getContext(), ShopDetailFragment.class, bundle);
                });
            }

        };
        gridView_ad.setAdapter(adAdapter);
    }

    public void getGoodShops() {
        // Reads the district from tv_city_name, then replaces the whole featured list with the
        // response's "shops" array.
        String cityName = tv_city_name.getText().toString();
        ApiDG.getGoodShops(1, cityName, res -> {
            String str = res.data.get("shops").toString();
            List<ShopCategoryFragment.ItemInfo> list = JsonUtils.convert_array(str, ShopCategoryFragment.ItemInfo.class);
            if (list == null) return;
            adItems.clear();
            adItems.addAll(list);
            adAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 附近商家
     */
    private void initNearbyShopItems() {
        // Starts empty and is filled only by getNearbyShopItems.
        shopItems = new ArrayList<>();
        shopAdapter = new CommonAdapter<ShopCategoryFragment.ItemInfo>(getContext(), R.layout.home_fragment_nearby_shop_item, shopItems) {
            @Override
            protected void convert(ViewHolder holder, ShopCategoryFragment.ItemInfo item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(getContext(), item.pic, iv_image);

                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.name);

                TextView tv_preferential = holder.getView(R.id.tv_preferential);
                tv_preferential.setText( item.preferential);
                // The discount line is hidden when the shop has no discount text, so empty rows
                // leave no gap.
                if(TextUtils.isEmpty(item.preferential))
                    tv_preferential.setVisibility(View.GONE);
                else
                    tv_preferential.setVisibility(View.VISIBLE);

                TextView tv_distance = holder.getView(R.id.tv_distance);
                // A null distance is stored back on the item as "" so the row shows nothing.
                if(TextUtils.isEmpty(item.distance))
                    item.distance = "";
                tv_distance.setText( item.distance);

                TextView tv_open_time = holder.getView(R.id.tv_open_time);
                // The layout text is the pattern; it is kept in the tag for rebinds of a reused row.
                if (tv_open_time.getTag() == null) tv_open_time.setTag(tv_open_time.getText().toString());
                tv_open_time.setText(String.format((String) tv_open_time.getTag(), item.business_hours));

                TextView tv_category_name = holder.getView(R.id.tv_category_name);
                tv_category_name.setText(item.categoryName);

                TextView tv_address = holder.getView(R.id.tv_address);
                tv_address.setText(item.detailAddress);

                ImageView iv_shop_call = holder.getView(R.id.iv_shop_call);
                // ACTION_DIAL opens the dialer with the shop's number filled in; it does not place
                // the call.
                iv_shop_call.setOnClickListener(v -> {
                    Uri uri = Uri.parse("tel:" + item.telephone);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                });

                LinearLayout view_star = holder.getView(R.id.view_star);
                // Old stars are cleared first, since a reused row would otherwise add five more on
                // each bind; five stars are drawn for every shop.
                view_star.removeAllViews();
                for (int i = 0; i< 5; i++) {
                    ImageView iv_star = new ImageView(getContext());
                    iv_star.setImageResource(R.drawable.icon_star_yellow);
                    view_star.addView(iv_star);
                    iv_star.getLayoutParams().width = UIUtils.dp2px(12);
                    iv_star.getLayoutParams().height = UIUtils.dp2px(12);
                }

                TextView tv_in_shop_number = holder.getView(R.id.tv_in_shop_number);
                tv_in_shop_number.setText("" + item.inStoreNum);
                View view = holder.getConvertView();
                view.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("shopid", item.id);
                    ActivityManagerUtils.startActivity(getContext(), ShopDetailFragment.class, bundle);
                });

            }

        };
        listView.setAdapter(shopAdapter);
    }

    public void getNearbyShopItems() {
        // Like getGoodShops, but it also sends the user's latitude and longitude from app.me and
        // replaces the nearby list.
        String cityName = tv_city_name.getText().toString();
        ApiDG.getItemsByType(3, cityName, app.me.lat, app.me.lng,res -> {
            String str = res.data.get("shops").toString();
            List<ShopCategoryFragment.ItemInfo> list = JsonUtils.convert_array(str, ShopCategoryFragment.ItemInfo.class);
            if (list == null) return;
            shopItems.clear();
            shopItems.addAll(list);
            shopAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 直播商家
     */
    private void initLiveShopItems() {
        liveItems = new ArrayList<>();

        // Run on the empty list, this sets the grid to zero columns and a width of one spacing
        // until rooms arrive.
        updateGridView();
        
        liveAdapter = new CommonAdapter<LiveShopInfoBean>(getContext(), R.layout.home_fragment_live_shop_item, liveItems) {
            @Override
            protected void convert(ViewHolder holder, LiveShopInfoBean item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(getContext(), item.coverUrl, iv_image);

                log.write("live user id:" + item.userId + "position:" + position);
                ((TextView) holder.getView(R.id.tv_title)).setText(item.title);
                View view = holder.getConvertView();
                view.setOnClickListener(view1 -> {
                    // The whole room item travels to the watch page as JSON under
                    // "shop_item_info".
                    String json = JsonUtils.toString(item);
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_item_info", json);
                    ActivityManagerUtils.startActivity(getContext(), LiveWatchFragment.class, bundle);
                });

                TextView tv_watch_number = holder.getView(R.id.tv_watch_number);
                // 25 viewers shows "25人观看".
                String str = String.format("%d人观看", item.watchNumber);
                tv_watch_number.setText(str);
            }
        };
        gridViewLive.setAdapter(liveAdapter);

        ApiLive.getRoomList(obj -> {
            // The room list is parsed in two steps: the wrapper keeps the raw JSON array, which is
            // then converted to room beans.
            LiveRoomInfoRes res = JsonUtils.convert(obj.toString(), LiveRoomInfoRes.class);
            if (res == null || res.zhiBoRoomDOList == null) return;

            List<LiveShopInfoBean> list = JsonUtils.convert_array(res.zhiBoRoomDOList.toString(), LiveShopInfoBean.class);
            if (list == null) return;
            liveItems.clear();
            liveItems.addAll(list);

            if (list.size() > 0) {
                if (lin_live_block != null) {
                    lin_live_block.setVisibility(View.VISIBLE);
                }
            } else {
                if (lin_live_block != null) {
                    lin_live_block.setVisibility(View.GONE);
                }
            }

            // Width and column count are recomputed for the new room count before the adapter
            // redraws, so all rooms sit on one row.
            updateGridView();
            liveAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 注意：如果超过了屏幕宽度的话，再添加影响长度，不换行
     */
    private void updateGridView() {
        // Width is (item + spacing) × rooms + spacing; with 3 rooms at 3x density (space 21px,
        // item 474px) that is 495 × 3 + 21 = 1506px, with one fixed-width column per room and no
        // stretching.
        int space = UIUtils.dp2px(7);//间隔空距离
        int itemWidth = UIUtils.dp2px(158);//每个格子的宽度
        int gridviewWidth = ((itemWidth + space) * liveItems.size()) + space;//整个格子的总长度
        int cols = liveItems.size();//列数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gridViewLive.setLayoutParams(params);
        gridViewLive.setColumnWidth(itemWidth);
        gridViewLive.setHorizontalSpacing(space);
        gridViewLive.setStretchMode(GridView.NO_STRETCH);
        gridViewLive.setNumColumns(cols);
    }

    @OnClick(R.id.btn_search_by_shop_name)
    public void btn_search_by_shop_name_Click(View view) {
        // Passes the current district and the typed shop name; an empty box is passed as an empty
        // name.
        Bundle bundle = new Bundle();
        if (tv_city_name != null) {
            bundle.putString("district", tv_city_name.getText().toString());
        }
        if (et_shop_name != null) {
            bundle.putString("name", et_shop_name.getText().toString());
        }
        ActivityManagerUtils.startActivity(getContext(), ShopCategoryFragment.class, bundle);
    }

    @Subscribe
    public void onEventMessage(EventMessenger event) {
        // Only messages from the source 1000007 are handled; their object is taken to be a
        // location.
        if (event.from == 1000007) {
            myLocation = (TencentLocation) event.obj;
            if (tv_city_name != null && myLocation != null) {
                // A location without a district is stored but changes nothing, since the shop
                // queries need a district.
                if (TextUtils.isEmpty(myLocation.getDistrict()))
                    return;

                if (isGetShops) return;

                tv_city_name.setText(myLocation.getDistrict());
                // The district is also saved locally under "my_location".
                LocalStorage.setItem("my_location", myLocation.getDistrict());
                //获取商圈内商家
                isGetShops = true;

                getGoodShops();
                getNearbyShopItems();
            }
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Only hiding resets the flag; becoming visible does not reload by itself.
        if (!isVisible) {
            isGetShops = false;
        }
    }

    /**
     * Parsed from the "shopCategorys" array; id becomes the categoryid extra.
     */
    public class ItemInfoBean {
        public int id;
        public String name;
        public int parId;
        public String iconUrl;
    }

    /**
     * name holds the slot's "MM.dd" date and isSign picks the blue or gray background.
     */
    public class SignItemInfoBean {
        public String name;
        public boolean isSign;
        public String image;
        public int fen;

        public SignItemInfoBean() {
            isSign = false;
        }
    }

    public class ShopItemInfoBean {
        public String image;
        public String name;
        public int userId;
    }

    /**
     * Wrapper for the room list response; zhiBoRoomDOList stays a raw JSON array until converted.
     */
    public class LiveRoomInfoRes {
        public int code;
        public JsonArray zhiBoRoomDOList;
    }

    public class BannerInfoBean {
        public int id;
        public String picUrl;
        public int sortOrder;
        public int isIntegralShop;
    }

    @OnClick(R.id.btn_scan_qr_code)
    public void btn_scan_qr_code_Click(View view)
    {
        // Asks for storage and camera together; only when granted does the scanner open, with its
        // result routed to onActivityResult by REQUEST_CODE_SCAN.
        AndPermission.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Permission.Group.CAMERA)
                .onGranted(permissions -> {
                    // Permissions are granted.
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                })
                .onDenied(permissions -> {
                    // Permissions are denied.
                    ToastUtils.showShort("请开启相机跟SD卡存储权限!");
                })
                .start();
    }

    /**
     * Matched in onActivityResult to tell scanner results apart from other activity results.
     */
    private int REQUEST_CODE_SCAN = 1000;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass is called first so the base fragment still sees every result.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if(data != null) {
                    // The scanner returns its decoded text in the "codedContent" extra.
                    String content = data.getStringExtra("codedContent");
                    // Only a numeric scan result that fits a shop id is used, read as a shop id
                    // for the QR payment page; anything else (a long barcode) is ignored.
                    if(!ToolUtils.isNumeric(content))
                        return;
                    int shopid;
                    try {
                        // parseInt turns down digit strings beyond int range, such as
                        // "3000000000", and the handler then returns without opening the payment
                        // page.
                        shopid = Integer.parseInt(content);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("shopid", shopid);
                    log.write(content);
                    // Opens the QR payment page for the scanned shop id.
                    ActivityManagerUtils.startActivity(getContext(), QrCodePayFragment.class, bundle);
                }
            }
        }
    }
}
