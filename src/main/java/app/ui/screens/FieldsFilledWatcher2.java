/*
 * Reloads WalletDepositReportFragment's report whenever a watched field changes and both date
 * inputs hold text. In that case it hides the error panel and the list, starts the shimmer and
 * calls loadReport. Otherwise it shows a "Fill all fields" toast.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FieldsFilledWatcher2 implements TextWatcher {

    public final WalletDepositReportFragment owner;

    public FieldsFilledWatcher2(WalletDepositReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every text change. Each edit with both dates filled triggers a reload,
        // and each edit while either date is blank shows another toast.
        if (!AppUtils.isBlank(this.owner.fromDateInput) && !AppUtils.isBlank(this.owner.toDateInput)) {
            this.owner.errorLayout.setVisibility(View.GONE);
            this.owner.reportList.setVisibility(View.GONE);
            this.owner.shimmerLayout.setVisibility(View.VISIBLE);
            this.owner.shimmerLayout.startShimmer();

            this.owner.loadReport();
        } else {
            Toast.makeText(this.owner.context, "Fill all fields", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
