/*
 * Forces the keyboard view to VISIBLE both when an animation starts and when it ends. A cancelled
 * Animator still calls onAnimationEnd, so the view ends visible either way, and repeats leave it
 * untouched.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import android.animation.Animator;
import android.view.View;

/**
 * Keeps the keyboard view visible while it animates.
 */
public class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final SecureKeyboard owner;

    public VisibilityAnimatorListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Setting it at start lets a slide-in animation be seen from its first frame.
        this.owner.keyboardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting it again here overrides any visibility change made while the animation ran.
        this.owner.keyboardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
