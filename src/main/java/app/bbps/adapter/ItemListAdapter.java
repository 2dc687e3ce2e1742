/*
 * Shows a searchable list of StateItem names, one row_state_bottom_sheet row each. allItems holds
 * the full list and filteredItems the entries shown; both refer to the constructor's list until
 * ItemFilter replaces filteredItems. Binding and counting read filteredItems, so a position
 * indexes the current search result.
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

import in.agent.avnspay.app.R;

import java.util.ArrayList;
import java.util.List;

import app.bbps.model.StateItem;

public class ItemListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    public ArrayList<StateItem> allItems;
    public List<StateItem> filteredItems;

    public ItemListAdapter(Context context, ArrayList<StateItem> items) {
        this.context = context;
        this.allItems = items;
        this.filteredItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.row_state_bottom_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder stateViewHolder = (ItemViewHolder) holder;
        StateItem stateItem = filteredItems.get(position);
        // Surrounding whitespace is trimmed from the name before display.
        stateViewHolder.nameText.setText(stateItem.name.toString().trim());
    }

    @Override
    public int getItemCount() {
        // Changes after each published search, for example from 36 entries down to the 3 that
        // match.
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // A new ItemFilter is built on each call.
        return new ItemFilter(this);
    }

    /**
     * Holds the row's name text view for binding.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public MaterialTextView nameText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ImageView iconView = itemView.findViewById(R.id.imgStateIcon);
            this.nameText = itemView.findViewById(R.id.tvStateName);
        }
    }
}
