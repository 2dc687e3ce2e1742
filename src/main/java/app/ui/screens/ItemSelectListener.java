/*
 * Item-click listener for the owning support fragment's list; on each tap it reads the entry at
 * the tapped position from the fragment's reports.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;

public final class ItemSelectListener implements RecyclerHelper.OnItemClickListener {
   public final MicroAtmSupportFragment owner;

   @Override
   public final void onItemClick(RecyclerView recyclerView, int position, View view) {
      owner.reports.get(position);
   }

   public ItemSelectListener(MicroAtmSupportFragment owner) {
      this.owner = owner;
   }
}
