/*
 * Narrows the adapter's bank list to names that contain the typed text, ignoring case, on Filter's
 * worker thread. It then hands the result to the adapter on the main thread. An empty query yields
 * the adapter's full items list itself.
 */
package app.dmt.adapter;

import android.widget.Filter;

import app.model2.BankItem;

import java.util.ArrayList;
import java.util.List;

public class BankFilter extends Filter {
    public final BankListAdapter adapter;

    public BankFilter(BankListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String charString = constraint.toString();
        FilterResults filterResults = new FilterResults();
        if (charString.isEmpty()) {
            filterResults.values = adapter.items;
        } else {
            List<BankItem> filteredList = new ArrayList<>();
            for (BankItem row : adapter.items) {
                // Both sides are lowercased, so "sbi" matches "SBI Bank"; list order is kept.
                if (row.name.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(row);
                }
            }
            // filteredItems is set only in publishResults, on the main thread.
            filterResults.values = filteredList;
        }

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Replacing the list and then notifying redraws every row, since both count and order may
        // change.
        adapter.filteredItems = (ArrayList<BankItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
