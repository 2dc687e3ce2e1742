/*
 * Click listener that closes the AddServiceScreen passed to its constructor, calling finish on
 * that activity whenever an attached view is tapped.
 */
package app.listeners;

import android.view.View;

import in.agent.avnspay.app.activity.AddServiceScreen;

public final class AddServiceFinishListener implements View.OnClickListener {
    public final AddServiceScreen activity;

    public AddServiceFinishListener(AddServiceScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
