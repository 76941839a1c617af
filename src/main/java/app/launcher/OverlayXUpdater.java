/*
 * Slides a window horizontally: on each animation frame it copies the animator's int "x" value
 * into the view's WindowManager.LayoutParams and applies them through the LauncherWidget's
 * windowManager.
 */
package app.launcher;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

public class OverlayXUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LauncherWidget manager;
    public final View view;

    public OverlayXUpdater(LauncherWidget overlayManager, View view) {
        this.manager = overlayManager;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        params.x = (Integer) animator.getAnimatedValue("x");
        manager.windowManager.updateViewLayout(view, params);
    }
}
