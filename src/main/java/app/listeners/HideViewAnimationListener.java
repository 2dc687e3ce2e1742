/*
 * Hides the container passed to its constructor once the animation finishes, using View.GONE;
 * start and repeat callbacks are empty.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import in.agent.avnspay.app.activity.ChooseLocationScreen;

public class HideViewAnimationListener implements Animation.AnimationListener {
    public final ViewGroup container;

    public HideViewAnimationListener(ChooseLocationScreen screen, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Applied after the animation so the motion is seen first. GONE frees the container's
        // layout space instead of leaving a blank area.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
