/*
 * Clears any error on the complaint type layout whenever the field's text changes, so a validation
 * message vanishes once a type is entered. Unlike the comment watcher, it leaves the end icon as
 * it is.
 */
package app.dmt.complaint;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.dmt.activity.RaiseComplaintScreen;

public class ComplaintTypeWatcher implements TextWatcher {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.screen.complaintTypeLayout.setError(null);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
