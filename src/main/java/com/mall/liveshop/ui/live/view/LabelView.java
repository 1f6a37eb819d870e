/*
 * A tag-like label with a name and a delete button that reports taps over BusManager rather than
 * through listeners. Deleting posts event 1000000 carrying the label's stored position, and
 * tapping the name posts event 1000003 carrying its text. The owner sets the text, position and
 * type after creating the label. A name tap posts nothing while type is still 0.
 */
package com.mall.liveshop.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.utils.log.log;

public class LabelView extends LinearLayout {
    public LabelView(Context context) {
        super(context);
        init();
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // view =========================================
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.label)
    LinearLayout label;
    @BindView(R.id.btn_del)
    TextView btn_del;

    // status ==========================================
    private int position;
    /**
     * Defaults to 0, under which name taps are ignored; any other value makes them post.
     */
    private int type;

    private void init() {
        View view = inflate(getContext(), R.layout.live_label_view, this);
        ButterKnife.bind(this, view);
    }

    public void setText(String text) {
        tv_name.setText(text);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    @OnClick(R.id.btn_del)
    public void btn_del_Click(View view) {
        // Sends the position given through setPosition, or 0 if it was never set.
        BusManager.postEvent(new EventMessenger(1000000, Integer.valueOf(position)));
    }

    @OnClick(R.id.tv_name)
    public void tv_name_Click(View view) {
        log.write("tv_name_Click");
        if (type != 0) {
            String text = "";
            // Falls back to an empty string when the TextView is unbound.
            if (tv_name != null) {
                text = tv_name.getText().toString();
            }
            BusManager.postEvent(new EventMessenger(1000003, text));
        }
    }

    public void setBackground(int resid) {
        if (label != null) {
            label.setBackgroundResource(resid);
        }
    }

    public void hideDelBtn() {
        if (btn_del != null) {
            btn_del.setVisibility(View.GONE);
        }
    }
}
