/*
 * Builds a city picker screen of three grids and opens the city search screen when the search area
 * is tapped. initView fills four lists with six items that all have the same name. It binds the
 * first two lists to the old and hot grids and the third to cityGridView. Each row of cityGridView
 * holds a nested grid backed by the shared fourth list. No cell text is set, because every convert
 * body is empty except the outer city one, which only attaches the nested adapter.
 */
package com.mall.liveshop.ui.shop.search;

import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.MyGridView;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CitySelectFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        setTitle("选择城市");
        return R.layout.city_select_fragment;
    }

    @BindView(R.id.oldGridView)
    GridView oldGridView;

    @BindView(R.id.hotGridView)
    GridView hotGridView;

    @BindView(R.id.cityGridView)
    GridView cityGridView;

    private CommonAdapter adapter;
    private CommonAdapter adapter_hot;
    private CommonAdapter adapter_city;

    private List<ItemInfo> data;
    private List<ItemInfo> data_hot;
    private List<ItemInfo> data_city;
    private List<ItemInfo> cityList;


    @Override
    public void initView() {
        // Each list gets six items, so each grid shows six cells.
        data = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ItemInfo info = new ItemInfo();
            info.name = "易县";
            data.add(info);
        }
        data_hot = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ItemInfo info = new ItemInfo();
            info.name = "易县";
            data_hot.add(info);
        }

        data_city = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ItemInfo info = new ItemInfo();
            info.name = "易县";
            data_city.add(info);
        }
        cityList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ItemInfo info = new ItemInfo();
            info.name = "易县";
            cityList.add(info);
        }
        // The old and hot grids use the same item layout but keep separate lists and adapters.
        adapter = new CommonAdapter<ItemInfo>(getContext(), R.layout.city_select_fragment_old_list_item, data) {
            @Override
            protected void convert(ViewHolder holder, ItemInfo item, int position) {
            }
        };

        oldGridView.setAdapter(adapter);

        adapter_hot = new CommonAdapter<ItemInfo>(getContext(), R.layout.city_select_fragment_old_list_item, data_hot) {
            @Override
            protected void convert(ViewHolder holder, ItemInfo item, int position) {
            }
        };
        hotGridView.setAdapter(adapter_hot);

        // Each outer row's layout contains a MyGridView. Every time a row is bound, convert builds
        // a new inner adapter over the same cityList, so every row shows the same six cells.
        adapter_city = new CommonAdapter<ItemInfo>(getContext(), R.layout.city_select_fragment_city_list_item, data_city) {
            @Override
            protected void convert(ViewHolder holder, ItemInfo item, int position) {
                MyGridView gridView = holder.getView(R.id.gridView);
                CommonAdapter adapter =  new CommonAdapter<ItemInfo>(getContext(), R.layout.city_select_fragment_city_list_item_item, cityList) {
                    @Override
                    protected void convert(ViewHolder holder, ItemInfo item, int position) {
                    }
                };
                gridView.setAdapter(adapter);
            }
        };
        cityGridView.setAdapter(adapter_city);

    }
    /**
     * 搜索按钮
     */
    @OnClick(R.id.view_search)
    public void view_search_Click(View  v) {
        // Opens SearchCityFragment through ActivityManagerUtils with no extras; that screen's
        // cancel button finishes the activity hosting it.
        ActivityManagerUtils.startActivity(getContext(), SearchCityFragment.class, null);
    }


    /**
     * ItemInfo is a non-static inner class, so each instance keeps a reference to the fragment.
     * Its one field, name, is never read by any convert.
     */
    public  class    ItemInfo {
        public  String name;
    }

}
