/*
 * Handles a tap on a channel card. It checks the card and whitens its label at once; if another
 * row was selected, it requests that row's rebind and records this position.
 */
package app.dmt.adapter;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

public class ChannelCardClickListener implements View.OnClickListener {

    public final ChannelAdapter.ChannelViewHolder holder;

    public ChannelCardClickListener(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.e(holder.adapter.TAG, "onClick Card: ");
        if (!holder.cardView.isChecked()) {
            holder.cardView.toggle();
        }
        holder.cardView.setChecked(true);
        AppUtils.setTextColor(holder.adapter.context, android.R.color.white, holder.nameText);
        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            // The rebind happens on a later layout pass, after selectedPosition is updated, so the
            // old row then binds unchecked.
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
            holder.adapter.selectedPosition = holder.getAdapterPosition();
        }
    }
}
