/*
 * Animator listener that stores each animated float in the progress view's i field without calling
 * invalidate itself.
 */
package app.chat.widgets;

import android.animation.ValueAnimator;

import com.zoho.livechat.android.ui.customviews.CircularProgressView;

public class ProgressStrokeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressView view;

    public ProgressStrokeUpdater(CircularProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.i = (float) valueAnimator.getAnimatedValue();
    }
}
