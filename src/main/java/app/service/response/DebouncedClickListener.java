/*
 * Wraps a click listener so that after one click passes through, later clicks are dropped until
 * debounceMillis (5000 ms) have passed. The delay is timed by a Runnable posted on the clicked
 * view.
 */
package app.service.response;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class DebouncedClickListener implements View.OnClickListener {

    public View.OnClickListener delegate;

    public Long debounceMillis = 5000L;

    public DebouncedClickListener(View.OnClickListener delegate){
        this.delegate = delegate;
        this.debounceMillis = debounceMillis;
    }

    public AtomicBoolean enabled = new AtomicBoolean(true);

    @Override
    public void onClick(final View v) {

        // getAndSet checks and disables in one atomic step, so a second tap within the window
        // reads false and does nothing.
        if (enabled.getAndSet(false)) {
            v.postDelayed(new Runnable() {
                @Override
                public void run() {  /** delayed call to re-enable */
                    enabled.set(true);
                }
            }, debounceMillis);

            delegate.onClick(v);
        }
    }

}
