/*
 * Checks the balance card of a DmtTransferFragment on click and highlights option 1, the
 * counterpart of FirstOptionClickListener, which handles the cash card and option 0.
 */
package app.dmt.ui;

import android.view.View;

public final class SecondOptionClickListener implements View.OnClickListener {
    public final DmtTransferFragment fragment;

    public SecondOptionClickListener(DmtTransferFragment dmtTransferFragment) {

        this.fragment = dmtTransferFragment;
    }

    @Override
    public final void onClick(View view) {
        DmtTransferFragment current = this.fragment;
        // Nothing happens when the card is already checked.
        if (!current.balanceCard.isChecked()) {
            current.balanceCard.toggle();
            current.highlightOption(1);
        }
    }
}
