/*
 * Handles a tap on a row in the bank account sheet. It takes the recipient at that position from
 * the adapter's filteredItems and stores it as selectedBank on the fragment reached through the
 * sheet's callback. It logs the selection, writes "bankName accountNumber" into the static
 * ActionOwner.bankField, and dismisses the sheet.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.model3.CustomerInfo;
import app.util2.AppUtils;

public class PlanClickListener implements RecyclerHelper.OnItemClickListener {
    public final BankAccountSheet dialog;

    public PlanClickListener(BankAccountSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // The position indexes filteredItems, so it points at the row shown after any filtering.
        CustomerInfo recipient = dialog.historyAdapter.filteredItems.get(position);
        // The callback must be a FragmentCallback; any other type makes this cast throw
        // ClassCastException.
        FragmentCallback callback = (FragmentCallback) dialog.callback;
        callback.fragment.selectedBank = recipient;
        AppUtils.logWithTag(AppUtils.startLog("callbackRespond: ").append(callback.fragment.selectedBank.bankName).append(" "),
                callback.fragment.selectedBank.accountNumber, ActionOwner.TAG);

        ActionOwner.bankField.setText(callback.fragment.selectedBank.bankName + " " + callback.fragment.selectedBank.accountNumber);
        dialog.dismiss();
    }
}
