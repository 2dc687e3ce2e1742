/*
 * Keeps the chip group acting as one required choice of preset amounts. Each checked chip writes
 * its amount into the owner's amount field and is remembered in selectedPosition. An attempt to
 * uncheck the current chip checks the remembered one again.
 */
package app.ui.screens;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import in.agent.avnspay.app.R;

public class ChipSelectionListener2 implements ChipGroup.OnCheckedChangeListener {

    public final ChipFragment owner;

    public ChipSelectionListener2(ChipFragment f) {
        this.owner = f;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {

        // NO_ID means no chip is checked any more. Checking the stored id keeps one chip selected,
        // and the early return keeps NO_ID from being stored.
        if (checkedId == View.NO_ID) {
            chipGroup.check(owner.selectedPosition);
            return;
        }

        if (checkedId == R.id.chip500) {
            owner.amountField.setText("500");
        }
        if (checkedId == R.id.chip1000) {
            owner.amountField.setText("1000");
        }
        if (checkedId == R.id.chip3000) {
            owner.amountField.setText("3000");
        }
        if (checkedId == R.id.chip3100) {
            owner.amountField.setText("3100");
        }
        if (checkedId == R.id.chip4000) {
            owner.amountField.setText("4000");
        }
        if (checkedId == R.id.chip5000) {
            owner.amountField.setText("5000");
        }

        if (checkedId == R.id.chip6000) {
            owner.amountField.setText("6000");
        }
        if (checkedId == R.id.chip10000) {
            owner.amountField.setText("10000");
        }

        // This is stored even when the id matches no preset chip, and in that case the field keeps
        // its previous text.
        owner.selectedPosition = checkedId;
    }
}
