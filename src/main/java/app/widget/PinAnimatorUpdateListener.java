/*
 * Animator callback that scales a PinView's animation text paint by the animated value: text size
 * becomes that fraction of the view's text size and alpha that fraction of 255, then the view is
 * redrawn.
 */
package app.widget;

import android.animation.ValueAnimator;

import in.agent.avnspay.app.ui.PinView;

public class PinAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PinView pinView;

    public PinAnimatorUpdateListener(PinView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; a value of 0.5 gives half the text size and an alpha
        // of 127.
        float value = (float) animation.getAnimatedValue();
        pinView.animatorTextPaint.setTextSize(value * pinView.getTextSize());
        pinView.animatorTextPaint.setAlpha((int) (value * 0xFF));
        // postInvalidate schedules the redraw through the view's message queue, so it works from
        // any thread.
        pinView.postInvalidate();
    }

}
