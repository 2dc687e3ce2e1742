/*
 * Searches the full list of StateItem entries in an ItemListAdapter by name and shows the matches.
 * performFiltering runs on Filter's worker thread and only builds the result; publishResults, on
 * the UI thread, stores it as filteredItems and refreshes the list.
 */
package app.bbps.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import app.bbps.model.StateItem;

public class ItemFilter extends Filter {
    public final ItemListAdapter adapter;

    public ItemFilter(ItemListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // Needs a non-null constraint, since toString is called on it.
        String filterPattern = constraint.toString();
        Object filteredValues;
        // An empty pattern returns allItems itself, not a copy, so clearing the search shows every
        // entry again.
        if (filterPattern.isEmpty()) {
            filteredValues = adapter.allItems;
        } else {
            ArrayList<StateItem> filteringList = new ArrayList<>();
            for (StateItem state : adapter.allItems) {
                // Case-insensitive substring test: "pra" keeps "Uttar Pradesh" because "uttar
                // pradesh" contains "pra"; matches keep their order from allItems.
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
        adapter.filteredItems = (ArrayList<StateItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
