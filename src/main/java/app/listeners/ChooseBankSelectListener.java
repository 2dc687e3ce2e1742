/*
 * Returns the tapped Bank from ChooseBankScreen to its caller. The bank is stored as a Parcelable
 * under "Bank" in a Bundle and attached to the result Intent with RESULT_OK, and then the screen
 * finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.model3.Bank;
import app.ui.adapter.BankListAdapter;

import in.agent.avnspay.app.activity.ChooseBankScreen;

public final class ChooseBankSelectListener implements RecyclerHelper.OnItemClickListener {
    public final ChooseBankScreen screen;

    public ChooseBankSelectListener(ChooseBankScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
        BankListAdapter adapter = screen.bankAdapter;
        // Reads the filtered list so the position lines up with the visible rows. A position at or
        // beyond its size yields null, and that null is still sent as the result.
        Bank selectedBank = position >= adapter.filteredBanks.size() ? null : adapter.filteredBanks.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Bank", selectedBank);
        intent.putExtras(bundle);
        screen.setResult(Activity.RESULT_OK, intent);
        screen.finish();
    }
}
