/*
 * When a plan row is tapped, copies the plan's discount as a whole number into the amount field of
 * the screen named by the sheet's tag, then closes the sheet.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.model3.BookingDetails;

public final class ProductClickListener implements RecyclerHelper.OnItemClickListener {
    public final PlanListFragment owner;
    public final PlanBottomSheetFragment row;

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View v) {
        // Tags are compared with ==, by reference to the TAG constants. If neither matches, the
        // sheet still closes.
        if (row.getTag() == MobileRechargeFragment.TAG) {
            BookingDetails planItem = owner.plans.get(position);
            // The int cast truncates, so a discount of 199.9 becomes "199".
            MobileRechargeFragment.amountEdit.setText(Integer.toString((int) planItem.discount));
        } else if (row.getTag() == ComboPaymentFragment.TAG) {
            BookingDetails planItem = owner.plans.get(position);
            ComboPaymentFragment.amountInput.setText(Integer.toString((int) planItem.discount));
        }

        row.closeSheet();
    }

    public ProductClickListener(PlanListFragment f, PlanBottomSheetFragment r) {
        this.owner = f;
        this.row = r;
    }
}
