/*
 * Draws a horizontal battery gauge: a rounded white body clipped around a green fill sized to the
 * charge percent, a flash icon centred in the body, a terminal nub and a plug bitmap on the right,
 * and particles configured over the unfilled part. setBatteryStatus chooses the drawing mode,
 * resets shared timing fields and starts the animators, whose update listeners store a fraction
 * and invalidate so onDraw repaints. onDraw recomputes the plug width every frame before
 * delegating to drawCharging or drawQuickCharging, which both read it. Gaining window focus
 * re-applies the current status, while losing focus or detaching calls reset to cancel the
 * animators.
 */
package com.belrerel.charge.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.belrerel.charge.R;
import com.belrerel.charge.view.particle.Particle;
import com.belrerel.charge.view.particle.ParticleSystem;
import com.belrerel.charge.view.particle.initializers.ParticleInitializer;

import java.util.Random;

public class BatteryChargeBar extends FrameLayout {
    public final static String TAG = BatteryChargeBar.class.getSimpleName();

    /**
     * Picks both the draw path in onDraw and which animators setBatteryStatus starts.
     */
    public enum BatteryChargeStatus {
        CHARGING,       //充电状态充电流动动画
        QUICK_CHARGE //快速充电充电波纹动画和充电流动动画
    }

    private BatteryChargeStatus mBatteryChargeStatus = BatteryChargeStatus.CHARGING;
    private int mColorBorder = 0xFFFFFFFF;
    private int mColorPercentCharging = 0xFF0ACD1C;
    private int mBorderWidth = 10;
    private int mBorderCornerRadius = 10;
    private int mPositiveBarWidth = 30;
    private int mPositiveBarHeight = 70;
    private int mBatteryPercent = 20;
    private int mBatteryPercentMax = 100;
    /**
     * Multiplied in onDraw by the view height minus horizontal padding, so the plug grows with the
     * view; the product overwrites mChargePlugWidth each frame.
     */
    private float mChargePlugWidthRatio = 0.4f;//充电插头占View的比例
    private int mChargePlugWidth = 0;      //充电插头的宽度
    private int mChargeTipWidth = 25;        //充电边缘宽度
    private int mChargeTipHeight = 50;      //充电边缘高度
    private int mChargeTipCornerRadius = 2;

    private int mChargingAnimRecWidth = 10;
    private int mFlashHeight = 82;
    private int mFlashTextGap = 10;
    private int mTextSize = 50;
    private Paint mBorderPaint;
    private Paint mPercentPaint;
    private Bitmap mBitmapFlash;
    private Bitmap mBitmapChargeBar;
    /**
     * Guards the one-time particle emission in onDraw so it starts only on the first draw.
     */
    private boolean isFirst = true;

    /**
     * Scale factor for the quick-charge terminal and tip: 1.0 at rest, rising to 1.0 + ADD_SHADE,
     * i.e. 1.2, as the shade animation ends.
     */
    private float mQuickChargeShadeFraction = 1.0f;
    private float mChargeRecIndicatorFraction = 0f;//充电状态充电标签移动百分比

    public final static int DEFAULT_QUICK_CHARGE_SHADE_TIME = 2000;
    public final static int DEFAULT_CYCLE_TIME = 3000;
    public final static int CHARGE_PROGRESS_REC_WIDTH = 5;
    /**
     * Extra growth added on top of 1.0 by the shade animator, so at fraction 0.5 the scale is 1.1.
     */
    public final static float ADD_SHADE = 0.2f;

    private int mQuickChargeShadeTime = DEFAULT_QUICK_CHARGE_SHADE_TIME;//快速充电的动画时间
    private int mChargeCycleTime = DEFAULT_CYCLE_TIME;//充电动画周期的时间

    private ValueAnimator mChargeProgressAnim;
    private ValueAnimator mQuickChargeShadeAnim;

    public BatteryChargeBar(Context context) {
        super(context);
        init();
    }

    public BatteryChargeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryChargeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ParticleSystem particleSystem;

