/*
 * Lists the shops of one category, or those matching a name, within a district and measured from
 * the user's location in app.me. initView reads categoryid, name and district from the arguments
 * and builds an adapter over the shared data list. It then loads by category when the id is
 * positive, and by name otherwise. Both loaders replace the list contents in place and notify the
 * adapter from their response callbacks. Typing in the search box, or pressing its send action,
 * reloads the list: a non-empty name searches by name, and an empty one falls back to the category
 * or does nothing when there is none.
 */
package com.mall.liveshop.ui.shop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiDG;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//商圈分类中某个分类的店铺
public class ShopCategoryFragment extends BaseFragment {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.et_shop_name)
    EditText et_shop_name;
    /**
     * Backing list held by the adapter; the loaders clear and refill this same instance rather
     * than replacing it.
     */
    private List<ShopCategoryFragment.ItemInfo> data;
    private CommonAdapter adapter;
    /**
     * A value above 0 means a category is chosen; 0 or less means name search only.
     */
    private int shopCategoryid;
    private String district;    //行政区

    public int getLayoutId() {
        return R.layout.shop_category_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // getInt returns 0 when categoryid is absent, which sends the first load to name search.
        this.shopCategoryid = bundle.getInt("categoryid");
        String name = bundle.getString("name");
        this.district = bundle.getString("district");

        // The text is set before initEditNameSearch attaches the TextWatcher, so filling in the
        // initial name does not start an extra search.
        if (et_shop_name != null)
            et_shop_name.setText(name);

        // Must run after binding, because it uses et_shop_name without a null check.
        initEditNameSearch();

        data = new ArrayList<>();
        // Each row fills name, image, category and address from an ItemInfo, shows or hides the
        // offer line, and opens ShopDetailFragment with the shop id when clicked.
        adapter = new CommonAdapter<ItemInfo>(getContext(), R.layout.shop_category_fragment_item, data) {
            @Override
            protected void convert(ViewHolder holder, ItemInfo item, int position) {
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.name);

                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(getContext(), item.pic, iv_image);

                TextView tv_category_name = holder.getView(R.id.tv_category_name);
                tv_category_name.setText(item.categoryName);

                TextView tv_address = holder.getView(R.id.tv_address);
                tv_address.setText(item.detailAddress);

                //优惠
                TextView tv_preferential = holder.getView(R.id.tv_preferential);
                tv_preferential.setText(item.preferential);
                LinearLayout lin_preferential = holder.getView(R.id.lin_preferential);
                // Rows are recycled, so visibility is set in both branches; otherwise a reused row
                // would keep the previous item's state.
                if (TextUtils.isEmpty(item.preferential)) {
                    lin_preferential.setVisibility(View.GONE);
                } else {
                    lin_preferential.setVisibility(View.VISIBLE);
                }

                //距离
                TextView tv_distance = holder.getView(R.id.tv_distance);
                // A null distance is replaced on the item itself by an empty string, so the row
                // shows nothing.
                if (TextUtils.isEmpty(item.distance)) {
                    item.distance = "";
                }
                tv_distance.setText(item.distance);

                View view = holder.getConvertView();
                // The listener is set again on every bind, so a recycled row opens the shop it now
                // shows.
                view.setOnClickListener(v -> {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("shopid", item.id);
                    ActivityManagerUtils.startActivity(getContext(), ShopDetailFragment.class, bundle1);
                });
            }
        };
        listView.setAdapter(adapter);
        // For example, categoryid 5 loads that category's shops, while 0 searches by the name
        // argument instead.
        if (shopCategoryid > 0) {
            getItemsByCategoryId(shopCategoryid, district, app.me.lat, app.me.lng);
        } else {
            getItemsByShopName(name, district, app.me.lat, app.me.lng);
        }
    }

    public void getItemsByShopName(String name, String district, double lat, double lng) {
        // The response's "shops" entry is parsed as an ItemInfo array. If parsing returns null,
        // the current rows stay; otherwise they are replaced entirely.
        ApiDG.getItemsByShopName(name, district, lat, lng, (res) -> {
            String str = res.data.get("shops").toString();
            List<ItemInfo> list = JsonUtils.convert_array(str, ItemInfo.class);
            if (list == null)
                return;
            // Clear plus addAll keeps the list instance the adapter was built with, which
            // notifyDataSetChanged relies on.
            data.clear();
            data.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }

    public void getItemsByCategoryId(int categoryid, String district, double lat, double lng) {
        // Same parsing and replacement as getItemsByShopName; only the request differs.
        ApiDG.getItemsByCategoryId(categoryid, district, lat, lng, (res) -> {
            String str = res.data.get("shops").toString();
            List<ItemInfo> list = JsonUtils.convert_array(str, ItemInfo.class);
            if (list == null)
                return;
            data.clear();
            data.addAll(list);
            adapter.notifyDataSetChanged();
        });
    }


    public void initEditNameSearch() {

        // The send key triggers the same reload as typing. Returning true consumes that action,
        // and other actions are left to default handling.
        et_shop_name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String name = et_shop_name.getText().toString();
                if (TextUtils.isEmpty(name)) {

                    if (shopCategoryid > 0) {
                        getItemsByCategoryId(shopCategoryid, district, app.me.lat, app.me.lng);
                    }
                } else {
                    getItemsByShopName(name, district, app.me.lat, app.me.lng);
                }
                return true;
            }

            return false;
        });

        et_shop_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each character typed or deleted issues a new
                // request. Clearing the box with no category leaves the last results on screen.
                String name = et_shop_name.getText().toString();
                if (TextUtils.isEmpty(name)) {

                    if (shopCategoryid > 0) {
                        getItemsByCategoryId(shopCategoryid, district, app.me.lat, app.me.lng);
                    }
                } else {
                    getItemsByShopName(name, district, app.me.lat, app.me.lng);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * One shop as read from the "shops" JSON by JsonUtils; ShopDetailFragment reuses it for a
     * single shop's detail.
     */
    public class ItemInfo {
        public int id;
        public String name;
        public String pic;                  //商铺图片
        public String pic_detail;           //商铺详情图片，多个图片url用逗号\",\"，隔开
        public String telephone;
        public String detailAddress;
        public String district;             //行政区
        /**
         * Kept as the text received; the list never computes it from lat and lng.
         */
        public String distance;             //距离
        public String preferential;         //优惠信息

        public String categoryName;         //商圈类别名称
        public int categoryId;              //商圈类别id
        public int inStoreNum;              //在店指数
        public double lat;
        public double lng;
        public String business_hours;       //营业时间
    }
}
