/*
 * Click listener that closes the AllServiceScreen it was built with by calling finish on it when
 * an attached view is tapped.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.AllServiceScreen;

public final class AllServiceFinishListener implements View.OnClickListener {
    public final AllServiceScreen activity;

    public AllServiceFinishListener(AllServiceScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
