package com.velmemex.cleanmaster.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 动画: the float ad's shake, a short swing about its centre that repeats until the view's animation
 * is cleared.
 */
public class AnimationHelper {

    public static void shakeFloatAd(View view) {
        RotateAnimation shake = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setInterpolator(new CycleInterpolator(2));
        shake.setDuration(1000);
        shake.setStartOffset(1000);
        shake.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shake);
    }
}
