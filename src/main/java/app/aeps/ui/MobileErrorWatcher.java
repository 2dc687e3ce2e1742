/*
 * Clears the contact layout's end icon and error text whenever the mobile number text changes. A
 * message from an earlier validation therefore disappears as soon as the user edits the field.
 */
package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class MobileErrorWatcher implements TextWatcher {
    public final AepsMainFragment owner;

    public MobileErrorWatcher(AepsMainFragment aepsFragment) {
        this.owner = aepsFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.owner.contactLayout.setEndIconDrawable(null);
        this.owner.contactLayout.setError(null);
    }
}
