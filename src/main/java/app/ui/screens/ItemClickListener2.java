/*
 * Handles a click on a row of SupportReportsFragment's list by reading the report at the clicked
 * position from the owner's reports list.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

public final class ItemClickListener2 implements RecyclerHelper.OnItemClickListener {
   public final SupportReportsFragment owner;

   public ItemClickListener2(SupportReportsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(RecyclerView recyclerView, int position, View view) {
      // Throws IndexOutOfBoundsException if position is outside the reports list.
      this.owner.reports.get(position);
   }
}
