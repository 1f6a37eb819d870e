/*
 * Shows the signed-in user's account page: nickname, points, balance, avatar, app version and a
 * share-reward line, all read from the shared app.me object. Buttons open other screens for
 * orders, addresses, cash and the points mall, show a share popup, open the phone dialer, log out,
 * or check for an app update. initView fills the labels once. Each time the fragment becomes
 * visible, onVisibleChanged asks the server for the current balance and points, writes them back
 * into app.me, and then calls updateUI to redraw those two amounts.
 */
package com.mall.liveshop.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiCommon;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.AppInfoBean;
import com.mall.liveshop.app.AppUpdateOnlinePopWindow;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.ui.login.LoginFragment;
import com.mall.liveshop.ui.order.OrderItemsFragment;
import com.mall.liveshop.ui.user.address.AddressFragment;
import com.mall.liveshop.ui.user.cash.CashFragment;
import com.mall.liveshop.ui.user.popup.SharePopWindow;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JsonUtils;

/**
 * The view fields are assigned by UserCenterFragment_ViewBinding and set to null again by its
 * unbind, so the null checks below cover calls made while no binding is attached.
 */
public class UserCenterFragment extends BaseFragment {
    @BindView(R.id.system_status_bar)
    LinearLayout system_status_bar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.iv_headimage)
    ImageView iv_headimage;
    @BindView(R.id.tv_vername)
    TextView tv_vername;
    @BindView(R.id.tv_share_txt)
    TextView tv_share_txt;

    /**
     * Besides returning the layout, this hides the base class's status bar and title bar as a side
     * effect, so those calls run whenever the layout id is requested.
     */
    @Override
    public int getLayoutId() {
        showStatusBar(false);
        showTitleBar(false);
        return R.layout.user_center_fragment;
    }

    @Override
    public void initView() {
        // The placeholder bar is given the system status bar's height so the page content starts
        // below it; if getStatusHeight returns 72, the bar becomes 72 pixels tall.
        if (system_status_bar != null) {
            int statusHeight = UIUtils.getStatusHeight(getContext());
            ViewGroup.LayoutParams layoutParams = system_status_bar.getLayoutParams();
            layoutParams.height = statusHeight;
        }
        // With no logged-in user, every label below keeps its text from the layout, including the
        // version label and the share text.
        if (app.me == null) {
            return;
        }
        if (tv_nickname != null) {
            tv_nickname.setText(app.me.nickname);
        }
        if (tv_integral != null) {
            // Two decimal places, so 1234.5 shows as "1234.50".
            String str = String.format("%.02f", app.me.integral);
            tv_integral.setText(str);
        }
        if (tv_balance != null) {
            String str = String.format("%.02f", app.me.balance);
            tv_balance.setText(str);
        }
        if (iv_headimage != null) {
            PicUtils.loadImage(getContext(), app.me.avatar, iv_headimage);
        }

        if (tv_vername != null) {
            // The label text is the fixed prefix followed by the app's version name, for example
            // "1.2.0".
            tv_vername.setText("当前版本:" + AppUtils.getAppVersionName());
        }

        // integralMoneyToShare is "points,cash"
        String share_str = "%s积分+%s元现金";
        // Needs at least one comma; anything after the second part is ignored. For example "100,5"
        // gives "100积分+5元现金". Without one (or with no setting) the layout's text stays.
        String[] sharefen = String.valueOf(app.me.integralMoneyToShare).split(",");
        if (sharefen.length > 1)
            tv_share_txt.setText(String.format(share_str, sharefen[0], sharefen[1]));
    }

    /**
     * Only the two amounts change after a balance refresh. Points are joined as plain text here,
     * so 150.0 shows as "150.0", while the balance is still formatted to two decimals, as in
     * initView.
     */
    private void updateUI() {
        if (tv_integral != null) {
            tv_integral.setText("" + app.me.integral);
        }
        if (tv_balance != null) {
            String str = String.format("%.02f", app.me.balance);
            tv_balance.setText(str);
        }
    }

    /**
     * Stored credentials and login type are overwritten with empty strings rather than removed,
     * then the login screen is opened.
     */
    @OnClick(R.id.btn_logout)
    public void btn_logout_Click(View view) {
        LocalStorage.setItem("username", "");
        LocalStorage.setItem("password", "");
        LocalStorage.setItem("loginType", "");
        ActivityManagerUtils.startActivity(getContext(), LoginFragment.class, null);
        // getActivity() is null once the fragment is detached. Otherwise the host activity is
        // finished so that Back from the login screen does not return here.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The five order buttons differ only in the pageIndex they pass: this one sends 0, and each
     * btn_get_orders_N sends N+1, so btn_get_orders_2 opens with pageIndex 3.
     */
    @OnClick(R.id.btn_get_orders)
    public void btn_get_orders_Click(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 0);
        ActivityManagerUtils.startActivity(getContext(), OrderItemsFragment.class, bundle);
    }

    @OnClick(R.id.btn_get_orders_0)
    public void btn_get_orders_0_Click(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 1);
        ActivityManagerUtils.startActivity(getContext(), OrderItemsFragment.class, bundle);
    }

    @OnClick(R.id.btn_get_orders_1)
    public void btn_get_orders_1_Click(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 2);
        ActivityManagerUtils.startActivity(getContext(), OrderItemsFragment.class, bundle);
    }

    @OnClick(R.id.btn_get_orders_2)
    public void btn_get_orders_2_Click(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 3);
        ActivityManagerUtils.startActivity(getContext(), OrderItemsFragment.class, bundle);
    }

    @OnClick(R.id.btn_get_orders_3)
    public void btn_get_orders_3_Click(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 4);
        ActivityManagerUtils.startActivity(getContext(), OrderItemsFragment.class, bundle);
    }

    @OnClick(R.id.btn_my_address)
    public void btn_my_address_Click(View view) {
        ActivityManagerUtils.startActivity(getContext(), AddressFragment.class, null);
    }

    @OnClick(R.id.btn_tixian)
    public void btn_tixian_Click(View view) {
        ActivityManagerUtils.startActivity(getContext(), CashFragment.class, null);
    }

    @OnClick(R.id.btn_duihuan)
    public void btn_duihuan_Click(View view) {
        Bundle bundle = new Bundle();
        // The points mall receives "from" = 2 from this screen.
        bundle.putInt("from", 2);
        ActivityManagerUtils.startActivity(getContext(), JiFenMallFragment.class, bundle);
    }

    /**
     * Holds only the most recent share popup, because each click replaces it with a new instance.
     */
    private SharePopWindow popWindow_share;

    @OnClick(R.id.btn_share)
    public void btn_share_Click(View view) {
        popWindow_share = new SharePopWindow(getActivity());
        popWindow_share.showFromBottom();
    }

    @OnClick(R.id.btn_customer_service)
    public void btn_customer_service_Click(View view) {
        // ACTION_DIAL opens the dialer with the number filled in, but does not place the call
        // itself, so no call permission is needed.
        Uri uri = Uri.parse("tel:" + app.me.customServicePhone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Nothing is requested when the page is hidden. The callback writes into the shared app.me
        // before redrawing, so other screens that read app.me later also see the new amounts.
        if (isVisible) {
            ApiUser.refreshBalance(res->{
                app.me.balance = res.data.get("balance").getAsDouble();
                app.me.integral = res.data.get("integral").getAsDouble();
                updateUI();
            });

        }
    }

    @OnClick(R.id.btn_ver_update)
    public void btn_ver_update_Click(View view) {
        // The current version name is sent to the server. The reply's "vn" entry is turned back
        // into JSON text and then parsed into a VerinfoBean.
        ApiCommon.getAppVerInfo(AppUtils.getAppVersionName(), res->{
            String str = res.data.get("vn").toString();
            VerinfoBean info = JsonUtils.convert(str, VerinfoBean.class);
            // If conversion fails, no toast and no popup are shown.
            if(info == null) {
                return;
            }
            if(info.updateStatus == 0) {
                ToastUtils.showShort("已是最新版本,不需要更新!");
                return;
            }
            AppInfoBean appInfo = new AppInfoBean();
            // Server updateStatus 1 becomes popup status 0, and 2 becomes status 1. Any other
            // nonzero value leaves appInfo.status unassigned here.
            if(info.updateStatus == 1) {
                appInfo.status = 0;
            }else {
                if(info.updateStatus == 2) {
                    appInfo.status = 1;
                }
            }
            appInfo.des = info.updateDesc;
            appInfo.url = info.updateDownLoadUrl;
            appInfo.versionName = info.updateVersion;
            // The popup's result callback is left empty, so nothing happens here after the user
            // acts on it.
            AppUpdateOnlinePopWindow updateOnlinePopWindow = new AppUpdateOnlinePopWindow(getActivity(), appInfo, obj -> {});
            updateOnlinePopWindow.showFromCenter();
        });
    }

    /**
     * Fields are filled from the reply's JSON by matching names. Only updateStatus, updateDesc,
     * updateDownLoadUrl and updateVersion are read on this page.
     */
    public class VerinfoBean {
        public String vn;
        public int updateStatus;
        public String updateDownLoadUrl;
        public String updateVersion;
        public String updateDesc;
        public String downLoadUrl;
        public int size;
        public String md5;
        public int id;
    }
}
