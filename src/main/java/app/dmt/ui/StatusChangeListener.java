/*
 * Records the channel picked in the registration fragment and shows or hides its transaction
 * layout by the channel id.
 */
package app.dmt.ui;

import android.view.View;

import app.dmt.listener.ChannelSelectListener;
import app.model2.NumberedItem;

public class StatusChangeListener implements ChannelSelectListener {
    public final DmtBeneficiaryRegistrationFragment owner;

    public StatusChangeListener(DmtBeneficiaryRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(NumberedItem channel) {
        owner.selectedTransactionType = channel;
        // Id 1 shows the layout and id 2 hides it. Any other id leaves its visibility as it was.
        if (owner.selectedTransactionType.id == 1) {
            owner.transactionLayout.setVisibility(View.VISIBLE);
        } else if (owner.selectedTransactionType.id == 2) {
            owner.transactionLayout.setVisibility(View.GONE);
        }
    }
}
