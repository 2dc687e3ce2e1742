/*
 * Reloads the AEPS report when a watched field changes, provided the from-date and to-date fields
 * both hold text.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FieldsFilledWatcher implements TextWatcher {
    public final AepsReportFragment owner;

    public FieldsFilledWatcher(AepsReportFragment owner) {
        this.owner = owner;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Both dates must be non-empty. If either is blank, no request is made and a short toast
        // asks the user to fill all fields.
        if (!AppUtils.isEmpty(owner.fromDateField) && !AppUtils.isEmpty(owner.toDateField)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.reportRecyclerView.setVisibility(View.GONE);

            // The shimmer placeholder replaces the error and list views and is started before
            // loadReport runs, so it shows while the report is fetched.
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();

            owner.loadReport();
        } else {
            Toast.makeText(owner.context, "Fill all fields", Toast.LENGTH_SHORT).show();
        }

    }

    public void afterTextChanged(Editable s) {

    }
}
