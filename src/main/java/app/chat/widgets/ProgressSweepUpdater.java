/*
 * Animator listener that writes each animated float into the progress view's i field without
 * calling invalidate; the animator must produce Float values.
 */
package app.chat.widgets;

import android.animation.ValueAnimator;

import com.zoho.livechat.android.ui.customviews.CircularProgressView;

public class ProgressSweepUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressView view;

    public ProgressSweepUpdater(CircularProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.i = (float) valueAnimator.getAnimatedValue();
    }
}
