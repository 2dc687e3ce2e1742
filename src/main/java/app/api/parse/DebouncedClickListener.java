/*
 * Wraps another click listener to swallow repeat taps: the first tap atomically clears a flag,
 * forwards the tap to the delegate, and posts a task on the tapped view that re-arms the flag
 * after delayMillis.
 */
package app.api.parse;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class DebouncedClickListener implements View.OnClickListener {
    public View.OnClickListener delegate;
    public Long delayMillis = 5000L;
    public AtomicBoolean clickable = new AtomicBoolean(true);

    public DebouncedClickListener(View.OnClickListener delegate){
        this.delegate = delegate;
        delayMillis=delayMillis;
    }

    @Override
    public void onClick(View v) {
        if(clickable.getAndSet(false)){
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickable.set(true);
                }
            },delayMillis);

            delegate.onClick(v);
        }
    }
}
