/*
 * Daily sign-in popup that shows seven weekly coin slots, the user's points total and a reminder
 * switch. initView parses the point tables from app.me, fetches sign info and then draws the
 * slots. A button tap signs for the next slot's points. On the seventh slot (six signed, today not
 * yet signed) a six-slot wheel picks a random slot whose points are used instead. Each sign
 * reloads sign info before posting, reloads it again afterwards, and then refreshes
 * app.me.integral and the UI. Callbacks and click handlers share signInfo, signFen, lunPanFen and
 * lunPanIndex.
 */
package com.mall.liveshop.ui.main.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cretin.www.wheelsruflibrary.listener.RotateListener;
import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiCommon;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SignInPopWindow extends BasePopWindow {
    @BindView(R.id.wheelSurfView2)
    WheelSurfView wheelSurfView2;
    @BindView(R.id.tv_jifen) TextView tv_jifen;
    @BindView(R.id.iv_jifen_1) ImageView iv_jifen_1;
    @BindView(R.id.iv_jifen_2) ImageView iv_jifen_2;
    @BindView(R.id.iv_jifen_3) ImageView iv_jifen_3;
    @BindView(R.id.iv_jifen_4) ImageView iv_jifen_4;
    @BindView(R.id.iv_jifen_5) ImageView iv_jifen_5;
    @BindView(R.id.iv_jifen_6) ImageView iv_jifen_6;
    @BindView(R.id.iv_jifen_7) ImageView iv_jifen_7;
    @BindView(R.id.iv_image) ImageView iv_image;
    @BindView(R.id.iv_sign_tixing) ImageView iv_sign_tixing;

    /**
     * Zero-based wheel slot written by rotateEnd and read by btn_sign_Click only when its view is
     * null.
     */
    private int lunPanIndex = 0;
    /**
     * Latest server sign state. It stays null until the first getSignInfo callback, and
     * btn_sign_Click checks for that.
     */
    private SignInfoBean signInfo;
    private int weekIndex;
    /**
     * Per-slot sign points, indexed by the signed-days count, with a trailing 0.0 appended in
     * initView.
     */
    private List<Double> signFen;
    /**
     * Six-slot arrays parsed in step from IntegralsSeven. lunPanFen holds the wheel points for
     * each slot.
     */
    private double[] lunPanFen;
    private double[] luckFen;

    /**
     * Mirrors app.me.isNeedRemind == 1 and is flipped only after the server answers the toggle
     * request.
     */
    private boolean isQiandaoTiXing;

    public SignInPopWindow(Activity context) {
        super(context);
    }

    /**
     * Gold and gray coin images. Index i belongs to iv_jifen_(i+1), so both arrays need seven
     * entries.
     */
    private int[] signed = {
            R.drawable.icon_goldcoin01,
            R.drawable.icon_goldcoin02,
            R.drawable.icon_goldcoin03,
            R.drawable.icon_goldcoin04,
            R.drawable.icon_goldcoin05,
            R.drawable.icon_goldcoin06,
            R.drawable.icon_goldcoin07,
    };
    private int[] unsign = {
            R.drawable.icon_graycoin01,
            R.drawable.icon_graycoin02,
            R.drawable.icon_graycoin03,
            R.drawable.icon_graycoin04,
            R.drawable.icon_graycoin05,
            R.drawable.icon_graycoin06,
            R.drawable.icon_graycoin07,
    };

    /**
     * Wheel slot images read by index up to the wheel colour count, so this must hold at least six
     * entries.
     */
    private int[] panItemImage = {
            R.drawable.ic_sign_pan_item_1,
            R.drawable.ic_sign_pan_item_2,
            R.drawable.ic_sign_pan_item_3,
            R.drawable.ic_sign_pan_item_4,
            R.drawable.ic_sign_pan_item_5,
            R.drawable.ic_sign_pan_item_6,
    };


    @Override
    public int getLayoutId() {
        // Set before the layout is returned, so the popup is full screen and cannot be dismissed
        // by tapping outside it.
        mIsOutsideClose = false;
        mIsFullScreen = true;
        return R.layout.signin_pop_window;
    }

    @Override
    public void initView() {

        signFen = new ArrayList<>();
        // The fixed size of six means an IntegralsSeven string with more than six comma items
        // throws in the loop below.
        lunPanFen = new double[6];
        luckFen = new double[6];
        weekIndex = getWeekIndex();

        // 每项由 "-" 分隔: 轮盘积分-幸运值
        String[] panFen = app.me.IntegralsSeven.split(",");
        // Example: "5-10,8-20" gives lunPanFen[0]=5, luckFen[0]=10, lunPanFen[1]=8 and
        // luckFen[1]=20. An item without "-" throws on parts[1].
        for (int i = 0; i < panFen.length; i++) {
            String[] parts = panFen[i].split("-");
            lunPanFen[i] = Double.parseDouble(parts[0]);
            luckFen[i] = Double.parseDouble(parts[1]);
        }

        isQiandaoTiXing = app.me.isNeedRemind == 1;
        if (isQiandaoTiXing) {
            iv_sign_tixing.setImageResource(R.drawable.btn_open);
        } else {
            iv_sign_tixing.setImageResource(R.drawable.btn_close);
        }

        // Runs asynchronously. A null bean, or app.me being null when the result arrives, leaves
        // signInfo and the slots untouched.
        ApiCommon.getSignInfo((res) -> {
            SignInfoBean bean = JsonUtils.convert(res.data.toString(), SignInfoBean.class);
            if (bean == null) {
                return;
            }

            if (app.me == null) {
                return;
            }
            signInfo = bean;

            // Example: "1,2,3,4,5,6" becomes [1,2,3,4,5,6,0.0]. The list is cleared first so
            // repeated loads don't append.
            String[] signfens = app.me.integralsOneToSix.split(",");
            signFen.clear();
            for (int i = 0; i < signfens.length; i++) {
                signFen.add(Double.parseDouble(signfens[i]));
            }
            // Keeps signFen.get(signedTimes) in range when signedTimes equals the number of parsed
            // values, for example 6 gives 0.0.
            signFen.add(0.0);

            updateUI();
        });

    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the result is 0 for Sunday and 6 for
     * Saturday.
     */
    public int getWeekIndex() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 6;
        }
        return w;
    }

    /**
     * Resets all seven slots to gray, then turns the first signedTimes slots gold. For example,
     * signedTimes 3 golds slots 1 to 3. Indexes past 6 fall through the switch. The null checks
     * cover views cleared by unbind before a late callback arrives. signInfo must already be set.
     */
    private void updateUI() {
        if (iv_jifen_1 != null) iv_jifen_1.setImageResource(unsign[0]);
        if (iv_jifen_2 != null) iv_jifen_2.setImageResource(unsign[1]);
        if (iv_jifen_3 != null) iv_jifen_3.setImageResource(unsign[2]);
        if (iv_jifen_4 != null) iv_jifen_4.setImageResource(unsign[3]);
        if (iv_jifen_5 != null) iv_jifen_5.setImageResource(unsign[4]);
        if (iv_jifen_6 != null) iv_jifen_6.setImageResource(unsign[5]);
        if (iv_jifen_7 != null) iv_jifen_7.setImageResource(unsign[6]);
        for (int i = 0; i < signInfo.signedTimes; i++) {
            switch (i) {
                case 0:
                    if (iv_jifen_1 != null) iv_jifen_1.setImageResource(signed[0]);
                    break;
                case 1:
                    if (iv_jifen_2 != null) iv_jifen_2.setImageResource(signed[1]);
                    break;
                case 2:
                    if (iv_jifen_3 != null) iv_jifen_3.setImageResource(signed[2]);
                    break;
                case 3:
                    if (iv_jifen_4 != null) iv_jifen_4.setImageResource(signed[3]);
                    break;
                case 4:
                    if (iv_jifen_5 != null) iv_jifen_5.setImageResource(signed[4]);
                    break;
                case 5:
                    if (iv_jifen_6 != null) iv_jifen_6.setImageResource(signed[5]);
                    break;
                case 6:
                    if (iv_jifen_7 != null) iv_jifen_7.setImageResource(signed[6]);
                    break;
            }
        }

        if (tv_jifen != null) tv_jifen.setText("" + signInfo.integral);

        // The wheel replaces the plain image only on the seventh slot: six days signed and today
        // not yet signed.
        if (signInfo.signedTimes == 6 && signInfo.isSign == 0) {
            iv_image.setVisibility(View.GONE);
            initWheelSurfView();
        } else {
            iv_image.setVisibility(View.VISIBLE);
            iv_image.setOnClickListener((v) -> {

            });
        }

    }


    /**
     * Builds a six-slot image wheel with alternating colours and empty labels. The six-element
     * colours array sets how many images are decoded.
     */
    public void initWheelSurfView() {

        Integer[] colors = new Integer[]{
                Color.parseColor("#ec859f"), Color.parseColor("#fde162"),
                Color.parseColor("#ec859f"), Color.parseColor("#fde162"),
                Color.parseColor("#ec859f"), Color.parseColor("#fde162")
        };
        String[] des = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
        };

        List<Bitmap> mListBitmap = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap src = (BitmapFactory.decodeResource(app.getContext().getResources(), panItemImage[i]));
            mListBitmap.add(src);
        }

        // rotateBitmaps returns a new list, which replaces the decoded one before it is given to
        // the builder.
        mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap);

        WheelSurfView.Builder build = new WheelSurfView.Builder()
                .setmColors(colors)
                .setmDeses(des)
                .setmIcons(mListBitmap)
                .setmType(1) // 图片模式
                .setmTypeNum(6) // 六格
                .build();
        wheelSurfView2.setConfig(build);
        wheelSurfView2.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView goImg) {
                // The spin starts only from the confirm button. Cancelling leaves the wheel still
                // and nothing is signed.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("温馨提示");
                builder.setMessage("确定要转轮盘签到?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nextInt(6)+1 gives a 1-based slot from 1 to 6, which is the form
                        // startRotate takes. rotateEnd subtracts 1 to get back to an array index.
                        int position = new Random().nextInt(6) + 1;
                        wheelSurfView2.startRotate(position);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int position, String des) {
                // Example: position 4 gives lunPanIndex 3. Passing a null view makes
                // btn_sign_Click take lunPanFen[3] instead of signFen.
                lunPanIndex = position - 1;
                btn_sign_Click(null);
            }
        });
    }

    @OnClick(R.id.btn_close)
    public void btn_close_Click(View view) {
        close();
    }

    @OnClick(R.id.btn_sign)
    public void btn_sign_Click(View view) {
        // Nothing to sign with until the first sign info has arrived.
        if (signInfo == null) return;
        // The points are fixed from the current signInfo before the server is asked again.
        // Example: signedTimes 3 with isSign 0 gives signFen[3]; with isSign 1 it gives
        // signFen[2].
        double sign_fen;
        if (view != null) {
            if (signInfo.isSign == 1) {
                sign_fen = signFen.get(signInfo.signedTimes - 1); // 已签到应减1
            } else {
                sign_fen = signFen.get(signInfo.signedTimes);
            }
        } else {
            sign_fen = lunPanFen[lunPanIndex];
        }

        // Reloads sign info so signLogic checks isSign against the server's current answer rather
        // than the state loaded when the popup opened.
        ApiCommon.getSignInfo((res) -> {
            SignInfoBean bean = JsonUtils.convert(res.data.toString(), SignInfoBean.class);
            if (bean == null) {
                return;
            }

            signInfo = bean;

            signLogic(sign_fen);
        });
    }

    /**
     * Posts a sign only while the latest signInfo says today is unsigned, otherwise shows the
     * already-signed toast. After the post it reloads sign info and pushes the new total into
     * app.me.
     */
    public void signLogic(double fen) {

        getWeekIndex();
        if (this.signInfo != null) {
            if (this.signInfo.isSign == 1) {
                ToastUtils.showShort("今日已签到!");
            } else {
                ApiCommon.doSign(app.me.userId, fen, (obj) -> {
                    String json = obj.toString();
                    HttpResponse res = JsonUtils.convert(json, HttpResponse.class);
                    if (res == null) {
                        return;
                    }
                    // The success toast needs code 200, but any parsed response still leads to the
                    // reload below.
                    if (res.code == 200) {
                        ToastUtils.showShort("签到成功!");
                    }
                    ApiCommon.getSignInfo((res1) -> {
                        SignInfoBean bean = JsonUtils.convert(res1.data.toString(), SignInfoBean.class);
                        if (bean == null) {
                            return;
                        }

                        signInfo = bean;
                        // Copies the new total into the shared user object so other code reading
                        // app.me sees it.
                        app.me.integral = bean.integral;

                        updateUI();
                    });

                });
            }
        }
    }

    @OnClick(R.id.iv_sign_tixing)
    public void iv_sign_tixing_Click(View view) {
        // Sends the opposite of the current state. The local flag and icon change only once a
        // response parses.
        int need = isQiandaoTiXing ? 0 : 1;

        ApiCommon.isNeedQianDao(app.me.userId, need, (obj) -> {
            HttpResponse res = JsonUtils.convert(obj.toString(), HttpResponse.class);
            if (res == null) {
                return;
            }
            isQiandaoTiXing = !isQiandaoTiXing;

            app.me.isNeedRemind = isQiandaoTiXing ? 1 : 0;
            if (app.me.isNeedRemind != 0) {
                iv_sign_tixing.setImageResource(R.drawable.btn_open);
            } else {
                iv_sign_tixing.setImageResource(R.drawable.btn_close);
            }

        });
    }

    /**
     * Shape of the sign-info JSON. signedTimes drives the coin slots and the index into signFen,
     * and isSign decides between signing and the already-signed toast.
     */
    public class SignInfoBean {
        public int signedTimes; // 签到次数
        public int isSign; // 0:未签到, 1:已签到
        public double integral; // 积分总额
        public int numberSigned;
    }
}
