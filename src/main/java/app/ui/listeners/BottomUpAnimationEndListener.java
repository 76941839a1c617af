/*
 * When a bottom-up animation finishes, hides the view the home activity has recorded as its tab
 * container and records the animated view in its place, so the previous container does not stay
 * visible.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.welvivel.hkionline.views.activity.HomeActivity;

public class BottomUpAnimationEndListener implements Animation.AnimationListener {

    private final HomeActivity activity;
    private final View view;

    public BottomUpAnimationEndListener(HomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        System.out.println("My Bottom Up Animation is complete");
        // Before the first animation ends no container is recorded yet, so nothing is hidden.
        if (activity.tabContainer != null) {
            activity.tabContainer.setVisibility(View.GONE);
        }
        activity.tabContainer = view;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
