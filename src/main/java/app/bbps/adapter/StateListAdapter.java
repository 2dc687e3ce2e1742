/*
 * Shows a searchable list of CategoryItem names using the row_state_bottom_sheet layout. allStates
 * keeps every entry and filteredStates the ones shown; both start as the constructor's list, and
 * StateFilter replaces filteredStates after each search. onBindViewHolder and getItemCount both
 * read filteredStates, so a position must be looked up there, not in allStates.
 */
package app.bbps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

import app.bbps.model.CategoryItem;

public class StateListAdapter extends RecyclerView.Adapter implements android.widget.Filterable {
    public Context context;
    public ArrayList<CategoryItem> allStates;
    public List<CategoryItem> filteredStates;

    public StateListAdapter(Context context, ArrayList<CategoryItem> items) {
        this.context = context;
        this.allStates = items;
        this.filteredStates = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StateViewHolder(LayoutInflater.from(context).inflate(R.layout.row_state_bottom_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StateViewHolder stateViewHolder = (StateViewHolder) holder;
        CategoryItem state = this.filteredStates.get(position);
        // Surrounding whitespace is trimmed from the name before it is shown.
        stateViewHolder.nameText.setText(state.name.toString().trim());
    }

    @Override
    public int getItemCount() {
        // Zero when a search matches nothing, which leaves the list empty.
        return this.filteredStates.size();
    }

    @Override
    public Filter getFilter() {
        // Each call creates a fresh StateFilter for this adapter.
        return new StateFilter(this);
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView nameText;

        public StateViewHolder(View itemView) {
            super(itemView);
            ImageView iconView = itemView.findViewById(R.id.imgStateIcon);
            this.nameText = itemView.findViewById(R.id.tvStateName);
        }
    }
}
