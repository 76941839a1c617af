/*
 * Animator listener that writes each animated float into the progress view's h field and
 * invalidates the view to redraw it.
 */
package app.chat.widgets;

import android.animation.ValueAnimator;

import com.zoho.livechat.android.ui.customviews.CircularProgressView;

public class ProgressHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressView view;

    public ProgressHeightUpdater(CircularProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a float-valued animator, such as one made with ofFloat.
        view.h = (float) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}
