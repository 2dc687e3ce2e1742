/*
 * Handles a tap on a report list row by reading the item at the tapped position from the owning
 * fragment's item list.
 */
package app.dmt.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

final public class ReportItemClickListener implements RecyclerHelper.OnItemClickListener {
    final public AepsSupportFragment owner;
    public ReportItemClickListener(AepsSupportFragment owner) {
        this.owner= owner;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, final int pos, final View view) {
        // A position outside the list throws IndexOutOfBoundsException.
        owner.items.get(pos);
    }
}
