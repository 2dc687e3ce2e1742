/*
 * Forwards only the first click of a burst to the wrapped listener; the gate reopens after
 * intervalMillis through a task posted on the clicked view.
 */
package app.aeps.api;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

// Ignores further clicks until the interval has passed
public class DebouncedClickListener implements View.OnClickListener {
    public View.OnClickListener delegate;
    public Long intervalMillis = 5000L;
    public AtomicBoolean clickable = new AtomicBoolean(true);

    public DebouncedClickListener(View.OnClickListener onClickListener) {
        delegate = onClickListener;
        intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View view) {
        // getAndSet tests and closes the gate in one step, so two near-simultaneous clicks cannot
        // both pass.
        if (clickable.getAndSet(false)) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickable.set(true);
                }
            }, intervalMillis);
            delegate.onClick(view);
        }
    }
}
