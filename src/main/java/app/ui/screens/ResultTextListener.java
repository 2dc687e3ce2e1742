/*
 * Copies the first field of a returned BankInfo into the withdraw screen's amount input.
 */
package app.ui.screens;

import app.callback.OnResultListener;
import app.model3.BankInfo;

public class ResultTextListener implements OnResultListener {
    public final MPosWithdrawFragment fragment;

    public ResultTextListener(MPosWithdrawFragment f) {
        this.fragment = f;
    }

    @Override
    public void onResult(BankInfo data) {
        fragment.amountInput.setText(data.first);
    }
}
