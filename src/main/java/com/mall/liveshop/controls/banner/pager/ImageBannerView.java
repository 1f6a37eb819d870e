/*
 * Runs an auto-scrolling image banner. It inflates a layout holding a ViewPager and a row of
 * indicator dots, and feeds the shared data list to an ImageBannerAdapter. A Timer thread sends
 * message 1000 every three seconds to a main-looper Handler, which moves the pager one page
 * forward. The page-change listener reduces the pager position modulo the data size to choose
 * which dot to highlight. setData replaces the list, rebuilds one dot per item and moves to a
 * start page that maps to item 0. The timer starts in init and is cancelled when the view leaves
 * the window.
 */
package com.mall.liveshop.controls.banner.pager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mall.liveshop.R;
import com.mall.liveshop.base.WebViewFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.log.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImageBannerView extends LinearLayout {
    ImageBannerAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so setData changes it in place and
     * notifyDataSetChanged makes the adapter pick up the change.
     */
    List<BannerItemBean> data;
    @BindView(R.id.view_root)
    FrameLayout view_root;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.view_pager_indicator)
    LinearLayout view_pager_indicator;

    /**
     * Index within 0..size-1 of the dot that is currently highlighted, not the raw pager position.
     */
    int lastPosition = 0;
    Timer timer = new Timer();
    String[] images = new String[]{
            "http://img.zcool.cn/community/01b34657d653360000012e7e452f0c.jpg@900w_1l_2o_100sh.jpg",
            "http://img.zcool.cn/community/01ebb85715d29732f8758c9b35cad4.jpg",
            "http://img.zcool.cn/community/0117b95735a0516ac72580ed47a35f.png",
    };
    /**
     * Index 0 is the normal dot and index 1 is the focused dot.
     */
    int[] indicator = new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused};

    public ImageBannerView(Context context) {
        super(context);
        init();
    }


    public ImageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout. ButterKnife.bind must run next, because
        // the @BindView fields stay unset until it does and viewPager is used right after.
        View view = inflate(getContext(),R.layout.controls_image_banner_view, this);
        ButterKnife.bind(this,view);
        data = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            BannerItemBean bannerItemBean = new BannerItemBean();
            bannerItemBean.picUrl = "http://img.zcool.cn/community/0117b95735a0516ac72580ed47a35f.png";
        }
        adapter = new ImageBannerAdapter(data);
        // The adapter reports a tap as an Object, which onItemClick casts to an int position.
        adapter.setOnClickListener(o -> {
            onItemClick(o);
        });
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Returns early on empty data so the modulo below never divides by zero.
                if (data.size() == 0) return;
                position = position % data.size();
                if (view_pager_indicator != null) {
                    // The new dot is highlighted before the previous one is reset; both are found
                    // by their index among the indicator's children.
                    view_pager_indicator.getChildAt(position).setBackgroundResource(indicator[1]);
                    view_pager_indicator.getChildAt(lastPosition).setBackgroundResource(indicator[0]);
                }
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The task runs on the Timer's own thread, so it only sends a message and the Handler
        // changes the pager. The first tick comes after 3000 ms and then every 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1000);
            }
        }, 3000, 3000);
    }

    /**
     * Builds one 5 dp dot per item with 4 side margins and highlights the first. It also resets
     * lastPosition to 0 to match.
     */
    private void initPagerIndicator() {
        view_pager_indicator.removeAllViews();
        lastPosition = 0;
        int pointSize = UIUtils.dp2px(5);
        for (int i = 0; i < data.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            pointView.setLayoutParams(params);
            if (i == 0) {
                pointView.setBackgroundResource(indicator[1]);
            } else pointView.setBackgroundResource(indicator[0]);
            UIUtils.setMargins(pointView, 4, 0, 4, 0);
            view_pager_indicator.addView(pointView);
        }

    }

    /**
     * Bound to the main looper, so setCurrentItem always runs on the UI thread even though
     * messages come from the Timer thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no pages, ticks are dropped rather than moving the pager.
            if (data.size() == 0) return;
            if (msg.what == 1000) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    };

    private void onItemClick(Object obj) {
        log.write("onItemClick");
        // The object must be an Integer and is used as an index into data.
        int position = (int) obj;
        if (data == null) return;
        BannerItemBean itemBean = data.get(position);
        if (!TextUtils.isEmpty(itemBean.title) && !TextUtils.isEmpty(itemBean.url)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", itemBean.title);
            bundle.putString("url", itemBean.url);
            ActivityManagerUtils.startActivity(getContext(), WebViewFragment.class, bundle);
            return;
        }
    }

    /**
     * list must be non-null. The dots are rebuilt before the jump so that onPageSelected finds one
     * child per item.
     */
    public void setData(List<BannerItemBean> list) {
        data.clear();
        data.addAll(list);
        initPagerIndicator();
        if (list.size() == 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        // 从中间位置开始，便于左右循环滑动
        int position = Integer.MAX_VALUE / 2;
        // Rounds down to a multiple of the size so the start page maps to item 0. For example,
        // 1073741823 with 4 items becomes 1073741820, and 1073741820 % 4 = 0.
        position = position - position % list.size();
        viewPager.setCurrentItem(position);
        // Always 0 here, which agrees with the first dot that initPagerIndicator highlighted.
        lastPosition = position % list.size();
        adapter.notifyDataSetChanged();
    }

    /**
     * The banner is thrown away with its screen's views; its timer stops with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    /**
     * dp is converted to pixels and applied to the root frame's existing layout params. It does
     * nothing if that view was not bound.
     */
    public void setHeight(int dp) {
        if(view_root!=null){
            view_root.getLayoutParams().height = UIUtils.dp2px(dp);
        }
    }
}
