/*
 * Click handler for one scanner type card. It restyles the clicked card as checked and moves the
 * adapter's single-selection index to that card.
 */
package app.aeps.adapter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;

public final class ServiceClickListener implements View.OnClickListener {
    public final ScannerTypeAdapter.ScannerTypeHolder holder;

    public ServiceClickListener(ScannerTypeAdapter.ScannerTypeHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The styling comes first and is applied even when the card was already the selected one.
        holder.cardView.setChecked(true);
        AppUtils.setTextColorRes(holder.adapter.context, android.R.color.white, holder.labelView);
        holder.cardView.setCardBackgroundColor(holder.adapter.context.getResources().getColor(R.color.colorPrimaryDark));
        holder.cardView.setCheckedIcon(holder.adapter.context.getResources().getDrawable(R.drawable.ic_check_circle_black));
        holder.cardView.setCheckedIconTint(ColorStateList.valueOf(ContextCompat.getColor(holder.adapter.context, android.R.color.holo_green_light)));

        // Refresh the previously selected item and remember the new selection
        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            // Notifies the old index before it is overwritten, so that row is rebound. Clicking
            // the already selected card skips both steps.
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
            holder.adapter.selectedPosition = holder.getAdapterPosition();
        }
    }
}
