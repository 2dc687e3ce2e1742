/*
 * Passes each change of DistrictBottomSheet's search text to the current adapter's filter, which
 * narrows the filteredItems that row clicks read. Only onTextChanged does anything; the other two
 * callbacks are empty.
 */
package app.bbps.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher3 implements TextWatcher {

   public final DistrictBottomSheet sheet;

   // Search text filtering
   public SearchTextWatcher3(DistrictBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence c, int start, int before, int count) {
      try {
         sheet.adapter.getFilter().filter(c.toString());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void afterTextChanged(Editable editable) {

   }

}
