/*
 * Handles a tap on a cell in the bank grid of BankListDialog. It looks up the tapped entry in the
 * sheet's bankList by adapter position. It then either passes that entry's title and subtitle to
 * AepsMainFragment or opens the full bank list, and finally closes the sheet.
 */
package app.aeps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.aeps.api.ItemClickSupport;

public final class BankItemClickListener implements ItemClickSupport.OnItemClickListener {
    /**
     * Source of both the entries, indexed by grid position, and the helper used for the "More"
     * case.
     */
    public final BankListDialog sheet;

    public BankItemClickListener(BankListDialog bankSheet) {
        this.sheet = bankSheet;
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
        BankListDialog sheet = this.sheet;
        // The trailing "More" entry opens the full bank list instead of selecting a bank
        if (!sheet.bankList.get(position).subtitle.equals("More")) {
            AepsMainFragment.onBankSelected(sheet.bankList.get(position).title, sheet.bankList.get(position).subtitle);
        } else {
            sheet.helper.openBankList(sheet.getActivity());
        }
        // Runs on both branches. The sheet's onDismiss clears bankList, so every lookup by
        // position has to happen before this call.
        sheet.dismiss();
    }
}
