/*
 * Runs the same selection steps as the card's click handler, but for a tap on the whole row view.
 * The tapped row turns checked with white text and icon at once, and only a change of position
 * redraws the old row, records the new one and notifies the listener.
 */
package app.dmt.adapter;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util2.AppUtils;

public class ItemClickListener implements View.OnClickListener {
    public final ChannelAdapter2.ChannelViewHolder holder;

    public ItemClickListener(ChannelAdapter2.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.e(holder.adapter.tag, "onClick: ");
        if (!holder.card.isChecked())
            holder.card.toggle();

        holder.card.setChecked(true);
        AppUtils.setTextViewColor(holder.adapter.context, android.R.color.white, holder.name);
        holder.icon.setColorFilter(ContextCompat.getColor(holder.adapter.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            // The rebind runs on a later layout pass, after selectedPosition below is updated, so
            // the old row then takes the unchecked branch in onBindViewHolder.
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);//It will deselect the checked card
            holder.adapter.selectedPosition = holder.getAdapterPosition();//Set the new position of checked card
            holder.adapter.listener.onStatusChanged(holder.adapter.channels.get(holder.getAdapterPosition()));//Listen the new selected the card
        }
    }
}