    private void init() {
        // FrameLayout is a ViewGroup, which skips onDraw unless this flag is cleared; without it
        // nothing here would be painted.
        setWillNotDraw(false);
        mChargingAnimRecWidth = dp2Px(CHARGE_PROGRESS_REC_WIDTH);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mPercentPaint = new Paint();
        mPercentPaint.setAntiAlias(true);
        mBitmapFlash = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flash);
        mBitmapChargeBar = BitmapFactory.decodeResource(getResources(), R.drawable.ic_chargebar);
        // These setters convert their dp arguments to pixels, replacing the pixel defaults in the
        // field declarations; setFlashHeight stores its value unconverted.
        setBorderCornerRadius(5);
        setPositiveBarWidth(10);
        setPositiveBarHeight(30);
        setChargeTipWidth(8);
        setChargeTipHeight(20);
        setChargeTipCornerRadius(2);
        setChargingAnimRecWidth(5);
        setFlashHeight(82);
        setFlashTextGap(5);


        particleSystem = new ParticleSystem(this, 50,
                getResources().getDrawable(R.drawable.red), 2500);
        // Each new particle gets one of three drawables at random, rasterised into an ARGB_8888
        // bitmap at the drawable's intrinsic size.
        particleSystem.addInitializer(new ParticleInitializer() {
            @Override
            public void initParticle(Particle p, Random r) {
                int i = new Random().nextInt(3);
                // 每次随机drawable画每个particle
                if (i == 0) {
                    Drawable smiley = getResources().getDrawable(R.drawable.red);
                    Bitmap bitmap = Bitmap.createBitmap(smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    smiley.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    smiley.draw(canvas);
                    p.mImage = bitmap;
                }
                if (i == 1) {
                    Drawable smiley = getResources().getDrawable(R.drawable.yellow);
                    Bitmap bitmap = Bitmap.createBitmap(smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    smiley.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    smiley.draw(canvas);
                    p.mImage = bitmap;
                }
                if (i == 2) {
                    Drawable smiley = getResources().getDrawable(R.drawable.green);
                    Bitmap bitmap = Bitmap.createBitmap(smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    smiley.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    smiley.draw(canvas);
                    p.mImage = bitmap;
                }
            }
        });

        particleSystem.setScaleRange(0.5f, 1.5f);
        particleSystem.setSpeedModuleAndAngleRange(0.01f, 0.09f, 135, 225);
        particleSystem.setFadeOut(3000, new AccelerateInterpolator());
        // Initial emitter bounds only; onDraw and drawCharging replace them once the view's size
        // is known.
        particleSystem.configureEmiter(0, 1000, 0, 500);
    }

    /**
     * 设置当前电量百分比
     */
    public void setBatteryPercent(int percent) {
        // No clamping: the fill width in drawCharging scales linearly with this value, and
        // anything wider than the body is cut off by its clip path.
        mBatteryPercent = percent;
        invalidate();
    }

    /**
     * 设置电池的状态
     */
    public void setBatteryStatus(BatteryChargeStatus batteryChargeStatus) {
        // Both branches call reset first, so repeated calls start from the default cycle time and
        // rectangle width instead of compounding the halving and doubling.
        mBatteryChargeStatus = batteryChargeStatus;
        switch (mBatteryChargeStatus) {
            case CHARGING:
                reset();
                getChargeProgressAnim().setDuration(mChargeCycleTime);
                startProgressAnim();
                break;
            case QUICK_CHARGE:
                reset();
                // After reset this doubles the dp-derived width, e.g. 15 px becomes 30 px at
                // density 3.
                mChargingAnimRecWidth = mChargingAnimRecWidth * 2;
                // Halves the loop period from 3000 ms to 1500 ms; the duration must be set on the
                // animator before it is started to take effect.
                mChargeCycleTime = (int) (mChargeCycleTime * 0.5);

                getChargeProgressAnim().setDuration(mChargeCycleTime);
                startProgressAnim();
                startQuickShadeAnim();
                break;
            default:
                break;
        }
    }

    /**
     * 流动充电的动画
     */
    public void startProgressAnim() {
        ValueAnimator valueAnimator = getChargeProgressAnim();
        // The running check keeps a second call from restarting the loop mid-cycle.
        if (!valueAnimator.isRunning()) {
            valueAnimator.start();
        }
    }


    /**
     * Creates the animator lazily on first use and reuses it afterwards, so reset can cancel the
     * same instance that startProgressAnim started.
     */
    private ValueAnimator getChargeProgressAnim() {
        if (mChargeProgressAnim == null) {
            mChargeProgressAnim = ValueAnimator.ofFloat(1.0f);
            // Loops until cancelled by reset; each frame stores the animated fraction (0 to 1
            // after the accelerate-decelerate curve) and invalidates.
            mChargeProgressAnim.setRepeatCount(ValueAnimator.INFINITE);
            mChargeProgressAnim.setDuration(mChargeCycleTime);
            mChargeProgressAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mChargeProgressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mChargeRecIndicatorFraction = animation.getAnimatedFraction();
                    invalidate();
                }
            });

        }
        return mChargeProgressAnim;
    }


    /**
     * 快速充电提示线条的动画
     */
    public void startQuickShadeAnim() {
        ValueAnimator quickShadeAnim = getQuickChargeShadeAnim();
        if (!quickShadeAnim.isRunning()) {
            quickShadeAnim.start();
        }
    }


    /**
     * Lazily built like the progress animator but without a repeat count, so it plays once; the
     * fraction then stays at 1.2 until reset sets it back to 1.0.
     */
    private ValueAnimator getQuickChargeShadeAnim() {
        if (mQuickChargeShadeAnim == null) {
            mQuickChargeShadeAnim = ValueAnimator.ofFloat(1.0f);
            mQuickChargeShadeAnim.setDuration(mQuickChargeShadeTime);
            mQuickChargeShadeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mQuickChargeShadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mQuickChargeShadeFraction = 1.0f + ADD_SHADE * animation.getAnimatedFraction();
                    invalidate();
                }
            });
        }
        return mQuickChargeShadeAnim;
    }

    /**
     * Stops both animators and restores the default cycle time, rectangle width and shade scale;
     * calling it lazily creates the animators if they do not exist yet.
     */
    public void reset() {
        ValueAnimator valueAnimator = getChargeProgressAnim();
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        mChargeCycleTime = DEFAULT_CYCLE_TIME;
        mChargingAnimRecWidth = dp2Px(CHARGE_PROGRESS_REC_WIDTH);
        ValueAnimator quickAnim = getQuickChargeShadeAnim();
        if (quickAnim.isRunning()) {
            quickAnim.cancel();
        }
        mQuickChargeShadeFraction = 1.0f;
        invalidate();
    }

    public void setBorderCornerRadius(int borderCornerRadius) {
        mBorderCornerRadius = dp2Px(borderCornerRadius);
        invalidate();
    }

    /**
     * No invalidate here, so the new width appears on the next draw.
     */
    public void setPositiveBarWidth(int positiveBarWidth) {
        mPositiveBarWidth = dp2Px(positiveBarWidth);
    }

    public void setPositiveBarHeight(int positiveBarHeight) {
        mPositiveBarHeight = dp2Px(positiveBarHeight);
        invalidate();
    }


    public void setChargeTipWidth(int chargeTipWidth) {
        mChargeTipWidth = dp2Px(chargeTipWidth);
    }

    public void setChargeTipHeight(int chargeTipHeight) {
        mChargeTipHeight = dp2Px(chargeTipHeight);
    }

    public void setChargeTipCornerRadius(int chargeTipCornerRadius) {
        mChargeTipCornerRadius = dp2Px(chargeTipCornerRadius);
    }

    public void setChargingAnimRecWidth(int chargingAnimRecWidth) {
        mChargingAnimRecWidth = dp2Px(chargingAnimRecWidth);
    }

    /**
     * Stored as raw pixels, unlike most setters here, and used directly as the flash bitmap's
     * drawn height.
     */
    public void setFlashHeight(int flashHeight) {
        mFlashHeight = flashHeight;
    }

    public void setFlashTextGap(int flashTextGap) {
        mFlashTextGap = dp2Px(flashTextGap);
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animators so their update listeners stop invalidating a detached view, then
        // stops the particle system.
        reset();
        if (particleSystem != null) {
            particleSystem.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Regaining focus restarts the animations for whatever status was last set; losing it
            // stops them through reset.
            setBatteryStatus(mBatteryChargeStatus);
        } else {
            reset();
        }
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.625 gives 13.125 + 0.5 = 13.625, truncated to
     * 13.
     */
    private int dp2Px(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Despite their names, these two hold the right and bottom content edges, not padding
        // amounts.
        int paddingRight = getWidth() - getPaddingRight();
        int paddingBottom = getHeight() - getPaddingBottom();

        //通过自定义比例计算插头的宽度 根据View的高度为基准
        mChargePlugWidth = (int) ((getHeight() - getPaddingRight() - getPaddingLeft()) * mChargePlugWidthRatio);

        if (particleSystem != null) {
            // Resets the emitter bounds from the left edge to the plug's left edge; drawCharging
            // narrows them again to the unfilled area.
            particleSystem.configureEmiter(0, paddingRight - mChargePlugWidth, 0, paddingBottom - paddingTop);
        }
        if (isFirst) {
            particleSystem.emitWithGravity(this, 3, 20);
            isFirst = false;
        }

        switch (mBatteryChargeStatus) {
            case CHARGING:
                drawCharging(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            case QUICK_CHARGE:
                drawQuickCharging(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the body twice in effect: once as a white rounded rectangle, then a green fill clipped
     * to the same rounded shape so the fill's corners match the border.
     */
    private void drawCharging(Canvas canvas, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        //绘制适配不同电量的白色边框
        RectF rectFBorderDischarge = new RectF(paddingLeft,
                paddingTop,
                paddingRight - mPositiveBarWidth - mChargePlugWidth,
                paddingBottom);
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(mColorBorder);
        canvas.drawRoundRect(rectFBorderDischarge, mBorderCornerRadius, mBorderCornerRadius, mBorderPaint);

        //在圆角边框内绘制表示电量的填充
        canvas.save();
        float[] radioBorder = {mBorderCornerRadius, mBorderCornerRadius, mBorderCornerRadius, mBorderCornerRadius,
                mBorderCornerRadius, mBorderCornerRadius, mBorderCornerRadius, mBorderCornerRadius};
        RectF rectFBorderInner = new RectF(paddingLeft,
                paddingTop,
                paddingRight - mPositiveBarWidth - mChargePlugWidth,
                paddingBottom);
        Path pathBorder = new Path();
        pathBorder.addRoundRect(rectFBorderInner, radioBorder, Path.Direction.CW);
        canvas.clipPath(pathBorder);
        //获取内层电池电量图的百分比的宽度
        int totalWidth = getWidth() - getPaddingRight() - getPaddingLeft() - mPositiveBarWidth - mChargePlugWidth;
        Path pathInner = new Path();
        // Multiplying before dividing keeps integer precision: 490 * 20 / 100 = 98 px of fill.
        int width = totalWidth * mBatteryPercent / mBatteryPercentMax;
        RectF rectF = new RectF(paddingLeft, paddingTop, paddingLeft + width, paddingBottom);
        pathInner.addRect(rectF, Path.Direction.CW);
        mPercentPaint.setStyle(Paint.Style.FILL);
        mPercentPaint.setColor(mColorPercentCharging);
        canvas.drawPath(pathInner, mPercentPaint);

        int lightWidth = totalWidth - width;

        //粒子只在未充满的区域内发射
        if (particleSystem != null) {
            // Starts the emitter at the fill's right edge, so with 98 px filled it covers x from
            // 98 to the plug's left edge.
            particleSystem.configureEmiter(width, paddingRight - mChargePlugWidth, 0, paddingBottom - paddingTop);
        }

        //绘制闪电标志

        //根据闪电图片的宽高比计算出想要显示的宽度
        int flashWidth = (int) (mBitmapFlash.getWidth() * 1.0f / mBitmapFlash.getHeight() * mFlashHeight);
        int widthHalf = (mFlashTextGap + flashWidth) / 2;
        // Centres the flash plus gap horizontally in the area left of the plug and vertically in
        // the content area; it is drawn inside the clip so it never spills past the body.
        float flashStartX = (paddingLeft + paddingRight - mChargePlugWidth) / 2 - widthHalf;
        RectF rectFlash = new RectF(
                flashStartX,
                (paddingTop + paddingBottom) / 2 - mFlashHeight / 2,
                flashWidth + flashStartX,
                (paddingTop + paddingBottom) / 2 + mFlashHeight / 2);
        canvas.drawBitmap(mBitmapFlash, null, rectFlash, mBorderPaint);

        // Drops the rounded clip before drawing the nub and plug, which lie outside the body.
        canvas.restore();

        //绘制右边圆角矩形
        float[] radio = {0, 0, mBorderCornerRadius, mBorderCornerRadius, mBorderCornerRadius, mBorderCornerRadius, 0, 0};
        float startX = paddingRight - mPositiveBarWidth - mChargePlugWidth;
        RectF dischargePositiveBar = new RectF(startX,
                getHeight() / 2 - mPositiveBarHeight / 2,
                mPositiveBarWidth + startX,
                getHeight() / 2 + mPositiveBarHeight / 2);
        Path path = new Path();
        path.addRoundRect(dischargePositiveBar, radio, Path.Direction.CW);
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(mColorBorder);
        canvas.drawPath(path, mBorderPaint);
        canvas.save();
        canvas.restore();

        //绘制插头标志
        float startChargeX = paddingRight - mChargePlugWidth;
        mBorderPaint.setStyle(Paint.Style.FILL);
        // The plug rectangle starts at mid-height and is as tall as the plug is wide, extending 5
        // px left so it overlaps the nub edge.
        RectF rectFCharge = new RectF(startChargeX - 5, getHeight() / 2, paddingRight, getHeight() / 2 + mChargePlugWidth);
        canvas.drawBitmap(mBitmapChargeBar, null, rectFCharge, mBorderPaint);
    }

    /**
     * 绘制快速充电时的晕圈动画
     */
    private void drawQuickCharging(Canvas canvas, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Draws the normal gauge first, then paints an enlarged nub and a green tip over it, so
        // these layers sit on top.
        drawCharging(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom);
        //绘制右边圆角矩形
        float[] radio = {0, 0, mBorderCornerRadius, mBorderCornerRadius, mBorderCornerRadius, mBorderCornerRadius, 0, 0};
        float startX = paddingRight - mPositiveBarWidth - mChargePlugWidth;
        // The nub is scaled around the view's vertical centre; e.g. a 90 px high nub at scale 1.2
        // spans 108 px.
        RectF dischargePositiveBar = new RectF(startX,
                getHeight() / 2 - mPositiveBarHeight * mQuickChargeShadeFraction / 2,
                mPositiveBarWidth * mQuickChargeShadeFraction + startX,
                getHeight() / 2 + mPositiveBarHeight * mQuickChargeShadeFraction / 2);
        Path path = new Path();
        path.addRoundRect(dischargePositiveBar, radio, Path.Direction.CW);
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(mColorBorder);
        canvas.drawPath(path, mBorderPaint);

        //绘制充电提示的竖直线
        RectF chargeTip = new RectF(startX - mBorderWidth,
                getHeight() / 2 - mChargeTipHeight * mQuickChargeShadeFraction / 2,
                startX - mBorderWidth + mChargeTipWidth * mQuickChargeShadeFraction,
                getHeight() / 2 + mChargeTipHeight * mQuickChargeShadeFraction / 2);
        Path chargeTipPath = new Path();
        float radioChargeTip[] = {mChargeTipCornerRadius, mChargeTipCornerRadius, mChargeTipCornerRadius, mChargeTipCornerRadius,
                mChargeTipCornerRadius, mChargeTipCornerRadius, mChargeTipCornerRadius, mChargeTipCornerRadius};
        chargeTipPath.addRoundRect(chargeTip, radioChargeTip, Path.Direction.CW);
        mBorderPaint.setColor(mColorPercentCharging);
        canvas.drawPath(chargeTipPath, mBorderPaint);
    }

}
