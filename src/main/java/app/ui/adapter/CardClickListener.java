/*
 * Handles a tap on a top-up category card by making it the one selected item: it checks the card,
 * turns its label and icon white, and moves the adapter's selectedPosition to this row.
 */
package app.ui.adapter;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

public class CardClickListener implements View.OnClickListener {

    private  final TopupCategoryAdapter.TopupCategoryViewHolder holder;
    public CardClickListener(TopupCategoryAdapter.TopupCategoryViewHolder  holder) {
        this.holder= holder;
    }

    @Override
    public void onClick(View v) {
        Log.e(holder.adapter.tag, "onClick Card: ");
        if (!holder.cardView.isChecked()) {
            holder.cardView.toggle();
        }
        holder.cardView.setChecked(true);
        holder.nameText.setTextColor(ContextCompat.getColor(holder.adapter.context, android.R.color.white));
        holder.iconImage.setColorFilter(ContextCompat.getColor(holder.adapter.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        // The old row is asked to rebind before selectedPosition is overwritten, since after that
        // its index is lost; tapping the already selected row skips both steps.
        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
            holder.adapter.selectedPosition = holder.getAdapterPosition();
        }
    }
}
