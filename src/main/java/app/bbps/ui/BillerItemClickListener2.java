/*
 * Handles a tap on a state in the OperatorBottomSheet list. It reads the tapped item from the
 * sheet's filtered list, records it as the selected state on the biller payment screen, shows its
 * name, reloads billers, clears the biller fields and closes the sheet.
 */
package app.bbps.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bbps.adapter.StateAdapter;
import app.bbps.model.OperatorItem;
import app.service.response.ItemClickSupport;
import app.util.Placeholder;

public final class BillerItemClickListener2 implements ItemClickSupport.OnItemClickListener {
    public final OperatorBottomSheet host;

    public BillerItemClickListener2(OperatorBottomSheet host) {
        this.host = host;
    }

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        StateAdapter stateAdapter;
        OperatorBottomSheet operatorBottomSheet = this.host;
        Placeholder placeholder = operatorBottomSheet.parentListener;
        // position must fall inside filteredStates; otherwise the item is null and reading its
        // name throws.
        OperatorItem operatorItem = (stateAdapter = operatorBottomSheet.adapter).filteredStates.size() <= position ? null : stateAdapter.filteredStates.get(position);
        // parentListener must be a PresenterHolder.
        PresenterHolder presenterHolder = (PresenterHolder)placeholder;
        Log.e(presenterHolder.view.tag, "State callbackRespond: ");
        presenterHolder.view.selectedState = operatorItem;
        BillerPaymentFragment.edtState.setText(operatorItem.name);
        presenterHolder.view.loadBillers();
        presenterHolder.view.resetBillerFields();
        operatorBottomSheet.dismiss();
    }
}
