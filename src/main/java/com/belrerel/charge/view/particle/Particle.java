package com.belrerel.charge.view.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.belrerel.charge.view.particle.modifiers.ParticleModifier;

import java.util.List;

/**
 * 粒子: one picture moving at a constant speed from where it was emitted, scaled and faded by the
 * system's initializers and modifiers, until its time to live has passed.
 */
public class Particle {

    public Bitmap mImage;

    public float mCurrentX;
    public float mCurrentY;
    public float mScale = 1f;
    public int mAlpha = 255;
    public float mSpeedX;
    public float mSpeedY;

    private float mInitialX;
    private float mInitialY;
    private long mTimeToLive;
    private long mStartingMilisecond;
    private List<ParticleModifier> mModifiers;

    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint();

    public Particle(Bitmap bitmap) {
        mImage = bitmap;
    }

    /**
     * Back to the defaults before the initializers run on a reused particle.
     */
    void init() {
        mScale = 1f;
        mAlpha = 255;
        mSpeedX = 0;
        mSpeedY = 0;
    }

    /**
     * Starts the particle centred on (emiterX, emiterY) at the system's time startingMilisecond.
     */
    void activate(long timeToLive, int emiterX, int emiterY, long startingMilisecond, List<ParticleModifier> modifiers) {
        mTimeToLive = timeToLive;
        mInitialX = emiterX - mImage.getWidth() / 2f;
        mInitialY = emiterY - mImage.getHeight() / 2f;
        mCurrentX = mInitialX;
        mCurrentY = mInitialY;
        mStartingMilisecond = startingMilisecond;
        mModifiers = modifiers;
    }

    /**
     * Moves the particle to the system's time miliseconds; false once its time to live is over.
     */
    boolean update(long miliseconds) {
        long realMiliseconds = miliseconds - mStartingMilisecond;
        if (realMiliseconds > mTimeToLive) {
            return false;
        }
        mCurrentX = mInitialX + mSpeedX * realMiliseconds;
        mCurrentY = mInitialY + mSpeedY * realMiliseconds;
        for (ParticleModifier modifier : mModifiers) {
            modifier.apply(this, realMiliseconds);
        }
        return true;
    }

    void draw(Canvas canvas) {
        mMatrix.reset();
        mMatrix.postScale(mScale, mScale, mImage.getWidth() / 2f, mImage.getHeight() / 2f);
        mMatrix.postTranslate(mCurrentX, mCurrentY);
        mPaint.setAlpha(mAlpha);
        canvas.drawBitmap(mImage, mMatrix, mPaint);
    }
}
