/*
 * When the reveal animation ends, steps the dial through the eight intercardinal headings in
 * ascending order. The last call leaves the needle and label at 338 with north and west lit, until
 * the next sensor heading arrives.
 */
package com.dorvaza.compass.c;

import android.animation.Animator;

class RevealAnimatorListener implements Animator.AnimatorListener {
    final RevealLayoutListener layoutListener;

    RevealAnimatorListener(RevealLayoutListener revealLayoutListener) {
        this.layoutListener = revealLayoutListener;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int intercardinals[] = {23, 68, 113, 158, 203, 248, 293, 338};
        for (int i = 0; i < intercardinals.length; ++i) {
            layoutListener.dial.updateHeading(intercardinals[i]);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
