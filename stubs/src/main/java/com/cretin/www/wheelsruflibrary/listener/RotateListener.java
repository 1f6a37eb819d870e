// Stand-in for WheelSurfView's RotateListener: callbacks around one turn of the wheel.
package com.cretin.www.wheelsruflibrary.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {
    void rotateBefore(ImageView goImg);

    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int position, String des);
}
