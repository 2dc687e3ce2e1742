/*
 * Clears the comment field's end icon and error on every edit, so a validation error from
 * submitting disappears as soon as the user types; the before and after hooks do nothing.
 */
package app.bbps.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public class CommentsWatcher implements TextWatcher {

    public final RaiseComplaintScreen screen;

    public CommentsWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.commentLayout.setEndIconDrawable(null);
        screen.commentLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
