/*
 * Keypad popup that collects up to six digits and pays an integral order once they match the
 * locally cached password. Each digit button prepends to password, and the delete button removes
 * the newest digit; both then call updatePassword. updatePassword redraws six masked cells,
 * rebuilds the typed string with the oldest digit first and compares it with
 * app.me.integralPayPassword. On a match it calls ApiOrder.JiFenPay with the order id, the digits
 * and the order price. The success callback subtracts the price from app.me.integral, posts an
 * EventMessenger carrying tab_index and closes the popup.
 */
package com.mall.liveshop.ui.jifen.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiOrder;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.order.OrderItemsStatusFragment;

import java.util.ArrayList;
import java.util.List;

//输入兑换密码弹窗
public class JFInputDuiHuanPasswordPopWindow extends BasePopWindow {

    /**
     * Six mask cells, left to right; cell n shows "*" once at least n digits are typed.
     */
    @BindView(R.id.tv_pwd_1) TextView tv_pwd_1;
    @BindView(R.id.tv_pwd_2) TextView tv_pwd_2;
    @BindView(R.id.tv_pwd_3) TextView tv_pwd_3;
    @BindView(R.id.tv_pwd_4) TextView tv_pwd_4;
    @BindView(R.id.tv_pwd_5) TextView tv_pwd_5;
    @BindView(R.id.tv_pwd_6) TextView tv_pwd_6;

    // Newest digit first
    private List<Integer> password = new ArrayList<>();
    /**
     * Order being paid; its id and orderPrice go to the payment request.
     */
    private OrderItemsStatusFragment.ItemInfo itemInfo;
    /**
     * Passed unchanged into the event posted after a successful payment.
     */
    private int tab_index;

    public JFInputDuiHuanPasswordPopWindow(Activity activity, OrderItemsStatusFragment.ItemInfo itemInfo, int tab_index) {
        super(activity);
        this.itemInfo = itemInfo;
        this.tab_index = tab_index;
    }

    @Override
    public int getLayoutId() {
        mIsShowBackground = true;
        return R.layout.jf_input_dui_huan_password_popwindow;
    }

    @OnClick(R.id.btn_forget_duihuan_passowrd)
    public void btn_forget_duihuan_passowrd_Click(View btn) {
    }

    @OnClick(R.id.btn_num_del)
    public void btn_num_del_Click(View btn) {
        if (this.password.size() == 0) {
            return;
        }
        // remove(0) with an int argument removes by index, so the newest digit goes: typing 1, 2,
        // 3 is held as [3, 2, 1] and becomes [2, 1].
        this.password.remove(0);
        updatePassword();
    }

    @OnClick(R.id.btn_num_0)
    public void btn_num_0_Click(View btn) {
        // The cap of six keeps the list within the six mask cells; a seventh tap is ignored
        // without a redraw.
        if (this.password.size() >= 6) {
            return;
        }
        // add(0, 0) inserts the digit 0 at index 0; the other digit handlers differ only in the
        // value inserted.
        this.password.add(0, 0);
        updatePassword();
    }

    @OnClick(R.id.btn_num_1)
    public void btn_num_1_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 1);
        updatePassword();
    }

    @OnClick(R.id.btn_num_2)
    public void btn_num_2_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 2);
        updatePassword();
    }

    @OnClick(R.id.btn_num_3)
    public void btn_num_3_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 3);
        updatePassword();
    }

    @OnClick(R.id.btn_num_4)
    public void btn_num_4_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 4);
        updatePassword();
    }

    @OnClick(R.id.btn_num_5)
    public void btn_num_5_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 5);
        updatePassword();
    }

    @OnClick(R.id.btn_num_6)
    public void btn_num_6_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 6);
        updatePassword();
    }

    @OnClick(R.id.btn_num_7)
    public void btn_num_7_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 7);
        updatePassword();
    }

    @OnClick(R.id.btn_num_8)
    public void btn_num_8_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 8);
        updatePassword();
    }

    @OnClick(R.id.btn_num_9)
    public void btn_num_9_Click(View btn) {
        if (this.password.size() >= 6) {
            return;
        }
        this.password.add(0, 9);
        updatePassword();
    }

    private void updatePassword() {
        if (this.password.size() > 6) {
            return;
        }
        // Every cell is blanked first so that after a delete the freed cell no longer shows a
        // mask.
        if (tv_pwd_1 != null) {
            tv_pwd_1.setText("");
        }
        if (tv_pwd_2 != null) {
            tv_pwd_2.setText("");
        }
        if (tv_pwd_3 != null) {
            tv_pwd_3.setText("");
        }
        if (tv_pwd_4 != null) {
            tv_pwd_4.setText("");
        }
        if (tv_pwd_5 != null) {
            tv_pwd_5.setText("");
        }
        if (tv_pwd_6 != null) {
            tv_pwd_6.setText("");
        }
        // Only the count of digits matters here, so masks fill from the left whatever the digits
        // are.
        for (int i = 0; i < this.password.size(); i++) {
            switch (i) {
                case 0: {
                    if (tv_pwd_1 != null) {
                        tv_pwd_1.setText("*");
                    }
                    break;
                }
                case 1: {
                    if (tv_pwd_2 != null) {
                        tv_pwd_2.setText("*");
                    }
                    break;
                }
                case 2: {
                    if (tv_pwd_3 != null) {
                        tv_pwd_3.setText("*");
                    }
                    break;
                }
                case 3: {
                    if (tv_pwd_4 != null) {
                        tv_pwd_4.setText("*");
                    }
                    break;
                }
                case 4: {
                    if (tv_pwd_5 != null) {
                        tv_pwd_5.setText("*");
                    }
                    break;
                }
                case 5: {
                    if (tv_pwd_6 != null) {
                        tv_pwd_6.setText("*");
                    }
                    break;
                }
            }
        }

        // The digits as typed, leading zeros kept: the newest digit goes last.
        String pwd = "";

        // Each pass prepends index i, so [3, 2, 1] gives "3", then "23", then "123".
        for (int i = 0; i < this.password.size(); i++) {
            switch (i) {
                case 0: {
                    pwd = this.password.get(i) + pwd;
                    break;
                }
                case 1: {
                    pwd = this.password.get(1) + pwd;
                    break;
                }
                case 2: {
                    pwd = this.password.get(2) + pwd;
                    break;
                }
                case 3: {
                    pwd = this.password.get(3) + pwd;
                    break;
                }
                case 4: {
                    pwd = this.password.get(4) + pwd;
                    break;
                }
                case 5: {
                    pwd = this.password.get(5) + pwd;
                    break;
                }
            }
        }

        // Runs after every key, not only at six digits, so a shorter stored password matches as
        // soon as its digits are entered; a null stored password never equals, and then no request
        // is sent.
        if (pwd.equals(app.me.integralPayPassword)) {
            ApiOrder.JiFenPay(itemInfo.id,
                    pwd,
                    itemInfo.orderPrice,
                    (x) -> {
                        // Mirrors the deduction locally, so the cached balance reflects the
                        // payment without reloading the user.
                        app.me.integral -= itemInfo.orderPrice;
                        postEvent(new EventMessenger(1000009, tab_index));
                        close();
                    });
        }
    }

}
