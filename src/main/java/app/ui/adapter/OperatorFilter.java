package app.ui.adapter;

import android.widget.Filter;

import app.model3.LineItem;

import java.util.ArrayList;

/**
 * Case-insensitive substring filter over operator labels.
 */
public class OperatorFilter extends Filter {
    public final OperatorAdapter adapter;

    public OperatorFilter(OperatorAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // A null constraint throws here. Callers must pass "" to clear the filter.
        String charString = constraint.toString();
        if (charString.isEmpty()) {
            // performFiltering runs on a worker thread, but it assigns the adapter field right
            // away, before publishResults runs on the UI thread. Both assign the same list.
            this.adapter.filteredOperators = adapter.allOperators;
        } else {
            ArrayList<LineItem> filteredList = new ArrayList<>();
            for (LineItem operator : this.adapter.allOperators) {
                // A null label would throw here and stop the whole filter pass.
                if (operator.operatorName.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(operator);
                }
            }
            this.adapter.filteredOperators = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = this.adapter.filteredOperators;
        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The cast holds because performFiltering always stores either allOperators (an ArrayList)
        // or a new ArrayList.
        this.adapter.filteredOperators = (ArrayList<LineItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
