/*
 * Applies the card's selection logic to a tap on the row's item view. Tapping outside the card
 * still selects it and clears the previous selection.
 */
package app.dmt.adapter;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

public class ChannelItemClickListener implements View.OnClickListener {

    public final ChannelAdapter.ChannelViewHolder holder;

    public ChannelItemClickListener(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.e(holder.adapter.TAG, "onClick: ");
        if (!holder.cardView.isChecked()) {
            holder.cardView.toggle();
        }
        holder.cardView.setChecked(true);
        AppUtils.setTextColor(holder.adapter.context, android.R.color.white, holder.nameText);
        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
            // With row 0 selected, tapping row 3 checks row 3 now, requests row 0's rebind and
            // sets selectedPosition to 3 before that rebind runs.
            holder.adapter.selectedPosition = holder.getAdapterPosition();
        }
    }
}
