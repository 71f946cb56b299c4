package com.bugtags.library.vender.nineoldandroids.animation;

import android.animation.TimeInterpolator;

/**
 * Property animation of a view, handed on to the platform's ObjectAnimator. a(long) sets the
 * duration, d(long) the start delay and a() starts it.
 */
public class ObjectAnimator {
    private final android.animation.ObjectAnimator animator;

    private ObjectAnimator(android.animation.ObjectAnimator animator) {
        this.animator = animator;
    }

    /**
     * The platform finds the property through the target's setter for propertyName.
     */
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public ObjectAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /**
     * Same as setDuration and returns this, so calls can be chained.
     */
    public ObjectAnimator a(long duration) {
        return setDuration(duration);
    }

    /**
     * Unlike a(long), this returns nothing, so it ends a chain.
     */
    public void d(long delay) {
        animator.setStartDelay(delay);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }

    public void a() {
        start();
    }
}
