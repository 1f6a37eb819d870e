/*
 * Shows a two-column list of points products for one category: either all its items or those
 * matching a keyword. initView reads name, categoryid and keyword from the arguments, sets both
 * titles, builds the adapter and then issues one ApiJiFen request. That request's callback refills
 * the adapter's list in place. Tapping a product opens JFProductDetailFragment with its id, and
 * every bound cell view is recorded in itemViews by position.
 */
package com.mall.liveshop.ui.jifen;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiJiFen;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiFenListFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Override
    public int getLayoutId() {
        return R.layout.ji_fen_list_fragment;
    }

    public class ItemInfoBean {
        public String name;
        public String image;
    }

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Without arguments it returns before the list is built, so neither the adapter nor any
     * request is set up.
     */
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        String name = bundle.getString("name", "");
        // A missing categoryid reads as the Bundle default 0.
        int categoryid = bundle.getInt("categoryid");
        String keyword = bundle.getString("keyword", "");

        setTitle(name);
        tv_title.setText(name);

        // Must exist before the first bind, since convert stores every cell view in it.
        itemViews = new HashMap<>();

        initFenList();


        // A non-empty keyword searches by name within the category; otherwise the whole category
        // is loaded.
        if (!TextUtils.isEmpty(keyword)) {
            ApiJiFen.getItemsByName(categoryid, keyword, (res) -> {
                String strData = res.data.get("goodsS").toString();
                log.write("data:" + strData);

                List<LiveShopProductInfoBean> items = JsonUtils.convert_array(
                        strData, LiveShopProductInfoBean.class);
                // A null parse keeps whatever is currently displayed.
                if (items == null) {
                    return;
                }

                items_fenList.clear();
                items_fenList.addAll(items);
                adapter_fenList.notifyDataSetChanged();
            });
        } else {
            getItemsByCategoryId(categoryid);
        }

    }

    private CommonAdapter adapter_fenList;

    private List<LiveShopProductInfoBean> items_fenList;

    /**
     * Cell views keyed by adapter position. A recycled view that is bound again is stored under
     * its new position too, while older keys still point to it.
     */
    Map<Integer, View> itemViews;

    /**
     * The list is created here and captured by the adapter, so callbacks must clear and refill it
     * rather than assign a new one.
     */
    private void initFenList() {
        items_fenList = new ArrayList<>();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Every position takes one span, so products fill the two columns in pairs, matching the
        // even/odd margins below.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 1;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter_fenList = new CommonAdapter<LiveShopProductInfoBean>(getContext(), R.layout.ji_fen_fragment_search_list_item, items_fenList) {
            @Override
            protected void convert(ViewHolder holder, LiveShopProductInfoBean info, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                View itemView = holder.getView(R.id.itemView);

                // Square image of (screen width - 3 margins) / 2, for example (1080 - 72) / 2 =
                // 504 px with a 24 px margin. Left-column cells get the full margin on the outside
                // and half toward the center.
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

                itemViews.put(position, itemview);
                if (position % 2 == 0) {
                    int pairPosition = position + 1;
                } else {
                    int pairPosition = position - 1;
                }
            }
        };
        recyclerView.setAdapter(adapter_fenList);
    }

    /**
     * Loads every product of the category and replaces the list contents in place; a null parse
     * leaves the list unchanged.
     */
    private void getItemsByCategoryId(int categoryid) {

        ApiJiFen.getItemsByCategoryId(categoryid, (res) -> {
            String strData = res.data.get("goodsS").toString();
            log.write("data:" + strData);

            List<LiveShopProductInfoBean> items = JsonUtils.convert_array(
                    strData, LiveShopProductInfoBean.class);
            if (items == null) {
                return;
            }

            items_fenList.clear();
            items_fenList.addAll(items);
            adapter_fenList.notifyDataSetChanged();
        });
    }


}
