/*
 * Shows the user's shopping cart as a grid with per-row check marks and quantity steppers, a
 * select-all toggle, a running total, and one action button that is either checkout or delete
 * depending on edit mode. Rows live in one shared list that the adapter renders and every handler
 * mutates in place. After any change to a check mark or quantity, updateUI recounts the selection
 * and the total from that list. Checkout and delete each chain two server calls, where the second
 * runs only after the first returns code 200. Whether totals use cash prices or integral points
 * depends on isIntegralShop.
 */
package com.mall.liveshop.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiShoppingCart;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.MyGridView;
import com.mall.liveshop.ui.live.bean.ShoppingCartOrderItemInfoBean;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.ToolUtils;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment {

    @BindView(R.id.listView)
    MyGridView listView;
    @BindView(R.id.iv_selected)
    ImageView iv_selected;
    @BindView(R.id.tv_edit)
    TextView  tv_edit;
    @BindView(R.id.btn_opt)
    LinearLayout btn_opt;
    @BindView(R.id.tv_opt_text)
    TextView tv_opt_text;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.iv_money_icon)
    ImageView iv_money_icon;
    /**
     * Rows as last loaded from the server. The same instance is handed to the adapter, so reloads
     * clear and refill it instead of replacing it.
     */
    private List<ShoppingCartOrderItemInfoBean> data;
    private CommonAdapter                        adapter;

    /**
     * The select-all, has-selection and total fields are caches that only isHasSelectedItem and
     * updateUI recompute; they go stale after any direct change to data.
     */
    private boolean isAllSelected = false;
    private boolean isHasSelected = false;
    private boolean isEditState   = false;
    private int     totalMoney;

    /**
     * 1 means the integral (points) shop and 0 the cash shop. It picks the icon, the price field
     * shown, the total formula and the server queries.
     */
    int         isIntegralShop   = 0;
    public void setIsIntegralShop(){
        isIntegralShop=1;
    }

    /**
     * Sets the title as a side effect, so it runs whenever the base class asks for the layout.
     */
    @Override
    public int getLayoutId() {
        setTitle("购物车");
        return R.layout.shopping_cart_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a bundle without "isIntegralShop" resets a
        // value given earlier through setIsIntegralShop.
        if (bundle != null)
            isIntegralShop = bundle.getInt("isIntegralShop");
        if(isIntegralShop==1)
            iv_money_icon.setImageResource(R.drawable.ic_money_1);
        else
            iv_money_icon.setImageResource(R.drawable.ic_money_0);

        data = new ArrayList();
        // Binds one row per item. Its click listeners capture the row's item and views, so each
        // rebind of a recycled row replaces them.
        adapter = new CommonAdapter<ShoppingCartOrderItemInfoBean>(getContext(), R.layout.shopping_cart_fragment_item, data) {
            @Override
            protected void convert(ViewHolder holder, ShoppingCartOrderItemInfoBean item, int position) {
                ImageView iv_item_selected = holder.getView(R.id.iv_selected);
                if (item.isChecked==1) {
                    iv_item_selected.setImageResource(R.drawable.icon_xuanze_pre);
                } else {
                    iv_item_selected.setImageResource(R.drawable.icon_xuanze_nor);
                }
                // Flips only this row's model and icon without notifying the adapter; updateUI
                // then recomputes the header state and total from all rows.
                iv_item_selected.setOnClickListener(v -> {
                    item.isChecked = item.isChecked==1?0:1;
                    if (item.isChecked==1) {
                        iv_item_selected.setImageResource(R.drawable.icon_xuanze_pre);
                    } else {
                        iv_item_selected.setImageResource(R.drawable.icon_xuanze_nor);
                    }
                    updateUI();
                });
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.goodsName);
                TextView tv_price = holder.getView(R.id.tv_price);
                if (tv_price != null) {
                    // The layout text is the pattern; it is kept in the tag for rebinds of a reused row.
                    if (tv_price.getTag() == null) tv_price.setTag(tv_price.getText().toString());
                    // The row shows integral or price depending on the fragment's mode, while the
                    // row's money icon further down follows the item's own isIntegralShop.
                    if (isIntegralShop == 1) {
                        String str = String.format((String) tv_price.getTag(), item.integral);
                        tv_price.setText(str);
                    } else {
                        String str = String.format((String) tv_price.getTag(), item.price);
                        tv_price.setText(str);
                    }
                }
                ImageView iv_image = holder.getView(R.id.iv_image);
                PicUtils.loadImage(ShoppingCartFragment.this.getContext(), item.primaryPicUrl, iv_image);
                EditText et_itemNumber = holder.getView(R.id.et_itemNumber);
                et_itemNumber.setText("" + item.number);
                LinearLayout btn_jian = holder.getView(R.id.btn_jian);
                btn_jian.setOnClickListener(v -> {
                    String str = et_itemNumber.getText().toString();
                    if (!ToolUtils.isNumeric(str)) {
                        ToastUtils.showShort("请输入正确的数量!");
                        return;
                    }
                    // Quantity changes only touch the local item and the total. The server receives
                    // them at checkout through updateShoppingCartItems.
                    int number = Integer.parseInt(str) - 1;
                    // The quantity never drops below 1: at "1" the result would be 0, so the click
                    // is ignored.
                    if (number <= 0) {
                        return;
                    }
                    et_itemNumber.setText("" + number);
                    item.number = number;
                    updateUI();
                });
                LinearLayout btn_add = holder.getView(R.id.btn_add);
                btn_add.setOnClickListener(v -> {
                    String str = et_itemNumber.getText().toString();
                    if (!ToolUtils.isNumeric(str)) {
                        ToastUtils.showShort("请输入正确的数量!");
                        return;
                    }
                    int number = Integer.parseInt(str) + 1;
                    // Upper bound for the plus button; at 1000000000 a further click is ignored.
                    int inventory = 1000000000; // 1000000000为最大可选数量
                    if (number > inventory) {
                        return;
                    }
                    et_itemNumber.setText("" + number);
                    item.number = number;
                    updateUI();
                });
                ImageView iv_money_icon = holder.getView(R.id.iv_money_icon);
                if(item.isIntegralShop==1)
                    iv_money_icon.setImageResource(R.drawable.ic_money_1);
                else
                    iv_money_icon.setImageResource(R.drawable.ic_money_0);
            }
        };
        listView.setAdapter(adapter);


    }


    /**
     * Depends on isHasSelectedItem having just refreshed selectCount and totalMoney, which it
     * calls first. With an empty cart, selectCount 0 equals size 0, so the select-all icon shows
     * as selected.
     */
    public void updateUI(){
        isHasSelectedItem();
        if (isHasSelected) {
            btn_opt.setBackgroundColor(getResources().getColor(R.color.defaultColor));
        } else {
            btn_opt.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        if(selectCount==data.size())
            isAllSelected=true;
        else
            isAllSelected=false;
        if (isAllSelected) {
            iv_selected.setImageResource(R.drawable.icon_xuanze_pre);
        } else {
            iv_selected.setImageResource(R.drawable.icon_xuanze_nor);
        }
        tv_total.setText(""+totalMoney);
    }

    /**
     * Forces every row to the new select-all state. notifyDataSetChanged redraws the row icons,
     * and updateUI refreshes the total and button color.
     */
    @OnClick({R.id.btn_select_item})
    public void btn_select_item_Click(View view) {
        isAllSelected = !isAllSelected;
        if (isAllSelected) {
            iv_selected.setImageResource(R.drawable.icon_xuanze_pre);
        } else {
            iv_selected.setImageResource(R.drawable.icon_xuanze_nor);
        }
        for(int i=0;i<data.size();i++){
            data.get(i).isChecked = isAllSelected ? 1 : 0;
        }
        adapter.notifyDataSetChanged();
        updateUI();
    }

    /**
     * Number of checked rows from the last isHasSelectedItem pass; updateUI compares it with
     * data.size() to decide the select-all state.
     */
    private int selectCount=0;
    /**
     * Resets and recomputes isHasSelected, totalMoney and selectCount. Run it before reading any
     * of them. The cash shop adds price * number and the integral shop integral * number, for
     * example 50 * 3 = 150.
     */
    private boolean isHasSelectedItem(){
        isHasSelected=false;
        totalMoney=0;
        selectCount=0;
        for(int i=0;i<data.size();i++){
            if(data.get(i).isChecked==1){
                isHasSelected=true;
                selectCount++;
                if(isIntegralShop==0)
                    totalMoney+=data.get(i).price*data.get(i).number;
                else
                    totalMoney+=data.get(i).integral*data.get(i).number;
            }
        }
        return  isHasSelected;
    }

    /**
     * Toggles between checkout and delete modes by relabeling the buttons; updateUI then recolors
     * btn_opt from the current selection.
     */
    @OnClick({R.id.btn_edit})
    public void btn_edit_Click(View view) {
        isEditState = !isEditState;
        if (isEditState) {
            tv_edit.setText("完成");
            tv_opt_text.setText("删除");
        } else {
            tv_edit.setText("编辑");
            btn_opt.setBackgroundColor(getResources().getColor(R.color.defaultColor));
            tv_opt_text.setText("去结算");
        }
        updateUI();
    }




    /**
     * Recomputes the selection first, because the cached flag may be stale, and refuses to act
     * when nothing is checked.
     */
    @OnClick({R.id.btn_opt})
    public void btn_opt_Click(View view){
        isHasSelectedItem();
        if(!isHasSelected){
            ToastUtils.showShort("请选择产品!");
            return;
        }
        if(!isEditState){
            // 去结算

            List<UpdateItemInfo> uitems=new ArrayList<>();
            // Sends every row, checked or not, with its check state and quantity. The server thus
            // receives the local quantity edits before the order is built from the checked rows.
            for(int i=0;i<data.size();i++){
                UpdateItemInfo item=new UpdateItemInfo();
                item.id=data.get(i).id;
                item.isChecked=data.get(i).isChecked;
                item.number=data.get(i).number;
                uitems.add(item);
            }

            ApiShoppingCart.updateShoppingCartItems(app.me.userId, uitems, o -> {
                String jsonStr = o.toString();
                HttpResponse res = JsonUtils.convert(jsonStr, HttpResponse.class);
                // The order is submitted only after the cart update succeeds; any other code ends
                // the flow silently.
                if (res.code == 200) { // 返回成功
                    // 提交订单
                    ApiShoppingCart.submitOrderFromShoppingCart(app.me.userId, isIntegralShop, 0, o1 -> {
                        String jsonStr1 = o1.toString();
                        HttpResponse res1 = JsonUtils.convert(jsonStr1, HttpResponse.class);
                        // On success the response must carry cartItems, freightPrice and either
                        // integralTotal or goodsTotalMoney. freightPrice and the total are parsed
                        // with Double.parseDouble, which throws on non-numeric text.
                        if (res1.code != 200)
                            return;
                        // 创建订单成功
                        // 进入下单界面
                        String cartItems = res1.data.get("cartItems").toString();
                        String freightPrice = res1.data.get("freightPrice").toString();
                        // This local shadows the field, so the field keeps the locally summed
                        // total.
                        String totalMoney;
                        if (isIntegralShop == 1)
                            totalMoney = res1.data.get("integralTotal").toString();
                        else
                            totalMoney = res1.data.get("goodsTotalMoney").toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("cart_items", cartItems);
                        bundle.putInt("isIntegralShop", isIntegralShop);
                        bundle.putDouble("freightPrice", Double.parseDouble(freightPrice));
                        bundle.putDouble("totalMoney", Double.parseDouble(totalMoney));
                        bundle.putInt("orderItemId", 0);
                        // The bundle passes the server's cart items, freight and total, along with
                        // the shop mode and orderItemId 0.
                        ActivityManagerUtils.startActivity(getContext(), PlaceOrderFragment.class, bundle);
                    });
                }
            });
        }else{
            // 删除购物车
            onDeleteCartItems();
        }
    }

    /**
     * 删除购物车选中的商品
     */
    private void onDeleteCartItems(){
        // Builds a JSON-style id array from the checked rows. For ids 3 and 7 it grows to "[3,7,";
        // the trailing comma is cut to "[3,7]". With no checked rows, the last character is "["
        // and the result is "[]".
        String pams="[";
        for(int i=0;i<data.size();i++){
            if(data.get(i).isChecked==1){
                pams+=data.get(i).id;
                pams+=",";
            }
        }
        String str = pams.substring(pams.length() - 1, pams.length());
        if(str.equals(","))
            str = pams.substring(0, pams.length() - 1);
        pams = str + "]";
        log.write("pams:" + pams);

        // On success it reloads the whole cart instead of removing rows locally, so the list
        // matches what the server kept.
        ApiShoppingCart.deleteShoppingCartItems(app.me.userId, pams, o -> {
            HttpResponse res = JsonUtils.convert(o.toString(), HttpResponse.class);
            if(res.code==200){
                ToastUtils.showShort("删除成功!");
                ApiShoppingCart.getShoppingCart(app.me.userId, isIntegralShop, res1 -> {
                    String orderItem = res1.data.get("orderItem").toString();
                    List<ShoppingCartOrderItemInfoBean> data2=JsonUtils.convert_array(orderItem, ShoppingCartOrderItemInfoBean.class);
                    if(data2==null)
                        return;
                    // Refills the shared list in place, then resets the select-all icon and
                    // refreshes the totals.
                    data.clear();
                    data.addAll(data2);
                    adapter.notifyDataSetChanged();
                    isAllSelected=false;
                    btn_opt.setBackgroundColor(getResources().getColor(R.color.gray));
                    if (isAllSelected) {
                        iv_selected.setImageResource(R.drawable.icon_xuanze_pre);
                    } else {
                        iv_selected.setImageResource(R.drawable.icon_xuanze_nor);
                    }
                    updateUI();
                    // Posts the new item count under event code 1000005 for other screens.
                    postEvent(new EventMessenger(1000005, data.size()));
                });
            }
            log.write(o.toString());
        });
    }

    /**
     * Payload for one row of the cart update, carrying its id, check state (1 or 0) and quantity.
     */
    public class UpdateItemInfo{
        public int id;
        public int isChecked;
        public int number;
    }




    /**
     * Reloads the cart each time the fragment becomes visible, so edits made elsewhere show up. A
     * null parse result leaves the current rows unchanged.
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (isVisible) {
            ApiShoppingCart.getShoppingCart(app.me.userId, isIntegralShop, res1 -> {
                String orderItem = res1.data.get("orderItem").toString();
                List<ShoppingCartOrderItemInfoBean> data2=JsonUtils.convert_array(orderItem, ShoppingCartOrderItemInfoBean.class);
                if(data2==null)
                    return;
                data.clear();
                data.addAll(data2);
                adapter.notifyDataSetChanged();
                updateUI();
            });
        }
    }
}
