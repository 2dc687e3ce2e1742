/*
 * Finishes AepsActivity on click without setting a result, so the caller gets whatever result was
 * last set, which is RESULT_CANCELED by default.
 */
package app.aeps.complaint.callback;

import android.view.View;

import in.agent.avnspay.app.aeps.activity.AepsActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final AepsActivity activity;

    public CloseClickListener(AepsActivity aepsActivity) {
        this.activity = aepsActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
