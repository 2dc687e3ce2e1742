package app.ui.adapter;

import android.widget.Filter;

import app.util2.AppUtils;

import java.util.ArrayList;

import app.model3.PosTransaction;

/**
 * Filter for SaleTransactionAdapter2 to filter by mobile number or card number
 */
public class SaleTransactionFilter extends Filter {

    public final SaleTransactionAdapter2 adapter;

    public SaleTransactionFilter(SaleTransactionAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        // An empty query restores the full list.
        String searchString = charSequence.toString();
        ArrayList<PosTransaction> result;

        if (searchString.isEmpty()) {
            // The adapter field is assigned only in publishResults, on the UI thread.
            result = adapter.transactions;
        }

        else {

            ArrayList<PosTransaction> mList = new ArrayList<>();

            for (PosTransaction posTransaction : adapter.transactions) {
                // Mobile numbers match case-insensitively as substrings; card numbers match the
                // raw query case-sensitively. A null field does not match.
                if ((posTransaction.mobileNumber != null && posTransaction.mobileNumber.toLowerCase().contains(searchString.toLowerCase())) ||
                        (posTransaction.cardNumber != null && posTransaction.cardNumber.contains(charSequence))) {
                    mList.add(posTransaction);
                }
            }
            result = mList;
        }

        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = result;

        // The filtered list is logged with the adapter's tag after each pass.
        AppUtils.appendLog(result, AppUtils.newLogBuilder("performFiltering: "), SaleTransactionAdapter2.TAG);

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // Replaces the list from the results and redraws every row.
        adapter.filteredTransactions = (ArrayList<PosTransaction>) filterResults.values;
        adapter.notifyDataSetChanged();

        AppUtils.appendLog(adapter.filteredTransactions, AppUtils.newLogBuilder("publishResults: "), SaleTransactionAdapter2.TAG);
    }
}
