/*
 * Wraps each page layout in a shared frame that holds a status-bar spacer and a title bar with
 * back, title and right views. getLayoutId() runs before the frame is built. The page layout is
 * then inflated into base_content, views are bound, and initView() runs. Visibility is worked out
 * from resume and pause, the pager's user-visible hint and hide/show, and is reported through
 * onVisibleChanged only when it changes. Event-bus registration happens only through registerEvent
 * and is released in onDestroy.
 */
package com.mall.liveshop.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mall.liveshop.R;
import com.mall.liveshop.utils.UIUtils;

public class BaseFragment extends Fragment {
    protected View mView;
    private TextView base_title;
    private TextView base_right;
    private Unbinder unbinder;

    private String title = "";
    /**
     * Both flags are read only in onCreateView, so showTitleBar and showStatusBar take effect only
     * before the view is created.
     */
    private boolean isShowTitleBar = true;
    private boolean isShowStatusBar = true;
    /**
     * Last value sent to onVisibleChanged; changeVisible compares against it and drops repeated
     * notifications.
     */
    private boolean isPageVisible = false;

    // 在创建视图前调用, 子类可在此设置标题、状态栏与事件注册
    public int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    // 页面显示或隐藏
    public void onVisibleChanged(boolean isVisible) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        mView = inflater.inflate(R.layout.base_fragment, container, false);

        View statusBar = mView.findViewById(R.id.base_status_bar);
        // The spacer takes the status-bar height because BaseActivity makes the status bar
        // translucent, and the content would otherwise draw under it.
        statusBar.getLayoutParams().height = UIUtils.getStatusHeight(getContext());
        statusBar.setVisibility(isShowStatusBar ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.base_title_bar).setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
        // The back button routes to onBackPressed, which finishes the host activity unless a
        // subclass overrides it.
        mView.findViewById(R.id.base_back).setOnClickListener(v -> onBackPressed());
        base_title = mView.findViewById(R.id.base_title);
        base_title.setText(title);
        base_right = mView.findViewById(R.id.base_right);

        if (layoutId != 0) {
            FrameLayout content = mView.findViewById(R.id.base_content);
            // attachToRoot is true, so the page layout is added into the content frame.
            inflater.inflate(layoutId, content, true);
        }
        // Binding runs after the page layout is inflated, so @BindView fields inside it are found.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment counts as visible only if its user-visible hint is set and it is not
        // hidden.
        if (getUserVisibleHint() && !isHidden()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before resume are not reported here; onResume checks the hint itself.
        if (isResumed()) {
            changeVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            changeVisible(!hidden);
        }
    }

    private void changeVisible(boolean visible) {
        // Skips when the view is gone (after onDestroyView) or the state is unchanged; for
        // example, onPause after the hint already turned false sends nothing.
        if (mView == null || visible == isPageVisible) {
            return;
        }
        isPageVisible = visible;
        onVisibleChanged(visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setTitle only stores the text and getRightView returns null.
        mView = null;
        base_title = null;
        base_right = null;
    }

    // 子类在 onDestroy 中仍可使用绑定的视图, 之后再解除绑定
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Does nothing if registerEvent was never called, because BusManager unregisters only
        // recorded objects.
        BusManager.unregister(this);
    }

    /**
     * Stores the title for the next onCreateView and updates the live view if one exists.
     */
    public void setTitle(String title) {
        this.title = title;
        if (base_title != null) {
            base_title.setText(title);
        }
    }

    public void showTitleBar(boolean show) {
        isShowTitleBar = show;
    }

    public void showStatusBar(boolean show) {
        isShowStatusBar = show;
    }

    public View getRightView(ViewType type) {
        // Only the TextView type makes the right view visible; null is returned before the view
        // exists or after it is destroyed.
        if (type == ViewType.TextView && base_right != null) {
            base_right.setVisibility(View.VISIBLE);
        }
        return base_right;
    }

    public void registerEvent() {
        BusManager.register(this);
    }

    public void postEvent(EventMessenger event) {
        BusManager.postEvent(event);
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * ContainerActivity calls this to forward window focus changes.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
