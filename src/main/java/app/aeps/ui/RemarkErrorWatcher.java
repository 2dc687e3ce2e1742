/*
 * Clears the remark layout's end icon and error text whenever the remark text changes. A message
 * from an earlier validation therefore disappears as soon as the user edits the field.
 */
package app.aeps.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class RemarkErrorWatcher implements TextWatcher {
    public final AepsMainFragment owner;

    public RemarkErrorWatcher(AepsMainFragment aepsFragment) {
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
        this.owner.remarkLayout.setEndIconDrawable(null);
        this.owner.remarkLayout.setError(null);
    }
}
