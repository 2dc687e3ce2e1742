/*
 * Turns a ChipGroup of fixed amounts in MPosWithdrawFragment into a value for its amount field and
 * keeps one chip checked at all times. The last checked chip id is stored in the owner's
 * selectedPosition.
 */
package app.ui.screens;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import in.agent.avnspay.app.R;

public class ChipSelectionListener implements ChipGroup.OnCheckedChangeListener {
    public final MPosWithdrawFragment owner;

    public ChipSelectionListener(MPosWithdrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // NO_ID means the user unchecked the current chip, and re-checking the stored id undoes
        // that. selectedPosition holds a view id, not an index.
        if (checkedId == View.NO_ID) {
            group.check(owner.selectedPosition);
        } else {
            if (checkedId == R.id.chip500)
                owner.amountInput.setText("500");
            if (checkedId == R.id.chip1000)
                owner.amountInput.setText("1000");
            if (checkedId == R.id.chip3000)
                owner.amountInput.setText("3000");
            if (checkedId == R.id.chip3100)
                owner.amountInput.setText("3100");
            if (checkedId == R.id.chip4000)
                owner.amountInput.setText("4000");
            if (checkedId == R.id.chip5000)
                owner.amountInput.setText("5000");
            if (checkedId == R.id.chip6000)
                owner.amountInput.setText("6000");
            if (checkedId == R.id.chip10000)
                owner.amountInput.setText("10000");
            // Stored for any checked id, so a chip outside these eight becomes the restore target
            // while leaving the amount text unchanged.
            owner.selectedPosition = checkedId;
        }
    }
}
