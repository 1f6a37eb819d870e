/*
 * Lists points-exchange products in a grid. initView attaches an adapter over items_fenList and
 * requests level 0. Each response replaces the list contents and refreshes the grid. Each cell
 * sets its image height to the column width, sets margins by column, shows name, points, stock and
 * sold, and opens the product detail screen with the item's id when tapped.
 */
package com.mall.liveshop.ui.jifen;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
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
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JiFenDuiHuanFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        // Both bars are hidden while the layout id is requested, before the view is built.
        showStatusBar(false);
        showTitleBar(false);
        return R.layout.jffen_dui_huan_fragment;
    }

    @Override
    public void initView() {
        initFenList();
    }

    @BindView(R.id.gridView_fenList)
    GridView gridView_fenList;

    /**
     * The adapter was constructed over this list object, so responses change it in place.
     */
    private List<LiveShopProductInfoBean> items_fenList;
    private CommonAdapter adapter_fenList;

    private void initFenList() {
        items_fenList = new ArrayList<>();
        adapter_fenList = new CommonAdapter<LiveShopProductInfoBean>(getContext(), R.layout.ji_fen_fragment_search_list_item, items_fenList) {
            @Override
            protected void convert(ViewHolder holder, LiveShopProductInfoBean item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                View itemView = holder.getView(R.id.itemView);
                int margin = UIUtils.dp2px(8.0F);
                // Three margins fit across two columns: two outer margins and two half margins
                // between them. Example: a 1080 px screen with a 24 px margin gives (1080 - 72) /
                // 2 = 504 px.
                int width = (UIUtils.getScreenWidth() - 3 * margin) / 2;
                // Setting the image height to the column width keeps every cell the same height.
                iv_image.getLayoutParams().height = width;
                // Two columns: full margin on the outer edge, half margin toward the neighbouring column
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                if (position % 2 == 0) {
                    params.setMargins(margin, margin, margin / 2, 0);
                } else {
                    params.setMargins(margin / 2, margin, margin, 0);
                }
                PicUtils.loadImage(JiFenDuiHuanFragment.this.getContext(), item.primaryPicUrl, iv_image);
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.name);
                TextView tv_jifen = holder.getView(R.id.tv_jifen);
                tv_jifen.setText("" + item.integral);
                TextView tv_kucun = holder.getView(R.id.tv_kucun);
                tv_kucun.setText("" + item.inventory);
                TextView tv_sold = holder.getView(R.id.tv_sold);
                tv_sold.setText("" + item.sold);

                // The listener is set again on every bind, so a reused cell opens the item it
                // currently shows.
                View convertView = holder.getConvertView();
                convertView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", item.id);
                    // The bundle key "id" matches what JFProductDetailFragment reads in initView.
                    ActivityManagerUtils.startActivity(JiFenDuiHuanFragment.this.getContext(), JFProductDetailFragment.class, bundle);
                });
            }
        };
        gridView_fenList.setAdapter(adapter_fenList);
        getItemsByJiFen(0);
    }

    /**
     * Loads the items for the given level and replaces the grid contents. A failed parse leaves
     * the current items in place.
     */
    public void getItemsByJiFen(int level) {
        ApiJiFen.getItemsByJiFen(level, res -> {
            // This response uses the key "goodsS", not the "goods" key used by the detail request.
            String goods = res.data.get("goodsS").toString();
            log.write("data:" + goods);
            List<LiveShopProductInfoBean> list = JsonUtils.convert_array(goods, LiveShopProductInfoBean.class);
            if (list == null) return;
            items_fenList.clear();
            // Clearing and then adding keeps the same list object, and notifyDataSetChanged
            // redraws the grid.
            items_fenList.addAll(list);
            adapter_fenList.notifyDataSetChanged();
        });
    }

}
