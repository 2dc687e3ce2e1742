/*
 * Handles a tap on a channel row with the same steps as the card listener, and only its log
 * message differs. The tapped row ends checked with white text. A row other than the current
 * selection becomes selected, and its channel is reported to the adapter's listener.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.View;

import app.util2.AppUtils;

public class CategoryItemClickListener implements View.OnClickListener {

    public final ChannelAdapter.ChannelViewHolder holder;

    public CategoryItemClickListener(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        Log.e(holder.adapter.tag, "onClick: ");

        if (!holder.cardView.isChecked()) {
            holder.cardView.toggle();
        }

        holder.cardView.setChecked(true);

        AppUtils.setTextColor(holder.adapter.context, android.R.color.white, holder.nameView);

        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {

            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
            holder.adapter.selectedPosition = holder.getAdapterPosition();

            holder.adapter.listener.onResult(holder.adapter.channels.get(holder.getAdapterPosition()));
        }
    }
}
