/*
 * Runs the search for SaleTransactionAdapter. performFiltering builds the matching rows from
 * adapter.items, and publishResults stores them in adapter.filteredItems and redraws the whole
 * list. An empty query gives back the items list object itself rather than a copy, so
 * filteredItems and items become the same list again.
 */
package app.ui.adapter;

import android.widget.Filter;

import app.model3.PosTransaction;

import java.util.ArrayList;

/**
 * Filters by mobileNumber (ignoring case) or cardNumber (case-sensitive). Only publishResults
 * writes adapter.filteredItems.
 */
public class TransactionFilter extends Filter {

    public final SaleTransactionAdapter adapter;

    public TransactionFilter(SaleTransactionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        // Expects a non-null constraint, since toString is called on it directly.
        String charString = constraint.toString();

        ArrayList<PosTransaction> result;
        // An empty query skips the loop and restores the full list.
        if (charString.isEmpty()) {
            result = adapter.items;
        } else {
            ArrayList<PosTransaction> filteredList = new ArrayList<>();

            for (PosTransaction row : adapter.items) {

                // A row whose mobileNumber or cardNumber is null does not match on that field.
                if ((row.mobileNumber != null && row.mobileNumber.toLowerCase().contains(charString.toLowerCase())) ||
                        (row.cardNumber != null && row.cardNumber.contains(constraint))) {

                    filteredList.add(row);
                }
            }

            result = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = result;

        StringBuilder builder = app.util2.AppUtils.newBuilder("performFiltering: ");
        app.util2.AppUtils.logListSize(result, builder, SaleTransactionAdapter.LOG_TAG);

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        // Filter calls publishResults on the main thread, so swapping the list and notifying the
        // RecyclerView happen on the thread that draws it.
        adapter.filteredItems = (ArrayList<PosTransaction>) results.values;

        // refresh the list with filtered data
        adapter.notifyDataSetChanged();

        StringBuilder builder = app.util2.AppUtils.newBuilder("publishResults: ");
        app.util2.AppUtils.logListSize(adapter.filteredItems, builder, SaleTransactionAdapter.LOG_TAG);
    }
}
