/*
 * Opens the complaint screen for the clicked statement row through
 * ListFragment.openRaiseComplaint, passing the text "9", true and the row's transactionId.
 */
package app.ui.adapter;

import android.view.View;

import app.model3.AccountStatement;
import app.ui.screens.ListFragment;

public final class SupportClickListener implements View.OnClickListener {
    public final AccountStatement serviceItem;

    @Override
    public final void onClick(View v) {

        ListFragment.openRaiseComplaint(
            String.valueOf(9), true, serviceItem.transactionId
        );
    }

    public SupportClickListener(AccountStatement serviceItem) {
        this.serviceItem = serviceItem;
    }
}
