/*
 * Lets the user pick goods for a live stream and publish the choice. The list shows data, which
 * the initial load and each search replace wholesale from ApiLive.getLiveItems. selectedData is a
 * separate record of chosen goods that survives those replacements. Tapping a row's button toggles
 * its isSelected flag, moves the row to the top or back to its earlier index, and updates
 * selectedData and the submit button's colours. Submitting sends the selected ids joined by
 * commas; on a 200 response it posts event 1000004 with those ids and closes the activity.
 */
package com.mall.liveshop.ui.live.setting;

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
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.SpanTextUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddShopItemsFragment extends BaseFragment {	
	@BindView(R.id.et_edit ) EditText et_edit;
	@BindView(R.id.btn_submit )LinearLayout btn_submit;
	@BindView(R.id.listView ) ListView listView;
	@BindView(R.id.tv_submit )	TextView tv_submit;

	/**
	 * Chosen goods in the order they were picked, which is also the order of the ids sent on
	 * submit.
	 */
	List<LiveShopProductInfoBean> selectedData;
	/**
	 * The adapter is built on this list, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	List<LiveShopProductInfoBean> data;
	CommonAdapter adapter ;	
	@Override
	public int getLayoutId() {				
		setTitle("添加商品");
		return R.layout.add_shop_items_fragment;
	}
	
	@Override
	public void initView()
    {
		data = new ArrayList<LiveShopProductInfoBean>();
		selectedData = new ArrayList<LiveShopProductInfoBean>();
		et_edit.setOnEditorActionListener((v, actionId, event) -> {
            // The send key searches the current text and consumes the action; other editor actions
            // fall through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String text = et_edit.getText().toString();
                tv_search_Click(text);
                return true;
            }
            return false;
        });

		// Every text change sends its own search. Only the response for the text still shown
		// clears and refills data.
		et_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence textSerial , int start , int count , int after ) {

			}

			@Override
			public void onTextChanged(CharSequence textSerial , int start , int before , int count ) {
				String text = et_edit.getText().toString();
				tv_search_Click(text);
			}

			@Override
			public void afterTextChanged(Editable e ) {

			}
		});

		adapter = new CommonAdapter<LiveShopProductInfoBean>(getContext(),R.layout.add_shop_items_fragment_item,data) {
			@Override
			protected void convert(ViewHolder holder, LiveShopProductInfoBean item , int position) {
				TextView tv_name = holder.getView(R.id.tv_name);
				tv_name.setText("");
				int size = UIUtils.dp2px(16);
				SpanTextUtils.insertImage(tv_name, R.drawable.ic_shop_logo, size, size);
				SpanTextUtils.insertText(tv_name, item.name,"#000000");
				LinearLayout btn_add_lab = holder.getView(R.id.btn_add_lab);
				TextView tv_select = holder.getView(R.id.tv_select);
				// isSelected 1 shows the gray cancel style, and any other value shows the select
				// style.
				if (item.isSelected == 1){					
					btn_add_lab.setBackgroundResource(R.drawable.default_btn_style_radius_rect_gray);
					tv_select.setText("取消");
				}
				else{					
					btn_add_lab.setBackgroundResource(R.drawable.default_btn_style_radius_rect);
					tv_select.setText("选择");					
				}
				TextView tv_price = holder.getView(R.id.tv_price);
				tv_price.setText("￥"+item.unitPrice);
				ImageView iv_image = holder.getView(R.id.iv_image);
				PicUtils.loadImage(getContext(),item.listPicUrl, iv_image);
				
				// position is captured when the row is bound and is used as the row's index in
				// data.
				btn_add_lab.setOnClickListener(v -> {

                    if (item.isSelected==0){
                        item.isSelected = 1;
                        // For example, a row at index 3 moves to index 0 and records 3; cancelling
                        // it later puts it back at index 3.
                        item.position = position;
                        data.remove(position);
                        data.add(0, item);
                        btn_submit.setBackgroundColor(getResources().getColor(R.color.defaultColor));
                        tv_submit.setTextColor(getResources().getColor(R.color.white));
                        // selectedData keeps the chosen goods across searches, which bring new
                        // row objects for the same goods; rows are matched to it by id.
                        selectedData.add(item);

                    }
                    else {
                        item.isSelected = 0;
                        data.remove(position);
                        // The row is reinserted at the index recorded when it was selected, which
                        // shifts the later rows down.
                        data.add(item.position, item);
                        // Any cancel sets the gray submit style, however many goods remain in
                        // selectedData.
                        btn_submit.setBackgroundColor(getResources().getColor(R.color.gray));
                        tv_submit.setTextColor(getResources().getColor(R.color.black));
                        // remove(int) removes the entry at the index whose id matches.
                        selectedData.remove(selectedIndex(item.id));
                    }

					adapter.notifyDataSetChanged();
				});
			}
		};
		listView.setAdapter(adapter);
		
		getItems();		
	}	
	private void getItems(){
        // An empty search string gives the initial, unfiltered list.
        ApiLive.getLiveItems(app.me.userId, "", res -> {

            // The goods array is read from the "goodsS" key; if it fails to convert, the current
            // list stays as it is.
            String goodsJson = res.data.get("goodsS").toString();
            log.write("data:"+goodsJson);

            List<LiveShopProductInfoBean> tempData =
                    JsonUtils.convert_array
                            (goodsJson, LiveShopProductInfoBean.class);

			if(tempData==null)return;
            data.clear();
			data.addAll(tempData);
            // Only the initial load adds items the server marks as selected. Search results take
            // their marks from selectedData instead.
            for (int i=0;i<data.size();i++){
                LiveShopProductInfoBean bean = data.get(i);
                if (bean.isSelected==1){
                    selectedData.add(bean);
                }
            }
            adapter.notifyDataSetChanged();
        });
	}	
	public void tv_search_Click(String text){

        ApiLive.getLiveItems(app.me.userId, text, res -> {

            String goodsJson = res.data.get("goodsS").toString();
            log.write("data:" + goodsJson);

            List<LiveShopProductInfoBean> tempData =
                    JsonUtils.convert_array
                            (goodsJson, LiveShopProductInfoBean.class);

			if(tempData==null)return;
			// A reply for an earlier text that arrives late is dropped.
			if (et_edit != null && !text.equals(et_edit.getText().toString())) return;

            data.clear();
			data.addAll(tempData);
			for (LiveShopProductInfoBean bean : data) {
				// A goods item counts as selected when its id is in selectedData, so picks made
				// under earlier searches still show as selected.
				bean.isSelected = selectedIndex(bean.id) >= 0 ? 1 : 0;
			}
			adapter.notifyDataSetChanged();
        });
	}
	/** Index in selectedData of the goods with this id, or -1. */
	private int selectedIndex(int id) {
		// Linear scan by id, and the first match wins.
		for (int i = 0; i < selectedData.size(); i++) {
			if (selectedData.get(i).id == id) return i;
		}
		return -1;
	}
	@OnClick( R.id.btn_submit )
	public void btn_submit_Click(View v){
		String ids = "";
		// For example, ids 12 and 7 build "12,7,", and the trailing comma is cut to give "12,7";
		// with nothing selected, ids stays "" and is still sent.
		for (int i=0;i<selectedData.size();i++){
			LiveShopProductInfoBean item = selectedData.get(i);
			ids+=item.id;
			ids+=",";
		}
		if (!TextUtils.isEmpty(ids)){
			ids = ids.substring(0, ids.length()-1);//去除最后一个逗号
		}
		log.write("selected goods:"+ids);
        // ids is reassigned above, so the lambda needs this final copy.
        final String goodsids = ids;
        ApiLive.publishSelectedLiveItems(app.me.userId, ids, (obj) -> {
			HttpResponse bean = JsonUtils.convert(obj.toString(), HttpResponse.class);
			// Only code 200 shows the toast, posts the event and closes the activity; any other
			// code does nothing visible.
			if (bean.code == 200) {
				ToastUtils.showShort("选择商品成功!");
				//发送事件通知						
				BusManager.postEvent(new EventMessenger(1000004, goodsids));
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
	}
}
