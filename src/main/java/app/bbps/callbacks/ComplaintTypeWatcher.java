/*
 * Clears the complaint type field's error on each text change, so an error set by submit
 * validation disappears once a type is entered; the before and after hooks do nothing.
 */
package app.bbps.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.bbps.activity.RaiseComplaintScreen;

public class ComplaintTypeWatcher implements TextWatcher {
    public final RaiseComplaintScreen screen;

    public ComplaintTypeWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.complaintTypeLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
