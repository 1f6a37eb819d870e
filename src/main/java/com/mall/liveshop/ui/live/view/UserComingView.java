/*
 * Shows arrival notices one at a time. Nicknames are queued by add, either directly or from bus
 * events with from 1002 received while the view is attached to a window. A main-thread handler
 * starts the first notice one second after the queue goes from empty to one entry, and each
 * finished animation shows the next queued name. isCompleted blocks a new notice while an
 * animation is running.
 */
package com.mall.liveshop.ui.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JObject;
import com.squareup.otto.Subscribe;

import java.util.concurrent.ConcurrentLinkedQueue;

public class UserComingView extends LinearLayout {
    @BindView(R.id.view_root)
    LinearLayout view_root;
    @BindView(R.id.tv_text)
    TextView tv_text;

    /**
     * Pending nicknames in arrival order; show polls this queue only on the main thread, from the
     * handler or an animation callback.
     */
    private ConcurrentLinkedQueue<UserComingBean> list;
    private boolean isCompleted;

    public UserComingView(Context context) {
        super(context);

        init();
    }

    public UserComingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.user_coming_view, this);
        ButterKnife.bind(this, view);

        list = new ConcurrentLinkedQueue<UserComingBean>();
        isCompleted = true;
    }

    public void add(UserComingBean bean) {
        list.add(bean);
        // Only a queue that was empty before this add, with no animation running, schedules a
        // start. Adding a second name while one is waiting leaves size 2 and schedules nothing,
        // because the pending show drains the queue through onAnimationEnd.
        if (list.size() == 1 && isCompleted) {
            mHandler.sendEmptyMessageDelayed(1000, 1000);
        }
    }

    private void show() {
        if (list.isEmpty()) return;
        if (!isCompleted) return;

        UserComingBean bean = list.poll();
        if (tv_text != null)
            tv_text.setText(bean.nickname);

        startAnimator();
    }

    private void reset() {
        isCompleted = true;
    }

    /**
     * Plays three steps in order: a slide in from one view width to the left to 10 dp over 500 ms,
     * a hold there for 800 ms, then a fade from opaque to transparent over 2000 ms, 3.3 s in all.
     */
    private void startAnimator() {
        int screenWidth = UIUtils.getScreenWidth();
        int viewWidth = UIUtils.getViewWidth(this);
        int xPos = UIUtils.dp2px(10);

        ObjectAnimator a1 = ObjectAnimator.ofFloat(this, "translationX", new float[]{-viewWidth, xPos});
        ObjectAnimator a2 = ObjectAnimator.ofFloat(this, "translationX", new float[]{xPos, xPos});
        ObjectAnimator a3 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1, 0});

        a1.setDuration(500);
        a2.setDuration(800);
        a3.setDuration(2000);

        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(a1, a2, a3);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                isCompleted = false;

                setVisibility(View.VISIBLE);

                setAlpha(1f);
                setX(UIUtils.getScreenWidth());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                setVisibility(View.GONE);
                // Clearing the flag before calling show lets it take the next name. On an empty
                // queue show returns and the view stays hidden.
                isCompleted = true;

                show();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        BusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        BusManager.unregister(this);
    }

    @Subscribe
    public void onEventMessage(EventMessenger event) {
        if (event.from == 1002) {
            // Events with from 1002 are cast to JObject, and their nickname field becomes the
            // queued name.
            JObject jo = (JObject) event.obj;
            UserComingBean bean = new UserComingBean();
            bean.nickname = jo.getString("nickname");

            add(bean);
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    show();
                    break;
            }
        }
    };

    public class UserComingBean {
        public String nickname;
    }
}
