/*
 * Handles a tap on a bank row. It looks up the tapped BankItem in the screen's adapter, returns it
 * to the calling activity as the "SelBank" extra with RESULT_OK, and closes the screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.model3.BankItem;
import app.ui.adapter.BankListAdapter3;

import in.agent.avnspay.app.activity.BankListScreen;

public final class BankSelectListener implements RecyclerHelper.OnItemClickListener {
    public final BankListScreen screen;

    public BankSelectListener(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
        BankListAdapter3 adapter = screen.bankAdapter;
        BankItem selectedBank = null;
        // The lookup uses filteredBanks, so the position matches the list as currently shown. A
        // position past its end leaves selectedBank null and the caller still gets RESULT_OK; for
        // example, with 3 filtered banks, position 3 sends null.
        if (position < adapter.filteredBanks.size()) {
            BankItem bank = adapter.filteredBanks.get(position);
            selectedBank = bank;
        }

        Intent intent = new Intent();
        intent.putExtra("SelBank", selectedBank);
        screen.setResult(Activity.RESULT_OK, intent);
        screen.finish();
    }
}
