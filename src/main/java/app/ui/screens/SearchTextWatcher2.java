/*
 * Filters the circle list adapter by the search text on each change.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher2 implements TextWatcher {

    public final CircleSheetFragment owner;

    public SearchTextWatcher2(CircleSheetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // The raw, untrimmed text goes to the adapter's Filter on every keystroke; any
            // exception is printed and the change is otherwise ignored.
            owner.circleAdapter.getFilter().filter(s.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
