/*
 * When the animation ends, passes the overlay's current layoutParams x and y as a two-element
 * array to Fonts.setSizes; the start, repeat and cancel callbacks do nothing.
 */
package app.launcher;

import android.animation.Animator;

import app.chat.ui.Fonts;

public class PositionSaveListener implements Animator.AnimatorListener {

    public final LauncherWidget overlay;

    public PositionSaveListener(LauncherWidget overlay) {
        this.overlay = overlay;
    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationEnd(Animator animator) {
        Fonts.setSizes(new int[] { this.overlay.layoutParams.x, this.overlay.layoutParams.y });
    }

    public void onAnimationRepeat(Animator animation) {

    }

    public void onAnimationStart(Animator animator) {

    }
}
