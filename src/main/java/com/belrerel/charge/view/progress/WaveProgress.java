/*
 * Draws a dial: a ring, a filled disc inside it, and a translucent white wave that fills the disc
 * from the bottom up to the height set by setValue, clipped to the disc. An animator runs in
 * 2-second cycles while the view is attached and feeds a 0-1 phase to onDraw. onDraw rebuilds the
 * wave from the current size on every frame, so the crests slide sideways. The setters only store
 * a value and invalidate.
 */
package com.belrerel.charge.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 波浪进度: a round dial filled with a moving wave up to the value (0-100), inside a ring.
 */
public class WaveProgress extends View {

    /**
     * Ring thickness in dp. onDraw converts it to pixels with the display density, so 4 dp at
     * density 3 is 12 px.
     */
    private static final float RING_WIDTH_DP = 4;
    private static final int WAVE_COLOR = 0x99FFFFFF;

    private int mBgCircleColor = 0xFF4DBBA5;
    private int mCircleColor = 0xFF4DBBA5;
    private float mValue;
    /**
     * Fraction of the current 2-second cycle, from 0 to 1. It shifts the wave by that fraction of
     * one sine period.
     */
    private float mWaveOffset;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();
    private ValueAnimator mWaveAnimator;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The percent the wave rises to, kept within 0-100.
     */
    public void setValue(float value) {
        // Out-of-range input is clamped: 130 becomes 100 and -5 becomes 0.
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setBgCircleColor(int color) {
        mBgCircleColor = color;
        invalidate();
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh animator is made on each attach. The detach handler cancels it and drops the
        // reference, so a detached view gets no more frames.
        mWaveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mWaveAnimator.setDuration(2000);
        mWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnimator.setInterpolator(new LinearInterpolator());
        mWaveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveOffset = animation.getAnimatedFraction();
                invalidate();
            }
        });
        mWaveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWaveAnimator != null) {
            mWaveAnimator.cancel();
            mWaveAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ringWidth = RING_WIDTH_DP * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves room for the ring inside the smaller half-size. For a 300x300 view at density 3,
        // the radius is 150 - 12 = 138.
        float radius = Math.min(cx, cy) - ringWidth;
        // Nothing is drawn before layout, or when the view is too small to hold the ring.
        if (radius <= 0) {
            return;
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(mCircleColor);
        // The stroke is centred at radius + ringWidth/2, so the ring covers radius to radius +
        // ringWidth. Its outer edge touches the shorter side (138 to 150 in the example).
        canvas.drawCircle(cx, cy, radius + ringWidth / 2, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgCircleColor);
        canvas.drawCircle(cx, cy, radius, mPaint);

        // The wave: two sine periods across the dial, shifted by the animation, above a fill that
        // reaches the value's height.
        canvas.save();
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        float left = cx - radius;
        float width = radius * 2;
        // Water line: value 0 puts it at the disc's bottom, 50 at the centre and 100 at the top.
        float waterY = cy + radius - width * mValue / 100f;
        float amplitude = radius / 12;
        mWavePath.reset();
        // The path starts and ends on the disc's bottom edge, so the closed shape fills everything
        // under the wave. The clip trims the corners outside the disc.
        mWavePath.moveTo(left, cy + radius);
        // Takes 41 samples across the diameter, with the phase advancing two full periods from
        // left to right. One full cycle of the offset equals one period, so the animation repeats
        // without a jump.
        for (int i = 0; i <= 40; i++) {
            float x = left + width * i / 40f;
            double phase = 2 * Math.PI * (2f * i / 40f + mWaveOffset);
            mWavePath.lineTo(x, waterY + (float) (amplitude * Math.sin(phase)));
        }
        mWavePath.lineTo(left + width, cy + radius);
        mWavePath.close();
        // The paint is still in FILL style from the disc drawn above.
        mPaint.setColor(WAVE_COLOR);
        canvas.drawPath(mWavePath, mPaint);
        canvas.restore();
    }
}
