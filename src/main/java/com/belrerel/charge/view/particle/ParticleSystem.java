/*
 * Animates particles over a parent view. The constructor draws the drawable once into a bitmap and
 * fills a fixed pool of particles that all share it. Initializers set each particle's scale and
 * speed when it is activated, and modifiers change it on every frame. emitWithGravity sets the
 * emitter area and starts a repeating animator that serves as a frame clock. On each tick it takes
 * particles from the pool at the set rate, moves the active ones, returns expired ones to the pool
 * and redraws an overlay view; cancel stops all of this and removes the overlay.
 */
package com.belrerel.charge.view.particle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.belrerel.charge.view.particle.initializers.ParticleInitializer;
import com.belrerel.charge.view.particle.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 粒子系统: emits up to maxParticles particles at a steady rate from a random point of the emitter
 * area; they are drawn by a view added on top of the parent view while the system runs.
 */
public class ParticleSystem {

    private final ViewGroup mParentView;
    private final long mTimeToLive;
    private final float mDpToPx;
    private final Random mRandom = new Random();

    /**
     * The free pool; it holds every particle that is not being drawn.
     */
    private final List<Particle> mParticles = new ArrayList<>();
    /**
     * The particles being animated. The overlay draws them in this order, so later ones appear on
     * top.
     */
    private final List<Particle> mActiveParticles = new ArrayList<>();
    private final List<ParticleInitializer> mInitializers = new ArrayList<>();
    private final List<ParticleModifier> mModifiers = new ArrayList<>();

    private int mEmiterXMin;
    private int mEmiterXMax;
    private int mEmiterYMin;
    private int mEmiterYMax;

