/*
 * On click, opens BankListScreen for a result and passes the owner fragment's banks list under the
 * "DataList" extra. The owner's REQUEST_SELECT_BANK code identifies the returned result.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.BankListScreen;

public final class BankListClickListener2 implements View.OnClickListener {
    public final BankListFragment owner;

    public BankListClickListener2(BankListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        Intent intent;
        intent = new Intent(owner.context, BankListScreen.class);
        Bundle extras;
        extras = new Bundle();
        Bundle bundle;
        // bundle and extras name the same Bundle, so the list put here is what putExtras adds to
        // the intent.
        bundle = extras;
        bundle.putParcelableArrayList("DataList", owner.banks);
        intent.putExtras(extras);
        owner.startActivityForResult(intent, owner.REQUEST_SELECT_BANK);

    }
}
