package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

/**
 * Item click listener whose handler does nothing; INSTANCE is the shared copy.
 */
public final class NoOpItemClickListener2 implements RecyclerHelper.OnItemClickListener {
    public static final NoOpItemClickListener2 INSTANCE = new NoOpItemClickListener2();

    public NoOpItemClickListener2() {
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View v) {
    }
}