    private float mParticlesPerMilisecond;
    /**
     * Counts activations since emitting started and is compared against rate times elapsed time.
     */
    private int mActivatedParticles;
    /**
     * Uptime at start; every particle time below is measured in milliseconds from this point.
     */
    private long mStartTime;
    private ValueAnimator mAnimator;
    private View mDrawingView;

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        mParentView = parentView;
        mTimeToLive = timeToLive;
        // The density converts the dp speeds of setSpeedModuleAndAngleRange into pixels.
        mDpToPx = parentView.getResources().getDisplayMetrics().density;
        // At least 1 pixel per side, because createBitmap rejects a zero size and a drawable with
        // no intrinsic size reports -1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // The pool size is the most particles that can be on screen at once.
        for (int i = 0; i < maxParticles; i++) {
            mParticles.add(new Particle(bitmap));
        }
    }

    public ParticleSystem addInitializer(ParticleInitializer initializer) {
        mInitializers.add(initializer);
        return this;
    }

    public ParticleSystem setScaleRange(final float minScale, final float maxScale) {
        return addInitializer(new ParticleInitializer() {
            @Override
            public void initParticle(Particle particle, Random random) {
                // The scale is picked evenly from minScale up to, but not including, maxScale.
                particle.mScale = minScale + random.nextFloat() * (maxScale - minScale);
            }
        });
    }

    /**
     * Speeds in dp per millisecond, angles in degrees clockwise from the right (180 is leftwards).
     */
    public ParticleSystem setSpeedModuleAndAngleRange(final float speedMin, final float speedMax, final int minAngle, final int maxAngle) {
        return addInitializer(new ParticleInitializer() {
            @Override
            public void initParticle(Particle particle, Random random) {
                // For example, 0.1 dp/ms at density 2 is 0.2 px/ms, so the particle moves 200 px
                // over one second.
                float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * mDpToPx;
                // Whole degrees from minAngle to maxAngle inclusive; maxAngle must not be below
                // minAngle, or nextInt throws. Screen y grows downward, so 90 degrees moves
                // straight down.
                double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
                particle.mSpeedX = (float) (speed * Math.cos(angle));
                particle.mSpeedY = (float) (speed * Math.sin(angle));
            }
        });
    }

    /**
     * Fades each particle out over the last milisecondsBeforeEnd of its life.
     */
    public ParticleSystem setFadeOut(final long milisecondsBeforeEnd, final Interpolator interpolator) {
        // For example, a time to live of 2000 with 500 before the end starts the fade at 1500. At
        // 1750 a linear interpolator gives 0.5, so alpha is 127.
        final long start = mTimeToLive - milisecondsBeforeEnd;
        mModifiers.add(new ParticleModifier() {
            @Override
            public void apply(Particle p, long miliseconds) {
                if (miliseconds >= start) {
                    float fraction = interpolator.getInterpolation((miliseconds - start) * 1f / milisecondsBeforeEnd);
                    p.mAlpha = (int) (255 * (1 - Math.min(1f, fraction)));
                }
            }
        });
        return this;
    }

    /**
     * The emitter area in the parent view's coordinates.
     */
    public void configureEmiter(int minX, int maxX, int minY, int maxY) {
        mEmiterXMin = minX;
        // Math.max keeps each range non-empty, so the random pick in activateParticle has a
        // positive bound.
        mEmiterXMax = Math.max(minX, maxX);
        mEmiterYMin = minY;
        mEmiterYMax = Math.max(minY, maxY);
    }

    /**
     * Emits from the side of emiter that gravity names (its whole width or height where gravity
     * names no side) until cancel().
     */
    public void emitWithGravity(View emiter, int gravity, int particlesPerSecond) {
        int[] location = new int[2];
        int[] parentLocation = new int[2];
        // Both positions are in window coordinates, so subtracting them places the emitter
        // relative to the parent that the overlay fills.
        emiter.getLocationInWindow(location);
        mParentView.getLocationInWindow(parentLocation);
        int x = location[0] - parentLocation[0];
        int y = location[1] - parentLocation[1];
        int w = emiter.getWidth();
        int h = emiter.getHeight();
        // For example, an emitter at x 100 with width 40 emits only from 140 for RIGHT, but from
        // 100 to 140 when no horizontal gravity is given.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                configureX(x, x);
                break;
            case Gravity.RIGHT:
                configureX(x + w, x + w);
                break;
            case Gravity.CENTER_HORIZONTAL:
                configureX(x + w / 2, x + w / 2);
                break;
            default:
                configureX(x, x + w);
                break;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                configureY(y, y);
                break;
            case Gravity.BOTTOM:
                configureY(y + h, y + h);
                break;
            case Gravity.CENTER_VERTICAL:
                configureY(y + h / 2, y + h / 2);
                break;
            default:
                configureY(y, y + h);
                break;
        }
        startEmiting(particlesPerSecond);
    }

    private void configureX(int min, int max) {
        mEmiterXMin = min;
        mEmiterXMax = max;
    }

    private void configureY(int min, int max) {
        mEmiterYMin = min;
        mEmiterYMax = max;
    }

    private void startEmiting(int particlesPerSecond) {
        // For example, 50 per second is 0.05 per millisecond, so 10 particles are due after 200
        // ms.
        mParticlesPerMilisecond = particlesPerSecond / 1000f;
        mActivatedParticles = 0;
        // The overlay is added once and fills the parent; it stays in place until cancel removes
        // it.
        if (mDrawingView == null) {
            mDrawingView = new View(mParentView.getContext()) {
                @Override
                protected void onDraw(Canvas canvas) {
                    for (Particle particle : mActiveParticles) {
                        particle.draw(canvas);
                    }
                }
            };
            mParentView.addView(mDrawingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mStartTime = SystemClock.uptimeMillis();
        // The animated value is never read. The animator only supplies a callback on each frame,
        // and the infinite repeat keeps it running until cancel.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onUpdate(SystemClock.uptimeMillis() - mStartTime);
                mDrawingView.invalidate();
            }
        });
        mAnimator.start();
    }

    private void onUpdate(long miliseconds) {
        // Activates particles until the count matches rate times elapsed time. While the pool is
        // empty the target keeps growing, so particles freed later are reissued at once until the
        // count catches up.
        while (!mParticles.isEmpty() && mActivatedParticles < mParticlesPerMilisecond * miliseconds) {
            activateParticle(miliseconds);
        }
        // Walks backwards so that remove(i) does not shift a particle that is still to be checked.
        for (int i = mActiveParticles.size() - 1; i >= 0; i--) {
            Particle particle = mActiveParticles.get(i);
            if (!particle.update(miliseconds)) {
                mActiveParticles.remove(i);
                mParticles.add(particle);
            }
        }
    }

    private void activateParticle(long miliseconds) {
        Particle particle = mParticles.remove(0);
        // Resets to defaults first, so a reused particle keeps no scale, alpha or speed from its
        // last run.
        particle.init();
        for (ParticleInitializer initializer : mInitializers) {
            initializer.initParticle(particle, mRandom);
        }
        // An inclusive random point in the emitter area; a single-point side such as LEFT always
        // gives that point.
        int x = mEmiterXMin + mRandom.nextInt(mEmiterXMax - mEmiterXMin + 1);
        int y = mEmiterYMin + mRandom.nextInt(mEmiterYMax - mEmiterYMin + 1);
        // The current time becomes the particle's start, so its age and fade are measured from
        // this activation.
        particle.activate(mTimeToLive, x, y, miliseconds, mModifiers);
        mActiveParticles.add(particle);
        mActivatedParticles++;
    }

    /**
     * Stops emitting and removes the particles from the parent view.
     */
    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Every particle goes back to the pool, so a later emit has the full count available
        // again.
        mParticles.addAll(mActiveParticles);
        mActiveParticles.clear();
        if (mDrawingView != null) {
            // The view is removed and set to null, so the next start adds a new overlay.
            mParentView.removeView(mDrawingView);
            mDrawingView = null;
        }
    }
}
