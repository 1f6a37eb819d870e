/*
 * Lists the signed-in user's shipping addresses and lets them pick one, edit one or add a new one.
 * initView builds an adapter over the shared `data` list and loads it. getList fetches the
 * addresses for app.me.userId, replaces the list's contents in place and refreshes the adapter. It
 * runs again each time the fragment becomes visible, so changes saved in EditAddressFragment show
 * on return. Tapping a row posts event 1000006 carrying that address and finishes the activity.
 */
package com.mall.liveshop.ui.user.address;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiAddress;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Backing list handed to the adapter at construction. getList clears and refills this same
     * object because the adapter keeps the reference.
     */
    private List<EditAddressFragment.AddressItemInfo> data;
    private CommonAdapter adapter;

    @Override
    public int getLayoutId() {
        setTitle("收货地址");
        return R.layout.address_fragment;
    }

    @Override
    public void initView() {

        data = new ArrayList<>();

        // convert fills one row and reassigns both click listeners on every bind, so a recycled
        // row view always acts on the item it currently shows.
        adapter=new CommonAdapter<EditAddressFragment.AddressItemInfo>(getContext(),R.layout.address_fragment_item,data) {
            @Override
            protected void convert(ViewHolder holder, final EditAddressFragment.AddressItemInfo item, int position) {
                TextView tv_name=holder.getView(R.id.tv_name);
                tv_name.setText(item.consignee);

                TextView tv_mobile=holder.getView(R.id.tv_mobile);
                tv_mobile.setText(item.telNumber);

                TextView tv_addr=holder.getView(R.id.tv_addr);
                tv_addr.setText(item.detailInfo);


                ImageView btn_eidt=holder.getView(R.id.btn_eidt);
                btn_eidt.setOnClickListener((v)->{
                    Bundle bundle=new Bundle();
                    // With type 1, EditAddressFragment loads record addrid and later sends an
                    // update; the add button uses type 0 and no id.
                    bundle.putInt("addrid",item.id);
                    bundle.putInt("type",1);
                    ActivityManagerUtils.startActivity(getContext(), EditAddressFragment.class,bundle);
                });

                // Selecting a row posts the chosen address and closes the picker
                View view=holder.getConvertView();
                view.setOnClickListener(v->{
                    BusManager.postEvent(new EventMessenger(1000006, item));

                    if(getActivity() != null) {
                        getActivity().finish();
                    }

                });

            }

        };

        listView.setAdapter(adapter);

        getList();
    }

    @OnClick(R.id.btn_add_address)
    public void btn_add_address_Click(View view){

        Bundle bundle=new Bundle();
        bundle.putInt("type",0);
        ActivityManagerUtils.startActivity(getContext(), EditAddressFragment.class,bundle);
    }

    public void getList(){
        // The response is only used on success; the list is rebuilt from the server each time
        // rather than patched locally.
        ApiAddress.getAddressList(app.me.userId, res->{

            // If the "addressS" array can't be converted, the method returns and the rows already
            // shown stay unchanged.
            String json=res.data.get("addressS").toString();
            List<EditAddressFragment.AddressItemInfo> list=JsonUtils.convert_array(json, EditAddressFragment.AddressItemInfo.class);

            if(list==null){
                return;
            }

            data.clear();
            data.addAll(list);

            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Reloads only on becoming visible, which covers coming back from the edit screen after a
        // save.
        if(isVisible){
            getList();
        }
    }
}
