/*
 * Searches the full biller list of a BillerListAdapter by name and gives the matches back to that
 * adapter. performFiltering builds the result on Filter's worker thread, and publishResults, on
 * the UI thread, stores it as filteredBillers and refreshes the list.
 */
package app.bbps.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import app.bbps.model.Biller;

public class BillerFilter extends Filter {
    public final BillerListAdapter adapter;

    public BillerFilter(BillerListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // Needs a non-null constraint, since toString is called on it.
        String filterPattern = constraint.toString();
        Object filteredValues;
        if (filterPattern.isEmpty()) {
            // performFiltering only computes the list off the main thread; publishResults
            // assigns it to the adapter.
            filteredValues = adapter.allBillers;
        } else {
            ArrayList<Biller> filteringList = new ArrayList<>();
            for (Biller biller : adapter.allBillers) {
                // Case-insensitive substring test: the pattern "wat" keeps "Water Board" because
                // "water board" contains "wat". Lowercasing uses the default locale, and matches
                // keep their order from allBillers.
                if (biller.name.toLowerCase().contains(filterPattern.toLowerCase()))
                    filteringList.add(biller);
            }
            filteredValues = filteringList;
        }
        FilterResults results = new FilterResults();
        results.values = filteredValues;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // For an empty pattern this assigns allBillers itself, so both adapter fields then refer
        // to one list.
        adapter.filteredBillers = (ArrayList<Biller>) results.values;
        adapter.notifyDataSetChanged();
    }
}
