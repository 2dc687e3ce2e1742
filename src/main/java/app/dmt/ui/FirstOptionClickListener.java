/*
 * Checks the cash card of a DmtTransferFragment on click and highlights option 0; a card that is
 * already checked is left as it is.
 */
package app.dmt.ui;

import android.view.View;

public final class FirstOptionClickListener implements View.OnClickListener {
    public final DmtTransferFragment fragment;

    public FirstOptionClickListener(DmtTransferFragment dmtTransferFragment) {

        fragment = dmtTransferFragment;
    }

    @Override
    public final void onClick(View view) {
        DmtTransferFragment current = this.fragment;
        // The toggle runs only when the card is unchecked, so here it always turns the card on.
        if (!current.cashCard.isChecked()) {
            current.cashCard.toggle();
            current.highlightOption(0);
        }
    }
}
