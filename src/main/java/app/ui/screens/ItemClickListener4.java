/*
 * Handles a tap in a bottom sheet's circle list. When the sheet was shown with the mobile-recharge
 * tag, the tapped circle becomes that fragment's static selection and its name goes into the
 * static circle field. In every case the sheet is dismissed afterwards.
 */
package app.ui.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.parse.RecyclerHelper;
import app.model3.NoticeInfo;
import app.ui.adapter.CircleAdapter;

public final class ItemClickListener4 implements RecyclerHelper.OnItemClickListener {
   public final CircleSheetFragment holder;

   @Override
   public final void onItemClick(RecyclerView recyclerView, int position, View view) {
      CircleSheetFragment sheet = this.holder;
      // The tag is compared by reference, so it must be the same String object as
      // MobileRechargeFragment.TAG.
      if (sheet.getTag() == MobileRechargeFragment.TAG) {
         CircleAdapter circleAdapter = sheet.circleAdapter;
         NoticeInfo selected;
         // A position at or past the end of the adapter's items gives no selection rather than an
         // index exception from get.
         if (position >= circleAdapter.items.size()) {
            selected = null;
         } else {
            selected = circleAdapter.items.get(position);
         }
         MobileRechargeFragment.selectedCircle = selected;
         MobileRechargeFragment.circleEdit.setText(selected.circleName);
      } else {
         sheet.getTag();
      }
      sheet.dismissSheet();
   }

   public ItemClickListener4(CircleSheetFragment holder) {
      this.holder = holder;
   }
}
