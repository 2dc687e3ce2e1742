/*
 * Animation listener that hides the given container by setting it to View.GONE when the animation
 * ends. Start and repeat events do nothing.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import in.agent.avnspay.app.activity.ChooseLocationScreen;

public class HideViewAnimListener implements Animation.AnimationListener {
    public final ViewGroup container;

    public HideViewAnimListener(ChooseLocationScreen screen, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only at the end lets the animation play on a visible view. GONE also removes the
        // container from layout, whereas INVISIBLE would keep its space.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
