/*
 * Clears the comment layout's error and end icon on every text change, so a message left by focus
 * or submit validation disappears as soon as the user edits.
 */
package app.dmt.complaint;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public class CommentWatcher implements TextWatcher {
    public final RaiseComplaintScreen screen;

    public CommentWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Setting a null end-icon drawable removes any icon shown at the layout's end.
        this.screen.commentLayout.setEndIconDrawable(null);
        this.screen.commentLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
