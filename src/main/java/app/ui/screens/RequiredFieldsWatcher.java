/*
 * Reloads the date-range report whenever the watched text changes and both the from and to fields
 * hold text. Before calling loadReport, it hides the error and list views and starts the shimmer
 * placeholder. When either field is empty, it shows a short toast instead.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class RequiredFieldsWatcher implements TextWatcher {

    public final BirthdateFragment owner;

    public RequiredFieldsWatcher(BirthdateFragment f) {
        this.owner = f;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every keystroke, so each change made while both fields are filled starts a
        // new load.
        if (!AppUtils.isFieldEmpty(owner.fromDateField) && !AppUtils.isFieldEmpty(owner.toDateField)) {
            owner.errorLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.shimmerLayout.setVisibility(View.VISIBLE);
            owner.shimmerLayout.startShimmer();

            // -> Load Report
            owner.loadReport();

        } else {
            Toast.makeText(owner.context, "Fill all fields", Toast.LENGTH_SHORT).show();
        }
    }
}
