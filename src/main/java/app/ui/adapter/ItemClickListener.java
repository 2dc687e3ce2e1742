/*
 * Selects a top-up category row when it is tapped: the row's card is checked, its name and icon
 * are drawn white, and the adapter's selectedPosition moves to this row.
 */
package app.ui.adapter;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ItemClickListener implements View.OnClickListener {

    private  final TopupCategoryAdapter.TopupCategoryViewHolder holder;

    public ItemClickListener(TopupCategoryAdapter.TopupCategoryViewHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {
        Log.e(holder.adapter.tag, "onClick: ");

        if (!holder.cardView.isChecked())
        {
            holder.cardView.toggle();
        }
        holder.cardView.setChecked(true);
        holder.nameText.setTextColor(ContextCompat.getColor(holder.adapter.context, android.R.color.white));
        holder.iconImage.setColorFilter(ContextCompat.getColor(holder.adapter.context, android.R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Only a change of selection rebinds the previous row, and it must be notified before
        // selectedPosition takes the new index or the old one is lost.
        if (holder.adapter.selectedPosition != holder.getAdapterPosition()) {
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
            holder.adapter.selectedPosition= holder.getAdapterPosition();
        }
    }
}
