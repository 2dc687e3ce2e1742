/*
 * Item-click handler attached through RecyclerHelper that, for each click, reads the entry at the
 * clicked position from the fragment's reports list.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

/**
 * Looks up the clicked report; nothing else happens on click.
 */
public final class ItemClickListener5 implements RecyclerHelper.OnItemClickListener {
    public final AepsSupportFragment adapter;

    public ItemClickListener5(AepsSupportFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View view) {
        // The position comes from the RecyclerView row that was clicked.
        adapter.reports.get(position);
    }
}
