/*
 * Form for creating or editing one shipping address, chosen by the "type" argument: 0 creates, any
 * other value edits the record whose id arrives as "addrid". In edit mode initView requests the
 * record and fills the four fields when it arrives. btn_submit_Click checks the fields, builds a
 * fresh AddressItemInfo with app.me.userId and addrid, and sends it to add or update. Either
 * success shows a toast and finishes the activity, so AddressFragment reloads its list on return.
 */
package com.mall.liveshop.ui.user.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiAddress;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.utils.json.JsonUtils;

public class EditAddressFragment extends BaseFragment {

    @BindView(R.id.et_city)
    EditText et_city;

    @BindView(R.id.et_name)
    EditText et_name;


    @BindView(R.id.et_mobile)
    EditText et_mobile;

    @BindView(R.id.et_address)
    EditText et_address;

    /**
     * Holds the record loaded in edit mode; submit builds a new object from the fields instead of
     * changing this one.
     */
    private AddressItemInfo itemInfo;
    /**
     * Stays 0 in create mode, so a new address is sent with id 0.
     */
    private int addrid;
    private int type;

    /**
     * Address record that JsonUtils fills from server JSON, sent back on add or update, and also
     * the row type of AddressFragment's list.
     */
    public class AddressItemInfo{
        public int id;
        public int userId;
        public String consignee;
        public String telNumber;
        public String district;
        public String detailInfo;
    }


    @Override
    public int getLayoutId() {
        return R.layout.edit_address_fragment;
    }

    @Override
    public void initView() {

        Bundle bundle=getArguments();
       // This local shadows the field until it is copied at the end of initView; the async
       // callback does not read it.
       int type=bundle.getInt("type",0);

        if(type==0){
            setTitle("新建收货人地址");
        }else{
            addrid=bundle.getInt("addrid");

            setTitle("编辑收货人地址");

            ApiAddress.getAddressItemInfo(addrid, res -> {

                String json=res.data.get("address").toString();
                AddressItemInfo info=JsonUtils.convert(json, AddressItemInfo.class);

                if(info==null){
                    return;
                }

                itemInfo=info;

                // The response can arrive after the views are unbound and set to null, so each
                // field is checked before being written.
                if(et_name!=null){
                    et_name.setText(info.consignee);
                }

                if(et_mobile!=null){
                    et_mobile.setText(info.telNumber);
                }

                if(et_address!=null){
                    et_address.setText(info.detailInfo);
                }

                if(et_city!=null){
                    et_city.setText(info.district);
                }

            });

        }

        this.type=type;
    }

    public void onAddAddr(AddressItemInfo addressItemInfo){
        ApiAddress.addAddress(addressItemInfo, res -> {
            ToastUtils.showShort("保存成功!");

            if(getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    public void onEditAddr(AddressItemInfo addressItemInfo){
        ApiAddress.updateAddress(addressItemInfo, res -> {
            ToastUtils.showShort("修改成功!");

            if(getActivity() != null) {
                getActivity().finish();
            }

        });
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit_Click(View view){
        // Fields are checked in the order name, mobile, city, address; the first empty one shows
        // its toast and stops, so only one message appears per tap.
        String name=et_name.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort("请填写收货人姓名!");
            return;
        }

        String mobile=et_mobile.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showShort("请填写收货人手机号!");
            return;
        }

        String city=et_city.getText().toString();
        if(TextUtils.isEmpty(city)){
            ToastUtils.showShort("请填写所在地区!");
            return;
        }

        String address=et_address.getText().toString();
        if(TextUtils.isEmpty(address)){
            ToastUtils.showShort("请填写街道、楼牌号!");
            return;
        }

        AddressItemInfo addressItemInfo=new AddressItemInfo();
        addressItemInfo.consignee=name;
        addressItemInfo.district=city;
        addressItemInfo.telNumber=mobile;
        addressItemInfo.detailInfo=address;
        addressItemInfo.userId=app.me.userId;
        // Carries the edited record's id for updates; in create mode it is 0.
        addressItemInfo.id=addrid;

        // Chooses the request from the type read in initView: 0 adds, anything else updates.
        if(type==0) {
            onAddAddr(addressItemInfo);
        }else{
            onEditAddr(addressItemInfo);
        }
    }
}
