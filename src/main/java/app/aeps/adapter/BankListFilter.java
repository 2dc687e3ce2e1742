/*
 * Filters the adapter's banks by a case-insensitive substring of the bank name. An empty query
 * yields the whole bankList; otherwise a new list of matches is built, e.g. "sta" matches "State
 * Bank". publishResults then makes that list the adapter's filteredList and redraws every row.
 */
package app.aeps.adapter;

import android.widget.Filter;

import app.model.BankItem;

import java.util.ArrayList;

public class BankListFilter extends Filter {

    public final BankListAdapter adapter;

    public BankListFilter(BankListAdapter adapter) {

        super();

        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {

        String search = constraint.toString();

        // performFiltering runs off the main thread, so it only picks the list;
        // publishResults assigns filteredList on the main thread.
        java.util.List<BankItem> result;
        if (search.isEmpty())
            result = this.adapter.bankList;
        else {

            ArrayList<BankItem> bankNames = new ArrayList<>();
            for (BankItem row : this.adapter.bankList) {

                if (row.bankName.toLowerCase().contains(search.toLowerCase()))
                    bankNames.add(row);
            }
            result = bankNames;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        // Replaces the list the adapter reads positions from; bankList is untouched, so later
        // searches start again from all banks.
        this.adapter.filteredList = (ArrayList<BankItem>) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
