/*
 * Shows the tracking history for one shipment. It reads the order number, a tracking number and a
 * phone number from the fragment arguments, then queries ApiCommon.getExpInfo and fills a
 * two-level list. Each outer row is an ExpResItem with a status name and its own list of
 * ExpResBodyItem entries, which a nested adapter renders into the row's ListViewEx. The outer
 * adapter is bound to the shared data list before the request is sent, so the callback only has to
 * refill that list and notify the adapter.
 */
package com.mall.liveshop.ui.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiCommon;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.ListViewEx;
import com.mall.liveshop.utils.json.JsonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpressTrackFragment extends BaseFragment {

    @BindView(R.id.gridView)
    ListViewEx gridView;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_chenyunren)
    TextView tv_chenyunren;
    @BindView(R.id.tv_recv_time)
    TextView tv_recv_time;

    private List<ExpResItem> data;
    private CommonAdapter adapter;
    private CommonAdapter subAdapter;

    @Override
    public int getLayoutId() {

        setTitle("订单跟踪");

        return R.layout.express_track_fragment;
    }

    @Override
    public void initView() {

        Bundle bundle = getArguments();

        // Without arguments nothing is filled, no adapter is set and no request is made.
        if (bundle == null) {
            return;
        }

        String order_no = bundle.getString("order_no");

        if (tv_order_no != null) {
            tv_order_no.setText(order_no);
        }

        String nu = bundle.getString("nu");
        String mobile = bundle.getString("mobile");
        // Keeps only the last four characters, e.g. "0123456789" becomes "6789". mobile must be
        // non-null and at least four characters long, or substring throws. The shortened value is
        // passed twice to the request below.
        mobile = mobile.substring(mobile.length() - 4, mobile.length());

        data = new ArrayList<>();
        adapter = new CommonAdapter<ExpResItem>(getContext(), R.layout.express_track_fragment_item, data) {

            @Override
            protected void convert(ViewHolder holder, ExpResItem item, int position) {

                // A fresh inner adapter is built for each outer row as it is bound, over that
                // row's postList.
                CommonAdapter<ExpResBodyItem> subAdapter = new CommonAdapter<ExpResBodyItem>(getContext(), R.layout.express_track_fragment_item_item, item.postList) {
                    @Override
                    protected void convert(ViewHolder holder, ExpResBodyItem item, int position) {

                        TextView tv_context = holder.getView(R.id.tv_context);

                        tv_context.setText(item.context);

                        TextView tv_time = holder.getView(R.id.tv_time);

                        tv_time.setText(item.time);
                    }
                };

                ListViewEx gridView = holder.getView(R.id.gridView);
                gridView.setAdapter(subAdapter);

                TextView tv_status = holder.getView(R.id.tv_status);

                tv_status.setText(item.statusName);

                ImageView iv_image = holder.getView(R.id.iv_image);

                // Only the first row, at position 0, gets the highlighted icon, and every other
                // row gets the gray dot.
                if (position == 0) {
                    iv_image.setImageResource(R.drawable.icon_xuanze_pre);
                } else {
                    iv_image.setImageResource(R.drawable.ic_exp_solid_gray);
                }
            }

        };

        gridView.setAdapter(adapter);

        ApiCommon.getExpInfo("auto", nu, mobile, mobile, res->{
            // postDetail is turned back into JSON text and parsed as an array of ExpResItem. If
            // parsing yields null, the carrier name and the list stay as they were.
            String str = res.data.get("postDetail").toString();
            List<ExpResItem> items = JsonUtils.convert_array(str, ExpResItem.class);

            if (items == null) return;

            if (tv_chenyunren != null) {
                tv_chenyunren.setText(res.data.get("expTextName").getAsString());
            }

            // The list the adapter was built on is cleared and refilled rather than replaced, so
            // the adapter keeps pointing at the current rows.
            data.clear();
            data.addAll(items);
            adapter.notifyDataSetChanged();

        });
    }

    public class ExpResItem {

        public String statusName;
        public String expTextName;
        public List<ExpResBodyItem> postList;
    }

    public class ExpResBody {

    }

    public class ExpResBodyItem {
        public String context;
        public String time;
    }
}
