/*
 * Row click handler for DepositModeBottomSheet. The BankInfo at the tapped position becomes the
 * selected mode on the sheet's listener, its third value is written into ActionOwner's static
 * transfer mode field, and the sheet closes.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.callback.MarkerListener;
import app.model3.BankInfo;

public final class ProductItemClickListener implements RecyclerHelper.OnItemClickListener {

    public final DepositModeBottomSheet listFragment;

    public ProductItemClickListener(DepositModeBottomSheet f){ listFragment = f; }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View v) {
        DepositModeBottomSheet f = listFragment;
        // The listener is cast to BankHolder below, so a listener of any other type throws
        // ClassCastException.
        MarkerListener listener = f.listener;
        // position indexes f.items directly, so it must match the order in which rows are shown.
        BankInfo bankItem = f.items.get(position);
        ((BankHolder) listener).bank.selectedMode = bankItem;
        // The field is static on ActionOwner, so the latest created instance gets the
        // text.
        ActionOwner.transferModeField.setText(bankItem.third);
        f.dismiss();
    }
}
