/*
 * Clears the error on the complaint type field of the raise-complaint screen whenever its text
 * changes, so a validation message goes away as soon as the user edits that field.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import in.agent.avnspay.app.activity.RaiseComplaintScreen;

public class ComplaintFirstFieldWatcher implements TextWatcher {

    public final RaiseComplaintScreen screen;

    public ComplaintFirstFieldWatcher(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.complaintTypeLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
