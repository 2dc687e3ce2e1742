/*
 * Row click handler for a ComplaintFragment list; onItemClick looks up the report at the clicked
 * position in owner.reports and makes no other change.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

public final class ListItemClickListener implements RecyclerHelper.OnItemClickListener {
    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View v) {
        owner.reports.get(position);

    }

    public ListItemClickListener(ComplaintFragment owner) {
        super();
        this.owner = owner;

    }

    public final ComplaintFragment owner;
}
