/*
 * Turns a tap on a bank row into this screen's result: the row's bank_id and bank_name go back as
 * extras with RESULT_OK, and BankListActivity closes.
 */
package app.aeps.complaint.callback;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.aeps.api.ItemClickSupport;
import app.model.BankItem;

import in.agent.avnspay.app.aeps.activity.BankListActivity;

public final class BankItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final BankListActivity activity;

    public BankItemClickListener(BankListActivity bankListActivity) {
        this.activity = bankListActivity;
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
        BankListActivity bankListActivity = this.activity;
        // The row is looked up in the adapter's filtered list, so positions match what is shown
        // after a search filter; a position at or past its size gives null.
        BankItem item = position < bankListActivity.adapter.filteredList.size() ? bankListActivity.adapter.filteredList.get(position) : null;
        Intent intent = new Intent();
        intent.putExtra("bank_id", item.bankId);
        intent.putExtra("bank_name", item.bankName);
        Log.e("BankListActivity", "onItemClicked: BankId " + item.bankId);
        Log.e("BankListActivity", "onItemClicked: BankName " + item.bankName);
        // setResult must come before finish() so the caller receives this intent with RESULT_OK.
        bankListActivity.setResult(Activity.RESULT_OK, intent);
        bankListActivity.finish();
    }
}
