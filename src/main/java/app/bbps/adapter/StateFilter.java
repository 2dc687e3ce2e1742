/*
 * Searches the full list of CategoryItem entries in a StateListAdapter by name for its Filterable
 * search. performFiltering builds the list of matches off the UI thread, and publishResults stores
 * it as filteredStates and calls notifyDataSetChanged so the list redraws.
 */
package app.bbps.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import app.bbps.model.CategoryItem;

public class StateFilter extends Filter {
    public final StateListAdapter adapter;

    public StateFilter(StateListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // The constraint must not be null, since toString is called on it.
        String filterPattern = constraint.toString();
        ArrayList<CategoryItem> filteredValues;
        if (filterPattern.isEmpty()) {
            // Only the result is picked here on the filter thread; publishResults assigns it.
            filteredValues = adapter.allStates;
        } else {
            ArrayList<CategoryItem> filteringList = new ArrayList<>();
            for (CategoryItem state : adapter.allStates) {
                // Both sides are lowercased, so "ELEC" and "elec" both keep an entry named
                // "Electricity"; matches stay in allStates order.
                if (state.name.toLowerCase().contains(filterPattern.toLowerCase())) {
                    filteringList.add(state);
                }
            }
            filteredValues = filteringList;
        }
        FilterResults results = new FilterResults();
        results.values = filteredValues;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // For an empty pattern this assigns allStates itself, so both fields share one list again.
        adapter.filteredStates = (ArrayList<CategoryItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
