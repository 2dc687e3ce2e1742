/*
 * Handles a tap in OperatorBottomSheet. The tapped operator is stored in the static selection of
 * whichever fragment opened the sheet, its name is shown in that fragment's operator field, and
 * the sheet is closed.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.model3.LineItem;

public final class ItemClickListener3 implements RecyclerHelper.OnItemClickListener {
    public final OperatorBottomSheet owner;

    public ItemClickListener3(OperatorBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View v) {
        // Tags are compared by reference, so the sheet must be shown with the exact TAG constant
        // of the calling fragment; any other tag only closes the sheet.
        if (owner.getTag() == MobileRechargeFragment.TAG) {
            LineItem item = MobileRechargeFragment.selectedOperator = owner.adapter.getItem(position);
            MobileRechargeFragment.operatorEdit.setText(item.operatorName);
        } else if (owner.getTag() == ComboPaymentFragment.TAG) {
            LineItem item = ComboPaymentFragment.selectedOperator = owner.adapter.getItem(position);
            ComboPaymentFragment.operatorInput.setText(item.operatorName);
        }
        // Runs for every tap, including one whose tag matched neither fragment.
        owner.closeSheet();
    }
}
