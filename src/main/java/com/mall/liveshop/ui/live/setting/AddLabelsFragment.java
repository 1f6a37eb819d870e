/*
 * Lets the user build a set of live-stream tags and save them. At setup it fetches two server tag
 * lists. The `tags` entries go into tjTags and the `tagsUsed` entries go into oldTags, and both
 * are drawn as gray labels with no delete button. The user's own tags live in newTags, and
 * showNewLabels redraws them after each add or event-driven add or remove. updateLabels draws all
 * three lists by wrapping labels into horizontal rows that fit the container width. Submitting
 * joins newTags with semicolons, posts event 1000001 with that string, saves it through
 * ApiLive.setLiveTags and closes the activity when that call's callback runs.
 */
package com.mall.liveshop.ui.live.setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.base.ViewType;
import com.mall.liveshop.ui.live.view.LabelView;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class AddLabelsFragment extends BaseFragment {
	@BindView(R.id.view_old_container )LinearLayout view_old_container;
	@BindView(R.id.view_new_labs )LinearLayout view_new_labs;
	@BindView(R.id.view_new_container )LinearLayout view_new_container;
	@BindView(R.id.et_lab )EditText et_lab;
	@BindView(R.id.view_tj_container )LinearLayout view_tj_container;
	
	/**
	 * newTags holds the user's tags in display order, and its indices are the positions given to
	 * the type-0 labels.
	 */
	List<String> newTags;
	List<String> oldTags;
	List<String> tjTags;	
	/**
	 * params (no top gap) and params1 (10 px top gap) are given to the extra rows that
	 * updateLabels starts.
	 */
	android.widget.LinearLayout.LayoutParams params;
	android.widget.LinearLayout.LayoutParams params1;
	@Override
	public int getLayoutId() {				
		setTitle("标签");
		registerEvent();
		return R.layout.labels_fragment;
	}
	public void initSaveBar(){
		TextView tv_completed = (TextView) getRightView(ViewType.TextView);
		if (tv_completed!=null){
			tv_completed.setText("完成");
			tv_completed.setTextColor(Color.WHITE);
			tv_completed.setOnClickListener(v -> onSubmit ());
		}
	}
	/**
	 * Makes sure the two server lists are drawn only once; any later response would only append to
	 * tjTags and oldTags.
	 */
	boolean isFirstTime = true;
	@Override
	public void initView()
    {
		initSaveBar();
		newTags = new ArrayList<>();
		oldTags = new ArrayList<>();
		tjTags = new ArrayList<>();
		params =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		params1 =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 10, 0, 0);
		// The reply arrives asynchronously; a null response or JSON that fails to convert leaves
		// every list empty and draws nothing.
		ApiLive.getLiveTags(app.me.userId, obj -> {
            if(obj==null)return;
            ReqTagsInfoBean res = JsonUtils.convert(obj.toString(), ReqTagsInfoBean.class);
            if(res==null)return;

            if(res.tags!=null) {
                for (int i = 0; i < res.tags.length; i++) {
                    tjTags.add(res.tags[i]);
                }
            }

            if (res.tagsUsed != null) {
                for (int i = 0; i < res.tagsUsed.length; i++) {
                    oldTags.add(res.tagsUsed[i]);
                }
            }

            if (isFirstTime) {
                isFirstTime = false;
                updateLabels(view_tj_container,tjTags,1);
                updateLabels(view_old_container,oldTags,2);
            }
        });
	}
	public void onSubmit(){

		// An empty set is refused with a toast, and nothing is posted or saved.
		if(newTags.size()==0){
			ToastUtils.showShort("请输入至少一个标签!");
			return;
		}

		// Joins with ";" and leaves no trailing separator: ["a","b","c"] gives "a;b;c", and a
		// single tag gives just "a".
		String v = "";
		for (int i=0;i<newTags.size();i++){
			v += newTags.get(i);
			if (i != (newTags.size()-1)){
				v+=";";
			}
		}
		//发送事件
		postEvent(new EventMessenger(1000001, v));
		// The activity closes as soon as this callback runs, whatever obj contains; the event
		// above has already been posted by then.
		ApiLive.setLiveTags(app.me.userId, v, obj -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	}
	@OnClick( R.id.btn_add_lab)
	public void btn_add_lab_Click(View v){
		//添加新标签
		String tag = et_lab.getText().toString();
		// Only null or zero-length text is refused; text made only of spaces, or a duplicate of an
		// existing tag, is still added.
		if (TextUtils.isEmpty(tag)){
			ToastUtils.showShort("请输入标签!");
			return;
		}		
		newTags.add(tag);
		
		showNewLabels();

		//清空输入内容
		et_lab.setText("");
		
	}
	@OnClick( R.id.btn_del_old_labs )
	public void btn_del_old_labs_Click(View v){
		//清除所有的历史标签
		if (view_old_container!=null) {
			// Only the views are cleared, while oldTags keeps its entries; the toast appears
			// whenever the delete callback fires.
			view_old_container.removeAllViews();
		}

		ApiLive.deleteLiveTags(app.me.userId, obj -> {
            ToastUtils.showShort("删除历史标签成功!");
        });
	}

	/**
	 * Appends the labels to view_container in rows. A row keeps taking labels while the remaining
	 * width sumReserved exceeds the label's measured width, and each label costs its width plus a
	 * 10 px right margin. With 300 px usable and widths 100, 120 and 80, the remaining width goes
	 * 190 and then 60. The 80 px label does not fit in 60, so a new row starts and 300-80-10=210
	 * is left. Type 0 gives deletable default labels; any other type gives gray labels with the
	 * delete button hidden.
	 */
	private void updateLabels(LinearLayout view_container,List<String>labels,int type){


		int vWidth = view_container.getMeasuredWidth();
		int padding = view_container.getPaddingRight()+view_container.getPaddingLeft();
		// Usable width is the measured width minus the left and right padding.
		int layoutWidth = vWidth-padding;//容器的宽度

		LayoutInflater inflater = getLayoutInflater();
		LayoutParams flp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		flp.setMargins(0, 0, 10, 0);//文字间距的边距 

		int sumReserved = layoutWidth ;//预设宽度  
		// The first row is added before the loop, so an empty list still leaves one empty row in
		// the container.
		LinearLayout tempLine = new LinearLayout(getContext());//第一层布局

		LinearLayout.LayoutParams params0 = 
				new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tempLine.setLayoutParams(params0);
		tempLine.setOrientation(LinearLayout.HORIZONTAL);//水平排列
		view_container.addView(tempLine);//添加到容器中

		for (int i = 0; i < labels.size(); i++) {   
			String tag = labels.get(i);  
			LabelView itemView = new LabelView(getContext());
			itemView.setText(tag);
			itemView.setPosition(i);
			itemView.setType(type);
			if (type==0){
				itemView.setBackground(R.drawable.default_btn_style);
			}
			else {
				itemView.hideDelBtn();
				itemView.setBackground(R.drawable.default_btn_style_gray);//设置灰色背景
			}

			int w = UIUtils.getViewWidth(itemView);
			float real_w = w;


			if (sumReserved > real_w) { //如果还可以继续往已添加的横向视图添加文字	    	

				tempLine.addView(itemView, flp);

			} else {  //不可以

				// The full row's last label loses its 10 px right margin before a new row begins.
				resetTextViewMarginsRight(tempLine);


				tempLine = new LinearLayout(getContext());//新起一行，在进行添加
				tempLine.setOrientation(LinearLayout.HORIZONTAL);
				// New rows get no top gap when newTags has exactly one entry and a 10 px gap
				// otherwise, whichever list is being drawn.
				if (newTags.size()==1){
					tempLine.setLayoutParams(params);
				}
				else{
					tempLine.setLayoutParams(params1);
				}

				// The label that did not fit is created by addItemView with the same settings and
				// becomes the first child of the new row.
				addItemView(inflater,tempLine, flp,tag,type,i);

				view_container.addView(tempLine);

				sumReserved = layoutWidth;
			}
			// Adding 0.5 before the int cast rounds the remaining width, and the 10 px taken after
			// it is the label's right margin.
			sumReserved = (int) (sumReserved - real_w + 0.5f) - 10;
		}

		// The final row's last label also loses its right margin.
		resetTextViewMarginsRight(tempLine);


	}
	private void resetTextViewMarginsRight(ViewGroup viewGroup) {
		// For an empty row the index is -1 and getChildAt returns null, which ends the method.
		LabelView tempTextView = (LabelView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
		if(tempTextView == null) {
			return;
		}
		// Fresh wrap-content params carry no margins, so this drops the 10 px right margin set by
		// updateLabels.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tempTextView.setLayoutParams(params);
	}
	/**
	 * Builds one label the same way as the loop in updateLabels and adds it with the given params.
	 */
	private void addItemView(LayoutInflater inflater,ViewGroup viewGroup,LayoutParams params, String text, int type,int position) {
		LabelView itemView = new LabelView(getContext());
		itemView.setText(text);
		itemView.setPosition(position);
		itemView.setType(type);
		if (type==0){
			itemView.setBackground(R.drawable.default_btn_style);
		}
		else {
			itemView.hideDelBtn();
			itemView.setBackground(R.drawable.default_btn_style_gray);//设置灰色背景
		}
		viewGroup.addView(itemView, params);

	}
	
	@Subscribe
    public void onEventMessage( EventMessenger e) {
    	// e.from selects the action; any other code is ignored.
    	int from = e.from;
        switch (from) {
        	case 1000000:
        		//删除标签
        		int position = (int)e.obj;
        		newTags.remove(position);
        		showNewLabels();
        		break;
        	case 1000003:
        		String tag = e.obj.toString();

        		// Appends the tag as given, with no check for empty text or duplicates.
        		newTags.add(tag);
				showNewLabels();
        		break;
        }

    }
	public void showNewLabels(){
		//刷新数据
		if (newTags.size()==0){
			//如果没有标签，就隐藏这个view
			if (view_new_labs != null) {
				view_new_labs.setVisibility(View.GONE);
			}
		}
		else {
			if (view_new_labs != null) {
				view_new_labs.setVisibility(View.VISIBLE);
			}
			if (view_new_container != null) {
				// The container is emptied and fully rebuilt on every change, so row wrapping is
				// redone and positions restart at 0.
				view_new_container.removeAllViews();
				updateLabels(view_new_container, newTags, 0);
			}
		}

	}

	/**
	 * Shape of the getLiveTags response JSON; either array may be absent, and the null checks
	 * above then skip it.
	 */
	public class ReqTagsInfoBean{
		public int code;
		public String[] tags;
		public String[] tagsUsed;
	}
}
