/*
 * When the keyboard's search action fires, this filters the bank account sheet's history adapter
 * by the trimmed text of the sheet's search field.
 */
package app.ui.screens;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class BankAccountSearchListener implements TextView.OnEditorActionListener {
    public final BankAccountSheet sheet;
    public BankAccountSearchListener(BankAccountSheet sheet){ this.sheet = sheet; }
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            sheet.historyAdapter.getFilter().filter(sheet.searchView.getText().toString().trim());
            // Returns false after filtering, as it does for other actions, so the event is always
            // reported as not consumed.
            return false;
        }
        return false;
    }
}
