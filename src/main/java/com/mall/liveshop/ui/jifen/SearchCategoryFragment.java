/*
 * Shows shop categories as tabs and the selected category's subcategories as an image grid, plus a
 * keyword box that opens a result list. initView reads an optional category id, configures the
 * tabs and requests the category tree, then builds the grid adapter over items_search. The request
 * handler fills the tabs, preselects the tab whose id matches and copies that category's subList
 * into items_search. Tab clicks refill items_search in place. The search button and grid taps
 * start JiFenListFragment with a name and category id in a Bundle.
 */
package com.mall.liveshop.ui.jifen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiDG;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.MyTabLayoutV2;
import com.mall.liveshop.controls.TabLayoutCallback;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryFragment extends BaseFragment {

    public class ItemInfoBean {
        public String name;
        public String image;
    }

    @BindView(R.id.tab_layout)
    MyTabLayoutV2 tab_layout;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.gridView)
    GridView gridView;

    /**
     * Category tree from the server; it stays null until the response arrives, and tab indexes are
     * positions in it.
     */
    private List<JiFenFragment.ItemInfoBean> categorys;
    private List<String> items_cate;
    private CommonAdapter adapter;
    /**
     * Subcategories shown in the grid; it is cleared and refilled, never replaced, since the
     * adapter was created over this exact list object.
     */
    private List<JiFenFragment.ItemInfoBean> items_search;

    /**
     * Category to preselect, from the "categoryid" argument, or 0 when absent; tab clicks do not
     * change it, so the search button sends this value.
     */
    private int mCategoryid = 0;

    @Override
    public int getLayoutId() {
        // Hides the base fragment's title bar; the layout carries its own back and search buttons.
        showTitleBar(false);
        return R.layout.search_category_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryid = bundle.getInt("categoryid", 0);
        }
        // Order matters: the category response handler writes to items_search and adapter, which
        // initSearchList creates, so both must exist before that response is handled.
        initCategoryList();
        initSearchList();
    }

    @OnClick(R.id.btn_back)
    public void btn_back_Click(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.btn_search)
    public void btn_search_Click(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("name", "搜索结果");
        // Sends the id from the arguments, not the selected tab's id, together with the typed
        // keyword, which may be empty.
        bundle.putInt("categoryid", mCategoryid);
        bundle.putString("keyword", et_name.getText().toString());
        ActivityManagerUtils.startActivity(getContext(), JiFenListFragment.class, bundle);
    }


    private void initCategoryList() {
        items_cate = new ArrayList<>();
        tab_layout.setLayoutId(R.layout.search_category_fragment_cate_item);
        tab_layout.setTabStyle(-1);
        tab_layout.setCallback(new TabLayoutCallback() {
            @Override
            public void onClickItem(View view, int index) {
                // A category without subList leaves the grid showing the previously selected
                // category's items.
                if (categorys.get(index).subList != null) {
                    items_search.clear();
                    items_search.addAll(categorys.get(index).subList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The callback parses the "shopCategorys" entry of response.data as a JSON array; a null
        // parse result leaves the tabs empty and categorys null.
        ApiDG.getShopCategorys(1, response -> {
            String str = response.data.get("shopCategorys").toString();
            List<JiFenFragment.ItemInfoBean> list = JsonUtils.convert_array(str, JiFenFragment.ItemInfoBean.class);
            if (list == null) {
                return;
            }
            titles = new String[list.size()];
            int pos = 0;
            // Picks the last category whose id equals mCategoryid, else 0: ids [3, 7, 9] with
            // mCategoryid 7 give pos 1, while mCategoryid 0 with no id 0 selects the first tab.
            for (int i = 0; i < list.size(); i++) {
                titles[i] = list.get(i).name;
                if (mCategoryid == list.get(i).id) {
                    pos = i;
                }
            }
            tab_layout.setTabData(titles);
            tab_layout.setCurrentItem(pos);

            categorys = list;
            // The size check keeps an empty list from reaching get(pos) with pos 0.
            if (categorys.size() > 0 && categorys.get(pos).subList != null) {
                items_search.clear();
                items_search.addAll(categorys.get(pos).subList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tab titles, replaced by the server category names once they load.
     */
    String[] titles = new String[0];


    private void initSearchList() {
        items_search = new ArrayList<>();
        adapter = new CommonAdapter<JiFenFragment.ItemInfoBean>(this.getContext(),
                R.layout.search_category_fragment_list_item,
                items_search) {
            @Override
            protected void convert(ViewHolder holder,
                                   final JiFenFragment.ItemInfoBean item,
                                   int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(SearchCategoryFragment.this.getContext(), item.iconUrl, iv_image);

                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.name);

                View view = holder.getConvertView();
                // The listener is set on every bind, so a recycled cell always opens the category
                // of the item it currently shows.
                view.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", item.name);
                    bundle.putInt("categoryid", item.id);
                    ActivityManagerUtils.startActivity(SearchCategoryFragment.this.getContext(), JiFenListFragment.class, bundle);
                });
            }
        };
        gridView.setAdapter(adapter);
    }


}
