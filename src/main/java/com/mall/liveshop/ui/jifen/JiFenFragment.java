/*
 * Builds the points screen: a banner from ApiDG, a five-column grid of up to ten shop categories,
 * four points-range tabs and a two-column product list from ApiJiFen. initView sets these up in
 * order. Each part first shows local state, then refills its backing list when an async response
 * arrives. Category taps open SearchCategoryFragment with the category's name and id, product taps
 * open JFProductDetailFragment with the product id, and tab taps reload the product list for the
 * chosen range.
 */
package com.mall.liveshop.ui.jifen;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiDG;
import com.mall.liveshop.api.http.ApiJiFen;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.MyTabLayoutV2;
import com.mall.liveshop.controls.RecyclerViewV2;
import com.mall.liveshop.controls.TabLayoutCallback;
import com.mall.liveshop.controls.banner.pager.BannerItemBean;
import com.mall.liveshop.controls.banner.pager.ImageBannerView;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.ResUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JiFenFragment extends BaseFragment {

    @BindView(R.id.system_status_bar)
    LinearLayout system_status_bar;

    @BindView(R.id.view_ad_banners)
    FrameLayout view_ad_banners;

    @BindView(R.id.gridView)
    RecyclerViewV2 gridView;

    @BindView(R.id.recyclerView)
    RecyclerViewV2 recyclerView;
    /**
     * Category grid adapter; it keeps a reference to items, so that list is changed in place
     * rather than replaced.
     */
    private CommonAdapter adapter;

    private ImageBannerView banner;

    @BindView(R.id.fentab)
    MyTabLayoutV2 fentab;

    /**
     * Shape of one shop category as parsed from the shopCategorys JSON; id and name are what a
     * grid tap forwards.
     */
    public class ItemInfoBean {
        public int id;
        public String name;
        public String iconUrl;
        public int parId;

        public List<ItemInfoBean> subList;
    }

    /**
     * Backing list of the category grid: ten placeholders at first, then at most the first ten
     * categories from the server.
     */
    private List<ItemInfoBean> items;

    /**
     * Hides the base status and title bars before the layout is inflated; the layout's own
     * system_status_bar row takes the status bar's place.
     */
    @Override
    public int getLayoutId() {
        showStatusBar(false);
        showTitleBar(false);
        return R.layout.ji_fen_fragment;
    }


    @OnClick(R.id.btn_back)
    public void btn_back_Click(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @BindView(R.id.view_scroll)
    ScrollView view_scroll;

    /**
     * Sent as the payload of the event posted at the end of initView; it stays 0 unless a caller
     * sets it before then.
     */
    public int from = 0;

    @Override
    public void initView() {
        // Sizes the spacer row to the system status bar height so the screen content starts below
        // it.
        if (system_status_bar != null) {
            int statusHeight = UIUtils.getStatusHeight(getContext());
            system_status_bar.getLayoutParams().height = statusHeight;
        }

        // Created before initFenList because its adapter captures this list reference.
        items_fenList = new ArrayList<>();
        initBanner();
        initShopCategory();
        initFenSearch();
        initFenList();
        postEvent(new EventMessenger(1000008, from));
    }


    /**
     * The banner view is created up front but added to view_ad_banners only inside the callback,
     * after its data is set, so the container stays empty until pictures arrive.
     */
    private void initBanner() {
        banner = new ImageBannerView(getContext());
        banner.setHeight(180);
        ApiDG.getBanners(1, (res) -> {
            String strCarouselPictures = res.data.get("carouselPictures").toString();
            List<BannerItemBean> items = JsonUtils.convert_array(strCarouselPictures, BannerItemBean.class);
            // If the carouselPictures value does not parse into a list, the banner is never
            // attached.
            if (items == null) {
                return;
            }
            if (banner != null) {
                banner.setData(items);
            }
            if (view_ad_banners != null) {
                view_ad_banners.addView(banner);
            }
        });
    }

    private CommonAdapter adapter_fenList;

    private List<LiveShopProductInfoBean> items_fenList;

    /**
     * Ten blank entries let the grid show ten cells with their icons at once, before the server's
     * categories replace them.
     */
    private void initShopCategory() {
        items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ItemInfoBean itemInfoBean = new ItemInfoBean();
            itemInfoBean.name = "";
            itemInfoBean.iconUrl = "";
            items.add(itemInfoBean);
        }

        adapter = new CommonAdapter<ItemInfoBean>(getContext(), R.layout.home_fragment_shop_category, items) {
            @Override
            protected void convert(ViewHolder holder, ItemInfoBean info, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                // Icons come from the cell position, not the category: position 0 loads ic_jf_01
                // and position 9 loads ic_jf_10, so a cell keeps its icon when the data changes.
                String drawableName = String.format("ic_jf_%02d", position + 1);
                int resId = ResUtils.getDrawableId(getContext(), drawableName);
                iv_image.setImageResource(resId);

                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(info.name);

                View itemView = holder.getConvertView();
                // A tap on a placeholder cell sends categoryid 0, because placeholders never set
                // id.
                itemView.setOnClickListener((v) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", info.name);
                    bundle.putInt("categoryid", info.id);

                    ActivityManagerUtils.startActivity(getContext(), SearchCategoryFragment.class, bundle);
                });
            }
        };
        gridView.isNested(true);
        gridView.setColumns(5);
        gridView.setAdapter(adapter);

        ApiDG.getShopCategorys(1, (res) -> {
            String strCategorys = res.data.get("shopCategorys").toString();
            List<ItemInfoBean> shopCategorys = JsonUtils.convert_array(strCategorys, ItemInfoBean.class);
            if (shopCategorys == null) {
                return;
            }

            // Refills the same list the adapter holds; with fewer than ten categories the grid
            // shrinks to that count.
            items.clear();
            // show at most the first 10 categories
            items.addAll(shopCategorys.subList(0, Math.min(10, shopCategorys.size())));
            adapter.notifyDataSetChanged();
        });
    }


    /**
     * Labels for four points ranges; tab index i requests integralType i + 1, so the 2001-3000 tab
     * at index 2 sends 3.
     */
    String[] titles = new String[]{"0-1000", "1001-2000", "2001-3000", "3001以上"};

    private void initFenSearch() {
        fentab.setLayoutId(R.layout.ji_fen_fragment_search_item);
        fentab.setTabData(titles);
        fentab.setCallback(new TabLayoutCallback() {
            @Override
            public void onClickItem(View v, int pos) {
                getItemsByJiFen(pos + 1);
            }
        });
    }

    /**
     * Each bound product cell gets a square image sized to half the screen width, plus margins
     * that leave equal gaps.
     */
    private void initFenList() {
        adapter_fenList = new CommonAdapter<LiveShopProductInfoBean>(getContext(), R.layout.ji_fen_fragment_search_list_item, items_fenList) {
            @Override
            protected void convert(ViewHolder holder, LiveShopProductInfoBean info, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                View itemView = holder.getView(R.id.itemView);

                // Example at 3x density on a 1080 px screen: margin is 24 and the image side is
                // (1080 - 72) / 2 = 504. Even positions (left column) get side margins 24/12 and
                // odd ones 12/24, so the outer edges and the center gap are each 24 px.
                int margin = UIUtils.dp2px(8);
                int itemImageWidth = (UIUtils.getScreenWidth() - margin * 3) / 2;
                iv_image.getLayoutParams().height = itemImageWidth;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                if (position % 2 == 0) {
                    layoutParams.setMargins(margin, margin, margin / 2, 0);
                } else {
                    layoutParams.setMargins(margin / 2, margin, margin, 0);
                }


                PicUtils.loadImage(getContext(), info.primaryPicUrl, iv_image);

                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(info.name);

                TextView tv_jifen = holder.getView(R.id.tv_jifen);
                tv_jifen.setText("" + info.integral);

                TextView tv_kucun = holder.getView(R.id.tv_kucun);
                tv_kucun.setText("" + info.inventory);

                TextView tv_sold = holder.getView(R.id.tv_sold);
                tv_sold.setText("" + info.sold);

                View itemview = holder.getConvertView();
                itemview.setOnClickListener((v) -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", info.id);

                    ActivityManagerUtils.startActivity(getContext(), JFProductDetailFragment.class, bundle);
                });
            }
        };
        recyclerView.isNested(true);
        recyclerView.setColumns(2);
        recyclerView.setAdapter(adapter_fenList);

        // The first load uses integralType 1, the 0-1000 range of the first tab.
        getItemsByJiFen(1);
    }

    /**
     * Shared by the first load and every tab tap; the response replaces the list contents in
     * place, and a null parse leaves the current products shown.
     */
    public void getItemsByJiFen(int integralType) {
        ApiJiFen.getItemsByJiFen(integralType, (res) -> {
            String strData = res.data.get("goodsS").toString();
            log.write("data:" + strData);

            List<LiveShopProductInfoBean> items = JsonUtils.convert_array(strData, LiveShopProductInfoBean.class);
            if (items == null) {
                return;
            }

            items_fenList.clear();
            items_fenList.addAll(items);
            adapter_fenList.notifyDataSetChanged();
        });
    }
}
