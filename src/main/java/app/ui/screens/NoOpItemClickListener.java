/*
 * Shared single instance whose onItemClick is empty; attaching it makes taps on list items do
 * nothing.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

public final class NoOpItemClickListener implements RecyclerHelper.OnItemClickListener {
    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    @Override
    public final void onItemClick(RecyclerView rv, int position, View itemView) {
    }
}
