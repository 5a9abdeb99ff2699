/*
 * Draws a horizontal battery outline whose fill depends on one of three states: an animated test
 * sweep, a column-by-column recovery animation, or a static recovered fill. setBatteryStatus
 * stores the state and resets both animators. It then either starts the test animator at once, or
 * marks recovery and invalidates so that drawRecovery can size and start the recovery animator
 * once the view has a measured width. Each animator's update listener stores its eased fraction in
 * a field and invalidates, and onDraw passes the padded content box to the draw method for the
 * current state, which turns that fraction into rectangles. Gaining window focus reapplies the
 * stored state, while losing focus or detaching cancels the animators through reset.
 */
package com.belrerel.charge.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.belrerel.charge.R;

/**
 * 说    明：电池恢复动画
 */
public class BatteryRecoveryBar extends View {
    /**
     * Takes the simple name of the nested enum, so the tag string is "RecoveryStatus".
     */
    public static final String TAG = RecoveryStatus.class.getSimpleName();
    private Paint mBorderPaint;
    private Paint mTextPaint;
    /**
     * Default colours for the percent text, the outline with its positive bar, and the fill; the
     * colour setters replace them and request a redraw.
     */
    private int mColorText = Color.WHITE;
    private int mColorBorder = Color.WHITE;
    private int mColorPercent = Color.RED;
    /**
     * These size defaults are raw pixel values, but init overwrites every one of them through the
     * setters with dp-converted values, so none of these numbers reaches a draw.
     */
    private int mBorderWidth = 10;
    private int mBorderCornerRadius = 10;
    private Paint mRightBarPaint;
    private int mPositiveBarWidth = 30;
    private int mPositiveBarHeight = 70;
    /**
     * In the test state the fill reaches mTestPercent / mTestPercentMax of the inner width, and
     * the number itself is printed once the sweep completes.
     */
    private int mTestPercent = 40,
            mTestPercentMax = 100;
    private int mTestIndicatorExtHeight = 20;
    /**
     * Target fill fraction, out of mRecoveryPercentMax, for both the recovery and the recovered
     * states; it also sets how many columns the recovery animation steps through.
     */
    private int mRecoveryedPercent = 90,
            mRecoveryPercentMax = 100;
    /**
     * Only the initial repeat count; drawRecovery replaces it with a width-based count before
     * every start.
     */
    private int mAnimRepeatCount = 10;
    /**
     * One-based position of the column currently growing during recovery; each animator repeat
     * advances it by one item width, and recovery init sets it back to 1.
     */
    private int mIndex = 1;
    private int mAnimRecoveryItemRecWidth = 30;
    private int mRecoveryIndicatorWidth = 30;
    /**
     * Both indicator bitmaps are decoded once in init and scaled into a target rectangle at draw
     * time.
     */
    private Bitmap mBitmapTestIndicator;
    private Bitmap mBitmapRecoveryIndicator;
    /**
     * Shows the recovery indicator only while true; setBatteryStatus sets it, and reset or the
     * animator's end callback clears it.
     */
    private boolean mIsRecoverying = false;
    private boolean mIsTesting = false;
    /**
     * Ensures drawRecovery configures and starts the recovery animator once per reset rather than
     * on every frame.
     */
    private boolean mHasInitRecovery = false;
    private Paint mPercentPaint;
    private Paint mChargePaint;
    private int mTextSize = 50;
    /**
     * Read by both setBatteryStatus and onDraw, so the state chosen here also decides which draw
     * method runs.
     */
    private RecoveryStatus mRecoveryStatus = RecoveryStatus.RECOVERYED;
    private ValueAnimator mBatteryTestAnim;
    /**
     * Starts at 1 so that a test draw before the animator has produced a frame shows the full fill
     * and the text instead of the moving indicator.
     */
    private float mBatteryTestFraction = 1f;
    /**
     * Durations are in milliseconds; the recovery value is the total time, which drawRecovery
     * later splits across the columns.
     */
    private long mBatteryTestDuration = TEST_DURATION;
    /**
     * Starts at 0, so the growing column has no height until the recovery animator delivers its
     * first update.
     */
    private float mBatteryRecoveryFraction = 0f;
    private long mBatteryRecoveryDuration = RECOVERY_DURATION;
    private ValueAnimator mBatteryRecoveryAnim;


