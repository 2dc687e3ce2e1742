/*
 * Handles a tap on a choice row by checking its card and tinting its title and icon white at once.
 * Only when the tapped position differs from the adapter's selectedPosition does it ask the
 * adapter to rebind the old row, store the new position and pass the tapped OfferInfo to the
 * adapter's listener.
 */
package app.ui.adapter;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import app.ui.adapter.ChoiceAdapter.ChoiceViewHolder;

public class ChoiceClickListener implements View.OnClickListener {

    public final ChoiceViewHolder holder;

    public ChoiceClickListener(ChoiceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        Log.e(holder.getOuter().tag, "onClick: ");

        if (!holder.cardView.isChecked())
            holder.cardView.toggle();

        holder.cardView.setChecked(true);

        app.util2.AppUtils.setTextColor(holder.getOuter().context, android.R.color.white, holder.titleText);
        holder.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(
                holder.getOuter().context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Only react when the selection moves to another item
        if (holder.getOuter().selectedPosition != holder.getAdapterPosition()) {

            // The rebind runs on a later layout pass, after selectedPosition has moved, so
            // onBindViewHolder draws the old row unchecked; with selectedPosition -1 there is no
            // old row to redraw.
            holder.getOuter().notifyItemChanged(holder.getOuter().selectedPosition);

            holder.getOuter().selectedPosition = holder.getAdapterPosition();

            holder.getOuter().listener.onItemSelected(
                    holder.getOuter().items.get(holder.getAdapterPosition()));
        }

    }
}
