/*
 * Runnable posted 400 ms after DistrictBottomSheet inflates. It hides the shimmer if it is still
 * running, then replaces the sheet's adapter with a new one over the same items and attaches it,
 * so later clicks and searches use this adapter.
 */
package app.bbps.ui;

import android.view.View;

import app.bbps.adapter.ItemListAdapter;

public class SetAdapterTask implements Runnable {

   public final DistrictBottomSheet sheet;

   public SetAdapterTask(DistrictBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public void run() {
      if (sheet.shimmerLayout.isShimmerStarted()) {
         sheet.shimmerLayout.stopShimmer();
         sheet.shimmerLayout.setVisibility(View.GONE);
         sheet.recyclerView.setVisibility(View.VISIBLE);
      }

      sheet.adapter = new ItemListAdapter(sheet.context, sheet.items);
      sheet.recyclerView.setAdapter(sheet.adapter);
      sheet.adapter.notifyDataSetChanged();
   }

}
