/*
 * Shows a searchable list of OperatorItem names. The adapter keeps the full list and the currently
 * shown list. StateFilter builds a new shown list off the UI thread, and publishResults swaps it
 * in and redraws the list.
 */
package app.bbps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.bbps.model.OperatorItem;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<OperatorItem> allStates;
    public List<OperatorItem> filteredStates;

    public StateAdapter(Context context, ArrayList<OperatorItem> states) {
        this.context = context;
        this.allStates = states;
        // At first the shown list is the same instance as the full list, so every item appears
        // until a filter runs.
        filteredStates = states;
    }

    @Override
    public Filter getFilter() {
        // A new filter is created on each call, so no filter state carries over between searches.
        return new StateFilter(this);
    }

    @Override
    public int getItemCount() {
        return filteredStates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StateViewHolder stateViewHolder = (StateViewHolder) holder;
        OperatorItem state = filteredStates.get(position);
        // Names are trimmed before display, so stray spaces from the data do not indent the row.
        stateViewHolder.stateName.setText(state.name.toString().trim());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StateViewHolder(LayoutInflater.from(context).inflate(R.layout.row_state_bottom_sheet, parent, false));
    }

    public class StateFilter extends Filter {
        public final StateAdapter adapter;

        public StateFilter(StateAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            // The query must not be null, because toString is called on it directly.
            String query = charSequence.toString();
            List<OperatorItem> result;
            if (query.isEmpty()) {
                // The shown list is only replaced in publishResults, on the UI thread, together
                // with the adapter notification.
                result = adapter.allStates;
            } else {
                ArrayList<OperatorItem> filteredList = new ArrayList<>();
                for (OperatorItem state : adapter.allStates) {
                    // Matching is a case-insensitive substring test, so the query "pra" matches
                    // "Uttar Pradesh".
                    if (state.name.toLowerCase().contains(query.toLowerCase())) {
                        filteredList.add(state);
                    }
                }
                result = filteredList;
            }
            FilterResults results = new FilterResults();
            results.values = result;
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults results) {
            // Both paths in performFiltering produce an ArrayList, the full list or a new one, so
            // this cast holds.
            adapter.filteredStates = (ArrayList<OperatorItem>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView stateName;
        public StateViewHolder(View itemView) {
            super(itemView);
            ImageView stateIcon = itemView.findViewById(R.id.imgStateIcon);
            this.stateName = itemView.findViewById(R.id.tvStateName);
        }
    }
}
