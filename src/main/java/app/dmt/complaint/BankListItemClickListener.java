/*
 * Returns the tapped bank to the activity that opened the bank list screen. A row click looks up
 * that row in the adapter's filtered list, puts the item in a result intent under "SelBank" with
 * RESULT_OK, and finishes the screen.
 */
package app.dmt.complaint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dmt.adapter.BankListAdapter;
import app.model2.BankItem;
import app.api.parse.RecyclerHelper;

import in.agent.avnspay.app.dmt.activity.BankListScreen;

public final class BankListItemClickListener
implements RecyclerHelper.OnItemClickListener {
    public final BankListScreen screen;

    public BankListItemClickListener(BankListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
        BankListScreen bankListScreen = this.screen;
        BankListAdapter adapter = bankListScreen.adapter;
        // The position indexes the filtered list that the rows are drawn from. A position at or
        // past its size gives a null "SelBank" extra instead of throwing.
        BankItem item = position >= adapter.filteredItems.size() ? null : adapter.filteredItems.get(position);
        Intent intent = new Intent();
        intent.putExtra("SelBank", item);
        bankListScreen.setResult(Activity.RESULT_OK, intent);
        bankListScreen.finish();
    }
}
