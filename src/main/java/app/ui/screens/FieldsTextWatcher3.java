/*
 * Reloads the MicroAtmReportFragment's transactions whenever the watched text changes, but only
 * once both the from-date and to-date fields have text. Otherwise it shows a short "Fill all
 * fields." toast and loads nothing.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import app.util2.AppUtils;

public class FieldsTextWatcher3 implements TextWatcher {
	public final MicroAtmReportFragment owner;

	public FieldsTextWatcher3(MicroAtmReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		if (AppUtils.isEmptyText(owner.fromDateField) || AppUtils.isEmptyText(owner.toDateField)) {
			Toast.makeText(owner.context, "Fill all fields.", Toast.LENGTH_SHORT).show();
		} else {
			// Before loading, the error view and the list are hidden and the shimmer placeholder
			// is started. The placeholder stays visible until other code stops it.
			owner.errorLayout.setVisibility(View.GONE);
			owner.recyclerView.setVisibility(View.GONE);
			owner.shimmerLayout.setVisibility(View.VISIBLE);
			owner.shimmerLayout.startShimmer();

			owner.loadTransactions();
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}
}
