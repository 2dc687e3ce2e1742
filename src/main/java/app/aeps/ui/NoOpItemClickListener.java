/*
 * Stateless listener that ignores every item click; the shared INSTANCE can be registered wherever
 * a click handler is required but no action should follow.
 */
package app.aeps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.aeps.api.ItemClickSupport;

/** Click listener that performs no real work. */
public final class NoOpItemClickListener implements ItemClickSupport.OnItemClickListener {

    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    @Override
    public final void onItemClick(RecyclerView recyclerView, int position, View view) {
    }

}
