/*
 * Opens the bank list screen from a BankSelectFragment, passing the fragment's banks list as a
 * parcelable extra under DataList. The picked bank comes back through the fragment's activity
 * result under its requestCode.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.BankListScreen;

import java.util.Objects;

public final class OpenBankListClickListener implements View.OnClickListener {
    public final BankSelectFragment owner;

    @Override
    public final void onClick(View view) {
        final BankSelectFragment fragment = this.owner;
        // A null owner throws here, before any intent is built.
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(fragment.context, BankListScreen.class);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("DataList", fragment.banks);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, fragment.requestCode);
    }

    public OpenBankListClickListener(BankSelectFragment owner) {
        this.owner = owner;
    }
}
