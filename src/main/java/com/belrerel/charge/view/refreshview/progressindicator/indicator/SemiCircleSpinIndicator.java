/*
 * Loading indicator that draws one fixed arc and spins the whole target view to animate it. The
 * arc itself never changes; only the view's rotation moves.
 */
package com.belrerel.charge.view.refreshview.progressindicator.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 半圆旋转
 */
public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // The arc starts at -60 degrees and sweeps 120, so it spans -60 to 60 around the right
        // side of the bounds. With useCenter false no wedge to the centre is drawn.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Rotation goes 0 to 180 to 360 in 600 ms. A repeat count of -1 means it repeats forever,
        // and it is started here before being returned.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
