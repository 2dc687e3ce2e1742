/*
 * Shows the amount field and turns on cash withdrawal mode only when the selected option is at
 * position 1; any other position hides the field and turns the mode off.
 */
package app.ui.screens;

import android.view.View;

import app.callback.OnItemSelectListener;
import app.model3.OfferInfo;

public class ProgressStatusListener implements OnItemSelectListener {
    public final ChipFragment holder;

    public ProgressStatusListener(ChipFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(OfferInfo info) {
        if (info.position == 1) {
            holder.amountLayout.setVisibility(View.VISIBLE);
            holder.isCashWithdrawal = true;
        } else {
            holder.amountLayout.setVisibility(View.GONE);
            holder.isCashWithdrawal = false;
        }
    }
}
