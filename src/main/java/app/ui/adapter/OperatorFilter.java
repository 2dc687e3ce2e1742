/*
 * Narrows an OperatorAdapter's list to the operators whose name contains the typed text, ignoring
 * case. performFiltering builds the result from the adapter's full list. publishResults then swaps
 * the adapter's visible list and redraws every row.
 */
package app.ui.adapter;

import android.widget.Filter;

import app.model3.LineItem;

import java.util.ArrayList;

public class OperatorFilter extends Filter {
    public final OperatorAdapter adapter;

    public OperatorFilter(OperatorAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String charString = constraint.toString();
        FilterResults filterResults = new FilterResults();
        if (charString.isEmpty()) {
            // performFiltering runs on a worker thread, so it only builds the result;
            // publishResults assigns the adapter field on the UI thread.
            filterResults.values = adapter.allOperators;
        } else {
            // A new list is built, so allOperators itself is never changed by filtering.
            ArrayList<LineItem> filteredList = new ArrayList<>();
            for (LineItem operator : this.adapter.allOperators) {
                // This is a substring match with both sides lowercased. For example, "ON" matches
                // "Phone" and "Online".
                if (operator.operatorName.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(operator);
                }
            }
            filterResults.values = filteredList;
        }

        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // This gets either the full list itself (for an empty query) or the newly built list.
        this.adapter.filteredOperators = (ArrayList<LineItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
