/*
 * Click handler for one ChoiceAdapter row that marks it selected. It checks the row's card, paints
 * its title and icon white, and updates the adapter's shared selectedPosition. It then notifies
 * the adapter's listener, but only when the clicked row differs from the one already selected.
 */
package app.ui.adapter;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util2.AppUtils;

public class SelectionClickListener implements View.OnClickListener {
    /**
     * Each row gets its own listener bound to its holder, and the holder gives access to the
     * adapter's state.
     */
    public final ChoiceAdapter.ChoiceViewHolder holder;

    public SelectionClickListener(ChoiceAdapter.ChoiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.e(holder.adapter.tag, "onClick Card: ");
        if (!holder.cardView.isChecked())
            holder.cardView.toggle();
        // Both calls end with the card checked, whatever its state was before.
        holder.cardView.setChecked(true);

        AppUtils.applyTextColor(holder.adapter.context, android.R.color.white, holder.titleText);
        holder.iconView.setColorFilter(ContextCompat.getColor(holder.adapter.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Only a newly selected row refreshes the previous one and notifies the listener
        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            // The old selected row is redrawn first, while selectedPosition still points at it.
            // After that the field moves to the clicked row.
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
            holder.adapter.selectedPosition = holder.getAdapterPosition();
            // The listener receives the item at the holder's current adapter position.
            holder.adapter.listener.onItemSelected(holder.adapter.items.get(holder.getAdapterPosition()));
        }
    }
}
