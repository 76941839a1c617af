/*
 * Animator listener that sets the progress view's p to each animated value, derives h from it,
 * then redraws the view.
 */
package app.chat.widgets;

import android.animation.ValueAnimator;

import com.zoho.livechat.android.ui.customviews.CircularProgressView;

public class ProgressOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressView progressView;
    public final float baseOffset;
    public final float extraOffset;

    public ProgressOffsetUpdater(CircularProgressView view, float baseOffset, float extraOffset) {
        this.progressView = view;
        this.baseOffset = baseOffset;
        this.extraOffset = extraOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        progressView.p = (float) valueAnimator.getAnimatedValue();
        // h moves opposite to p: with base 10, extra 2 and p 4, h is 10 - 4 + 2 = 8.
        progressView.h = baseOffset - progressView.p + extraOffset;
        progressView.invalidate();
    }
}
