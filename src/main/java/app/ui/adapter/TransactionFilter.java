package app.ui.adapter;

import android.widget.Filter;

import app.model3.PosTransaction;

import java.util.ArrayList;

/**
 * Filters by mobileNumber (ignoring case) or cardNumber (case-sensitive). It also writes
 * adapter.filteredItems from the filtering call itself, not only in publishResults.
 */
public class TransactionFilter extends Filter {

    public final SaleTransactionAdapter adapter;

    public TransactionFilter(SaleTransactionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        // A null constraint throws here; an empty one restores the full list.
        String charString = constraint.toString();

        if (charString.isEmpty()) {
            adapter.filteredItems = adapter.items;
        } else {
            ArrayList<PosTransaction> filteredList = new ArrayList<>();

            for (PosTransaction row : adapter.items) {

                // A row whose mobileNumber or cardNumber is null throws a NullPointerException.
                if (row.mobileNumber.toLowerCase().contains(charString.toLowerCase()) ||
                        row.cardNumber.contains(constraint)) {

                    filteredList.add(row);
                }
            }

            adapter.filteredItems = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredItems;

        StringBuilder builder = app.util2.AppUtils.newBuilder("performFiltering: ");
        app.util2.AppUtils.logListSize(adapter.filteredItems, builder, SaleTransactionAdapter.LOG_TAG);

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        // The cast works because performFiltering always stores an ArrayList of PosTransaction.
        adapter.filteredItems = (ArrayList<PosTransaction>) results.values;

        // refresh the list with filtered data
        adapter.notifyDataSetChanged();

        StringBuilder builder = app.util2.AppUtils.newBuilder("publishResults: ");
        app.util2.AppUtils.logListSize(adapter.filteredItems, builder, SaleTransactionAdapter.LOG_TAG);
    }
}
