/*
 * Handles a tap on a district row. It takes the item at that position from the adapter's filtered
 * list, so positions follow the current search results. The choice is written into the fragment
 * through the PayCallback that BillerPaymentFragment creates as districtPicker, shown in the
 * static district field, and then the sheet closes.
 */
package app.bbps.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.bbps.model.StateItem;
import app.service.response.ItemClickSupport;
import app.util.Flag;

public final class OperatorItemClickListener implements ItemClickSupport.OnItemClickListener {
   public final DistrictBottomSheet sheet;

   @Override
   public final void onItemClicked(RecyclerView recyclerView, int position, View v) {
      StateItem selectedDistrict = null;

      Flag mListener;
      mListener = sheet.parentPicker;
      if (position < sheet.adapter.filteredItems.size()) {
         selectedDistrict = sheet.adapter.filteredItems.get(position);
      }
      ((PayCallback) mListener).sheet.selectedDistrict = selectedDistrict;
      BillerPaymentFragment.edtDistrict.setText(selectedDistrict.name);

      sheet.dismiss();
   }

   public OperatorItemClickListener(DistrictBottomSheet sheet) {
      this.sheet = sheet;
   }
}
