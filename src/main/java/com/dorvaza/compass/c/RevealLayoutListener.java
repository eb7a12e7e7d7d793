/*
 * On the container's first global layout, once its size is known, starts a two-second circular
 * reveal and hands the end of the animation to a RevealAnimatorListener.
 */
package com.dorvaza.compass.c;

import android.animation.Animator;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CompassDial dial;

    RevealLayoutListener(CompassDial dial) {
        this.dial = dial;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the reveal run only once, because layout passes recur and
        // each would otherwise start another animation.
        dial.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int centerX = dial.container.getRight() / 2;
        // The integer division happens first: a bottom of 1200 gives 200 * 5 = 1000, five-sixths
        // of the way down. The radius is 1.45 times the larger side, so 1920 gives 2784.
        int centerY = (dial.container.getBottom() / 6) * 5;
        float maxRadius = (float) (Math.max(dial.container.getWidth(), dial.container.getHeight()) * 1.45);
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(dial.container, centerX, centerY, 0, maxRadius);
        revealAnimator.setDuration(2000);
        revealAnimator.addListener(new RevealAnimatorListener(this));
        revealAnimator.start();
    }
}
