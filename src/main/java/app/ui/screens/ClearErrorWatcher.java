/*
 * Clears the account holder field's error on BusinessDetailsFragment whenever its text changes, so
 * an old validation message goes away while the user edits.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class ClearErrorWatcher implements TextWatcher {
    public final BusinessDetailsFragment owner;

    public ClearErrorWatcher(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Passing null removes the error indicator. This runs on every change, deletions included.
        owner.accountHolderLayout.setError(null);
    }
}
