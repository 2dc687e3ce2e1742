/*
 * Handles a tap on a channel card. It styles the tapped row as checked, with white text and icon,
 * and then, when that row differs from the adapter's selected position, asks the old row to
 * redraw, moves the selection and passes the tapped NumberedItem to the adapter's listener.
 */
package app.dmt.adapter;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util2.AppUtils;

public class CardClickListener implements View.OnClickListener {
    public final ChannelAdapter2.ChannelViewHolder holder;

    public CardClickListener(ChannelAdapter2.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Log.e(holder.adapter.tag, "onClick Card: ");
        if (!holder.card.isChecked())
            holder.card.toggle();

        holder.card.setChecked(true);
        AppUtils.setTextViewColor(holder.adapter.context, android.R.color.white, holder.name);
        holder.icon.setColorFilter(ContextCompat.getColor(holder.adapter.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        // A tap on the row that is already selected stops here, so the listener fires only when
        // the selection changes.
        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);//It will deselect the checked card
            holder.adapter.selectedPosition = holder.getAdapterPosition();//Set the new position of checked card
            holder.adapter.listener.onStatusChanged(holder.adapter.channels.get(holder.getAdapterPosition()));//Listen the new selected the card
        }
    }
}
