/*
 * Opens the bank list screen and passes the fragment's banks as a parcelable list under
 * "DataList", asking for a result with the fragment's bank-selection request code.
 */
package app.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.agent.avnspay.app.activity.BankListScreen;

public class BankListClickListener implements View.OnClickListener {

    public final BankListFragment fragment;

    public BankListClickListener(BankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent(fragment.context, BankListScreen.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DataList", fragment.banks);
        i.putExtras(bundle); 
        // Because the fragment starts the activity, the result returns to the fragment rather than
        // its activity.
        fragment.startActivityForResult(i, fragment.REQUEST_SELECT_BANK);

    }

}
