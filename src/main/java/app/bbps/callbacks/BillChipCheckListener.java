/*
 * Shows a selected chip's amount as the bill total: when a chip becomes checked, the rupee symbol
 * and a space are passed with the chip's tag to AppUtils.appendAndSetText for the total amount
 * view.
 */
package app.bbps.callbacks;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import in.agent.avnspay.app.R;
import in.agent.avnspay.app.bbps.activity.BBPSFetchPayBills;

import app.util2.AppUtils;

public class BillChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BBPSFetchPayBills bills;

    public final Chip chip;

    public BillChipCheckListener(BBPSFetchPayBills bills, Chip chip) {
        this.bills = bills;
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            StringBuilder sb = new StringBuilder();
            sb.append(bills.getResources().getString(R.string.rupee)).append(" ");
            // The tag must be a String or this cast throws; unchecking a chip leaves the total
            // unchanged.
            AppUtils.appendAndSetText(sb, (String) chip.getTag(), bills.totalAmountView);
        }
    }
}
