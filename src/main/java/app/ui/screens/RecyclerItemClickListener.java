/*
 * Shared item-click listener with no fields, reached through INSTANCE, whose onItemClick ignores
 * every click, so one object serves every list.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

public final class RecyclerItemClickListener implements RecyclerHelper.OnItemClickListener {
    public static final RecyclerItemClickListener INSTANCE = new RecyclerItemClickListener();

    @Override
    public final void onItemClick(RecyclerView view, int pos, View v) {
    }
}
