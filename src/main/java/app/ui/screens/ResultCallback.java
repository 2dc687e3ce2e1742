/*
 * Copies the first value of a chosen BankInfo into the owning ChipFragment's amount field.
 */
package app.ui.screens;

import app.callback.OnResultListener;
import app.model3.BankInfo;

public class ResultCallback implements OnResultListener {

    public final ChipFragment owner;

    public ResultCallback(ChipFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(BankInfo model) {
        owner.amountField.setText(model.first);
    }
}