    /**
     * Each constructor ends in init, so paints, bitmaps and dp sizes are ready whichever path
     * creates the view; attrs are only passed to the superclass.
     */
    public BatteryRecoveryBar(Context context) {
        super(context);
        init();
    }

    public BatteryRecoveryBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryRecoveryBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every paint is created here once and reused by all draw methods, which set style, colour and
     * width again before each use.
     */
    private void init() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mRightBarPaint = new Paint();
        mRightBarPaint.setAntiAlias(true);
        mPercentPaint = new Paint();
        mPercentPaint.setAntiAlias(true);

        mChargePaint = new Paint();
        mChargePaint.setAntiAlias(true);

        mBitmapTestIndicator = BitmapFactory.decodeResource(getResources(), R.drawable.ic_test_indicator);
        mBitmapRecoveryIndicator = BitmapFactory.decodeResource(getResources(), R.drawable.ic_recovery_indicator);
        // These setters convert dp to pixels using the display density, so the final sizes depend
        // on the device.
        setBorderWidth(5);
        setBorderCornerRadius(5);
        setPositiveBarWidth(10);
        setPositiveBarHeight(30);
        setTestIndicatorExtHeight(10);
        setAnimRecoveryItemRecWidth(15);
        setRecoverIndicatorWidth(20);
    }

    /**
     * Every branch calls reset first, which cancels any running animator and clears the recovery
     * flags before the new state takes over.
     */
    public void setBatteryStatus(RecoveryStatus status) {
        mRecoveryStatus = status;
        switch (mRecoveryStatus) {
            case RECOVERYING:
                reset();
                mIsRecoverying = true;
               // The recovery animator is not started here: invalidate leads to drawRecovery,
               // which starts it because reset has just cleared mHasInitRecovery.
               invalidate();
                break;
            case TEST:
                reset();
                mIsTesting = true;
                // Because reset cancelled the test animator, this start runs the sweep from
                // fraction 0 again.
                startBatteryTest();
                break;
            case RECOVERYED:
                reset();
               invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * Starts only when the animator is idle, so repeated calls do not restart a sweep that is
     * already running.
     */
    public void startBatteryTest() {
        ValueAnimator anim = getBatteryTestAnim();
        if (!anim.isRunning()) {
            anim.start();
        }
    }

    /**
     * Creates the animator lazily and reuses it. Only getAnimatedFraction is read, so the float
     * value passed to ofFloat does not affect the drawing.
     */
    private ValueAnimator getBatteryTestAnim() {
        if (mBatteryTestAnim == null) {
            mBatteryTestAnim = ValueAnimator.ofFloat(1);
            // The duration is taken from the field at creation time; setTestDuration also pushes
            // later changes onto the existing animator.
            mBatteryTestAnim.setDuration(mBatteryTestDuration);
            mBatteryTestAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mBatteryTestAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mBatteryTestFraction = animation.getAnimatedFraction();
                    invalidate();
                }
            });
        }
        return mBatteryTestAnim;
    }

    /**
     * Uses the same idle check as the test start, so calling it while recovery runs has no effect.
     */
    public void startBatteryRecovery() {
        ValueAnimator anim = getBatteryRecoveryAnim();
        if (!anim.isRunning()) {
            anim.start();
        }
    }

    /**
     * The duration and repeat count set here only apply until drawRecovery overwrites both before
     * its start.
     */
    private ValueAnimator getBatteryRecoveryAnim() {
        if (mBatteryRecoveryAnim == null) {
            mBatteryRecoveryAnim = ValueAnimator.ofFloat(1);
            mBatteryRecoveryAnim.setRepeatCount(mAnimRepeatCount);
            mBatteryRecoveryAnim.setDuration(mBatteryRecoveryDuration);
            mBatteryRecoveryAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mBatteryRecoveryAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    mIndex++;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mIsRecoverying = false;
                }
            });
            mBatteryRecoveryAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mBatteryRecoveryFraction = animation.getAnimatedFraction();
                    invalidate();
                }
            });
        }
        return mBatteryRecoveryAnim;
    }

    /**
     * Cancels both animators, creating them if needed, and clears the recovery flags, so the next
     * RECOVERYING draw starts the recovery again. Used on state change, detach and focus loss.
     */
    public void reset() {
        // Fetching through the getters creates both animators if they do not exist yet, so the
        // first reset already allocates them.
        ValueAnimator test = getBatteryTestAnim();
        if (test.isRunning()) {
            test.cancel();
        }
        ValueAnimator recovery = getBatteryRecoveryAnim();
        if (recovery.isRunning()) {
            recovery.cancel();
        }
        mIsRecoverying = false;
        mHasInitRecovery = false;
    }

    /**
     * Only stores the value without redrawing; recovery timing derived from it is recomputed only
     * at the next recovery init after a reset.
     */
    public void setRecoveryedScore(int recovery) {
        mRecoveryedPercent = (recovery);
    }

    /**
     * Border width doubles as the stroke width and as the inset of the inner fill area.
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = dp2Px(borderWidth);
        invalidate();
    }
    public void setBorderCornerRadius(int borderCornerRadius) {
        mBorderCornerRadius = dp2Px(borderCornerRadius);
        invalidate();
    }

    /**
     * Stores the value but does not invalidate, unlike the width and radius setters; the change
     * shows on the next draw.
     */
    public void setPositiveBarWidth(int positiveBarWidth) {
        mPositiveBarWidth = dp2Px(positiveBarWidth);
    }

    public void setPositiveBarHeight(int positiveBarHeight) {
        mPositiveBarHeight = dp2Px(positiveBarHeight);
        invalidate();
    }

    public void setTestIndicatorExtHeight(int testIndicatorExtHeight) {
        mTestIndicatorExtHeight = dp2Px(testIndicatorExtHeight);
    }

    /**
     * Raw value with no redraw. A value above mTestPercentMax makes the fill wider than the inner
     * area, and the clip path cuts it off there.
     */
    public void setTestPercent(int testPercent) {
        mTestPercent = testPercent;
    }

    public void setAnimRecoveryItemRecWidth(int animRecoveryItemRecWidth) {
        mAnimRecoveryItemRecWidth = dp2Px(animRecoveryItemRecWidth);
    }


    /**
     * Updates both the stored field and the animator, creating the animator if needed; the new
     * duration applies from the next start.
     */
    public void setTestDuration(long duration) {
        mBatteryTestDuration = duration;
        getBatteryTestAnim().setDuration(duration);
    }

    /**
     * Only stores the total; drawRecovery divides it among the columns at the next recovery init.
     */
    public void setRecoveryDuration(long duration) {
        mBatteryRecoveryDuration = duration;
    }

    public void setRecoverIndicatorWidth(int recoverIndicatorWidth) {
        mRecoveryIndicatorWidth = dp2Px(recoverIndicatorWidth);
    }

    public void setColorBorder(@ColorInt int colorBorder) {
        mColorBorder = colorBorder;
        invalidate();
    }

    public void setColorText(@ColorInt int colorText) {
        mColorText = colorText;
        invalidate();
    }

    public void setColorPercent(@ColorInt int colorPercent) {
        mColorPercent = colorPercent;
        invalidate();
    }

    /**
     * Taken as pixels without dp conversion, unlike the size setters, and applied only at the next
     * draw.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // On regaining focus the stored state is applied again, which restarts the test sweep or
        // the recovery from the beginning.
        if (hasWindowFocus) {
            setBatteryStatus(mRecoveryStatus);
        } else {
            reset();
        }
    }

    /**
     * dp-->px
     */
    private int dp2Px(int dp) {
        // The added 0.5 rounds to the nearest pixel: with density 1.5, 5 dp gives 7.5 + 0.5 = 8.0,
        // so 8 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // paddingRight and paddingBottom hold the right and bottom edges of the content box, not
        // padding amounts.
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getWidth() - getPaddingRight();
        int paddingBottom = getHeight() - getPaddingBottom();
        int widthContent = getWidth() - getPaddingLeft() - getPaddingRight();
        int heightContent = getHeight() - getPaddingTop() - getPaddingBottom();
        // The view reads only mRecoveryStatus here, so it draws by the stored state whether or not
        // an animator is running.
        switch (mRecoveryStatus) {
            case RECOVERYING:
                drawRecovery(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            case TEST:
                drawTest(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            case RECOVERYED:
                drawRecoveryed(canvas, paddingLeft, paddingTop, paddingRight, paddingBottom);
                break;
            default:
                break;
        }
    }

    /**
     * Sweeps the fill from left to right under a moving indicator, then replaces the indicator
     * with the percent number once the fill reaches its target.
     */
    private void drawTest(Canvas canvas, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        /**
         * draw border
         */
        int extHeight = mTestIndicatorExtHeight;
        if (!mIsTesting) {
        }
        // The stroke is centred on the rectangle, so insetting by half the border width keeps it
        // inside the content box. extHeight leaves a top and bottom margin that the full-height
        // indicator bitmap extends into.
        RectF rectFBorderDischarge = new RectF(paddingLeft + mBorderWidth / 2, paddingTop + mBorderWidth / 2 + extHeight,
                paddingRight - mPositiveBarWidth - mBorderWidth / 2, paddingBottom - mBorderWidth / 2 - extHeight);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mColorBorder);
        canvas.drawRoundRect(rectFBorderDischarge, mBorderCornerRadius, mBorderCornerRadius, mBorderPaint);

        // The save comes before the clip so that restore removes the clip before the indicator,
        // the text and the positive bar are drawn.
        canvas.save();

        /**
         * draw percent
         */
        float[] radioBorder = new float[]{mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2,
                mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2};
        // Clipping to the area inside the stroke, with half-radius corners, gives the
        // square-cornered fill rectangle rounded ends that follow the outline.
        RectF rectFBorderInner = new RectF(paddingLeft + mBorderWidth, paddingTop + mBorderWidth + extHeight,
                paddingRight - mBorderWidth - mPositiveBarWidth, paddingBottom - mBorderWidth - extHeight);
        Path pathBorder = new Path();
        pathBorder.addRoundRect(rectFBorderInner, radioBorder, Path.Direction.CW);
        canvas.clipPath(pathBorder);

        // Equals the width of rectFBorderInner: the content width minus the positive bar and one
        // border width on each side.
        final int totalWidth = (getWidth() - getPaddingRight() - getPaddingLeft()) - mPositiveBarWidth - mBorderWidth * 2;

        float radio[] = {mBorderCornerRadius - 5, mBorderCornerRadius - 5, 0, 0, 0, 0,
                mBorderCornerRadius - 5, mBorderCornerRadius - 5};
        if (mTestPercent >= mTestPercentMax) {
            radio[2] = mBorderCornerRadius;
            radio[3] = mBorderCornerRadius;
            radio[4] = mBorderCornerRadius;
            radio[5] = mBorderCornerRadius;
        }
        mPercentPaint.setColor(mColorPercent);
        Path path = new Path();
        // Multiplying before dividing keeps integer precision: 40 percent of a 500 px inner width
        // gives 40 * 500 / 100 = 200 px, and at fraction 0.5 the drawn width is 100.
        final int widthMax = mTestPercent * totalWidth / mTestPercentMax;
        final int width = (int) (widthMax * mBatteryTestFraction);
        RectF rectF = new RectF(paddingLeft + mBorderWidth,
                paddingTop + mBorderWidth + extHeight,
                paddingLeft + mBorderWidth + width
                , paddingBottom - mBorderWidth - extHeight);
        path.addRect(rectF, Path.Direction.CW);
        canvas.drawPath(path, mPercentPaint);
        canvas.restore();

        // While the sweep is still short of widthMax the indicator is drawn; once the fraction
        // reaches 1 the widths match and the text shows. With a zero percent both are 0 from the
        // start, so only the text appears.
        if (width < widthMax) {
            // Scales the bitmap to the full content height while keeping its aspect ratio; a 20 by
            // 60 bitmap in a 120 px tall box becomes 40 px wide.
            float testIndicatorWidth = mBitmapTestIndicator.getWidth() * 1f / mBitmapTestIndicator.getHeight() * (paddingBottom - paddingTop);
            // The indicator's right edge follows the fill's leading edge, but its left edge may
            // not go past the inner left edge.
            float testIndicatorStartX = paddingLeft + mBorderWidth + width - testIndicatorWidth;
            if (testIndicatorStartX <= paddingLeft + mBorderWidth) {
                testIndicatorStartX = paddingLeft + mBorderWidth;
            }
            float testIndicatorEndX = testIndicatorStartX + testIndicatorWidth;
            // Early in the sweep the fill is narrower than the indicator, so both clamps apply and
            // the bitmap is squeezed into the filled width.
            if (testIndicatorEndX >= paddingLeft + mBorderWidth + width) {
                testIndicatorEndX = paddingLeft + mBorderWidth + width;
            }
            RectF rectFIndicator = new RectF(testIndicatorStartX, paddingTop, testIndicatorEndX, paddingBottom);
            mBorderPaint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(mBitmapTestIndicator, null, rectFIndicator, mBorderPaint);
        } else {
            // draw text
            mTextPaint.setColor(mColorText);
            mTextPaint.setTextSize(mTextSize);
            Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
            String text = "" + mTestPercent;
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Subtracting the font's top and bottom metrics from twice the box centre and halving
            // gives a baseline that centres the glyphs vertically.
            int baseline = (paddingBottom + paddingTop - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(text, rectFBorderDischarge.centerX(), baseline, mTextPaint);
        }
        /**
         * draw positive bar
         */
        float radio2[] = new float[]{0, 0, mBorderCornerRadius, mBorderCornerRadius,
                mBorderCornerRadius, mBorderCornerRadius, 0, 0};
        // The positive bar sits at the right edge of the content box and is centred on the full
        // view height; in the radii array only the top-right and bottom-right pairs are rounded.
        float startX = paddingRight - mPositiveBarWidth;
        RectF dischargePositiveBar = new RectF(startX,
                getHeight() / 2 - mPositiveBarHeight / 2,
                mPositiveBarWidth + startX,
                getHeight() / 2 + mPositiveBarHeight / 2);
        Path path2 = new Path();
        path2.addRoundRect(dischargePositiveBar, radio2, Path.Direction.CW);
        // Switches the shared border paint back to fill, since the outline stroke earlier left it
        // in stroke style.
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(mColorBorder);
        canvas.drawPath(path2, mBorderPaint);
    }

    private void drawRecovery(Canvas canvas, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {

        // Runs on the first RECOVERYING draw after each reset, because the per-item duration needs
        // the measured width.
        if (!mHasInitRecovery) {

            mHasInitRecovery = true;
            mIndex = 1;

            // update animation duration .
            final int totalWidth = (paddingRight - paddingLeft) - mPositiveBarWidth - mBorderWidth * 2;
            // With a 300 px inner width and a 90 percent target, widthMax is 90 * 300 / 100 = 270,
            // which the existing example then splits into columns.
            final int widthMax = (mRecoveryedPercent) * totalWidth / mRecoveryPercentMax;
            // Integer division counts the whole item widths that fit in widthMax; a leftover
            // partial width adds no repeat.
            int repeatCount = widthMax / mAnimRecoveryItemRecWidth;
            // repeatCount is 0 when widthMax is under one item width; that one pass takes the whole
            // duration. Example: widthMax 270 with item width 30 gives 9 repeats of 15000 / 9 =
            // 1666 ms each; a repeat count of 9 means 10 passes in all.
            int itemDuration = (int) (mBatteryRecoveryDuration / Math.max(repeatCount, 1));
            ValueAnimator batteryRecoveryAnim = getBatteryRecoveryAnim();
            // Duration and repeat count must be set before the start below, because they apply
            // from the next run of the animator.
            batteryRecoveryAnim.setDuration(itemDuration);
            batteryRecoveryAnim.setRepeatCount(repeatCount);
            startBatteryRecovery();
        }

        /**
         * draw border
         */
        int extHeight = mTestIndicatorExtHeight;
        if (!mIsTesting) {
        }
        // The outline and inner clip are built the same way as in drawTest, so all three states
        // share one frame.
        RectF rectFBorderDischarge = new RectF(paddingLeft + mBorderWidth / 2, paddingTop + mBorderWidth / 2 + extHeight,
                paddingRight - mPositiveBarWidth - mBorderWidth / 2, paddingBottom - mBorderWidth / 2 - extHeight);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mColorBorder);
        canvas.drawRoundRect(rectFBorderDischarge, mBorderCornerRadius, mBorderCornerRadius, mBorderPaint);

        canvas.save();

        /**
         * draw percent
         */
        float[] radioBorder = new float[]{mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2,
                mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2,
                mBorderCornerRadius / 2};
        RectF rectFBorderInner = new RectF(paddingLeft + mBorderWidth, paddingTop + mBorderWidth + extHeight, paddingRight - mBorderWidth - mPositiveBarWidth, paddingBottom - mBorderWidth - extHeight);
        Path pathBorder = new Path();
        pathBorder.addRoundRect(rectFBorderInner, radioBorder, Path.Direction.CW);
        canvas.clipPath(pathBorder);

        final int totalWidth = (paddingRight - paddingLeft) - mPositiveBarWidth - mBorderWidth * 2;

        float radio[] = new float[]{mBorderCornerRadius - 5, mBorderCornerRadius - 5, 0, 0, 0, 0, mBorderCornerRadius - 5, mBorderCornerRadius - 5};
        if (mRecoveryedPercent >= mRecoveryPercentMax) {
            radio[2] = mBorderCornerRadius;
            radio[3] = mBorderCornerRadius;
            radio[4] = mBorderCornerRadius;
            radio[5] = mBorderCornerRadius;
        }
        mPercentPaint.setColor(mColorPercent);
        Path path = new Path();
        final int widthMax = (mRecoveryedPercent) * totalWidth / mRecoveryPercentMax;

        // The column's full height is the content height minus two border widths, scaled by the
        // current pass fraction: 100 px content with 10 px borders at fraction 0.5 gives 40 px.
        int height = (int) ((paddingBottom - paddingTop - mBorderWidth * 2) * mBatteryRecoveryFraction);

        // The growing column's left edge is (mIndex - 1) item widths from the inner left edge;
        // mIndex 3 with 30 px items and an inner left of 10 gives 70.
        int startRecoveryItemRightX = paddingLeft + mBorderWidth + mIndex * mAnimRecoveryItemRecWidth - mAnimRecoveryItemRecWidth;
        if (startRecoveryItemRightX <= paddingLeft + mBorderWidth) {
            startRecoveryItemRightX = paddingLeft + mBorderWidth;
        }
        int endRecoveryItemRightX = startRecoveryItemRightX + mAnimRecoveryItemRecWidth;
        // Clamping to widthMax stops the last column at the target fill, so it may be narrower
        // than one item.
        if (endRecoveryItemRightX >= paddingLeft + mBorderWidth + widthMax) {
            endRecoveryItemRightX = paddingLeft + mBorderWidth + widthMax;
        }
        int startRecoveryItemRightY = paddingTop + mBorderWidth + 0;
        int endRecoveryItemRightYMax = startRecoveryItemRightY + height;
        // The column stops one indicator width short of its growing bottom, leaving room for the
        // indicator bitmap, and it never goes above the top edge.
        int endRecoveryItemRightY = endRecoveryItemRightYMax - mRecoveryIndicatorWidth;
        if (endRecoveryItemRightY <= startRecoveryItemRightY) {
            endRecoveryItemRightY = startRecoveryItemRightY;
        }

        RectF rectFRecoveryItemRight = new RectF(startRecoveryItemRightX, startRecoveryItemRightY, endRecoveryItemRightX, endRecoveryItemRightY);
        canvas.drawRect(rectFRecoveryItemRight, mPercentPaint);


        // Finished columns form one full-height block from the inner left edge up to the current
        // column; on the first pass this block has zero width.
        int startRecoveryItemLeftX = paddingLeft + mBorderWidth;
        int endRecoveryItemLeftX = startRecoveryItemRightX;
        int startRecoveryItemLeftY = paddingTop + mBorderWidth;

        int endRecoveryItemLeftY = paddingBottom - mBorderWidth;
        RectF rectFRecoveryItemLeft = new RectF(startRecoveryItemLeftX, startRecoveryItemLeftY, endRecoveryItemLeftX, endRecoveryItemLeftY);
        path.addRect(rectFRecoveryItemLeft, Path.Direction.CW);
        canvas.drawPath(path, mPercentPaint);


        // recovery indicator
        if (mIsRecoverying) {
            // The indicator is a square with sides of mRecoveryIndicatorWidth, centred
            // horizontally on the growing column, with its top at the column's bottom edge.
            RectF rectFRecoveryIndicator = new RectF(rectFRecoveryItemRight.centerX() - mRecoveryIndicatorWidth / 2, // drawable centerX
                    endRecoveryItemRightY, // top: should move down on drawable center
                    rectFRecoveryItemRight.centerX() + mRecoveryIndicatorWidth / 2, // drawable centerX
                    endRecoveryItemRightY + mRecoveryIndicatorWidth);
            canvas.drawBitmap(mBitmapRecoveryIndicator, null, rectFRecoveryIndicator, mPercentPaint);
        }

        canvas.restore();

        /**
         *  draw discharge positive bar
         */
        float[] radio2 = new float[]{0, 0, mBorderCornerRadius, mBorderCornerRadius,
                mBorderCornerRadius, mBorderCornerRadius, 0, 0};
        float startX = paddingRight - mPositiveBarWidth;
        RectF dischargePositiveBar = new RectF(startX,
                getHeight() / 2 - mPositiveBarHeight / 2,
                mPositiveBarWidth + startX,
                getHeight() / 2 + mPositiveBarHeight / 2);
        Path path2 = new Path();
        path2.addRoundRect(dischargePositiveBar, radio2, Path.Direction.CW);
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(mColorBorder);
        canvas.drawPath(path2, mBorderPaint);
    }

    /**
     * Draws the finished state without animation: the fill spans widthMax at full inner height,
     * inside the same clipped frame.
     */
    private void drawRecoveryed(Canvas canvas, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        /**
         * draw border
         */
        int extHeight = mTestIndicatorExtHeight;
        if (!mIsTesting) {
        }
        RectF rectFBorderDischarge = new RectF(paddingLeft + mBorderWidth / 2, paddingTop + mBorderWidth / 2 + extHeight,
                paddingRight - mPositiveBarWidth - mBorderWidth / 2, paddingBottom - mBorderWidth / 2 - extHeight);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mColorBorder);

        canvas.drawRoundRect(rectFBorderDischarge, mBorderCornerRadius, mBorderCornerRadius, mBorderPaint);
        canvas.save();

        /**
         * draw percent
         */
        float[] radioBorder = new float[]{mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2,
                mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2, mBorderCornerRadius / 2};
        RectF rectFBorderInner = new RectF(paddingLeft + mBorderWidth,
                paddingTop + mBorderWidth + extHeight,
                paddingRight - mBorderWidth - mPositiveBarWidth
                , paddingBottom - mBorderWidth - extHeight);
        Path pathBorder = new Path();
        pathBorder.addRoundRect(rectFBorderInner, radioBorder, Path.Direction.CW);
        canvas.clipPath(pathBorder);

        final int totalWidth = (paddingRight - paddingLeft) - mPositiveBarWidth - mBorderWidth * 2;

        float radio[] = new float[]{mBorderCornerRadius - 5, mBorderCornerRadius - 5, 0, 0, 0, 0,
                mBorderCornerRadius - 5, mBorderCornerRadius - 5};
        if (mRecoveryedPercent >= mRecoveryPercentMax) {
            radio[2] = mBorderCornerRadius;
            radio[3] = mBorderCornerRadius;
            radio[4] = mBorderCornerRadius;
            radio[5] = mBorderCornerRadius;
        }
        mPercentPaint.setColor(mColorPercent);
        final int widthMax = (mRecoveryedPercent) * totalWidth / mRecoveryPercentMax;

        // The height ignores extHeight; the inner clip path trims the fill to the framed area.
        int height = paddingBottom - paddingTop - mBorderWidth * 2;
        int startRecoveryItemRightX = paddingLeft + mBorderWidth;
        int endRecoveryItemRightX = startRecoveryItemRightX + widthMax;
        int startRecoveryItemRightY = paddingTop + mBorderWidth + 0;
        int endRecoveryItemRightY = startRecoveryItemRightY + height;
        RectF rectFRecoveryItemRight = new RectF(startRecoveryItemRightX, startRecoveryItemRightY, endRecoveryItemRightX, endRecoveryItemRightY);
        canvas.drawRect(rectFRecoveryItemRight, mPercentPaint);

        canvas.restore();

        /**
         *  draw discharge positive bar
         */
        float radio2[] = new float[]{0, 0, mBorderCornerRadius, mBorderCornerRadius,
                mBorderCornerRadius, mBorderCornerRadius, 0, 0};
        float startX = paddingRight - mPositiveBarWidth;
        RectF dischargePositiveBar = new RectF(startX,
                getHeight() / 2 - mPositiveBarHeight / 2,
                mPositiveBarWidth + startX,
                getHeight() / 2 + mPositiveBarHeight / 2);
        Path path2 = new Path();
        path2.addRoundRect(dischargePositiveBar, radio2, Path.Direction.CW);
        mBorderPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(mColorBorder);
        canvas.drawPath(path2, mBorderPaint);
    }

    /**
     * Whole recovery anim duration
     */
    public static final int RECOVERY_DURATION = 15 * 1000;

    /**
     * Whole test run duration
     */
    public static final int TEST_DURATION = 3 * 1000;

    public static final int LOW = 0xFFFC2425;
    public static final int MIDDLE = 0xFFFA8C35;
    public static final int HIGH = 0xFF0ACD1C;
    /**
     * Each value selects one branch of setBatteryStatus and one draw method in onDraw.
     */
    public enum RecoveryStatus {
        TEST, RECOVERYING, RECOVERYED
    }
}
