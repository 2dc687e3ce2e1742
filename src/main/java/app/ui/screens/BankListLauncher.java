/*
 * On click, opens BankListScreen for a result with the owner BankSelectFragment's banks list under
 * the "DataList" extra. The owner's requestCode field is the code the returned result carries.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.BankListScreen;

public class BankListLauncher implements View.OnClickListener {
    public final BankSelectFragment owner;

    public BankListLauncher(BankSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, BankListScreen.class);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("DataList", owner.banks);
        intent.putExtras(extras);
        owner.startActivityForResult(intent, owner.requestCode);
    }
}
