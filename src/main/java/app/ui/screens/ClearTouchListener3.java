/*
 * Touch listener for the search field that treats a finger lift over the right-hand clear icon as
 * a reset. It empties the field, reruns the report search with the current filter flag, dates and
 * chip type, and hides the keyboard. Any exception is printed and the touch is left unconsumed.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

public final class ClearTouchListener3 implements View.OnTouchListener {

   public final AepsSupportFragment owner;
   public final View anchor;

   public ClearTouchListener3(AepsSupportFragment owner, View anchor) {
      this.owner = owner;
      this.anchor = anchor;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      AepsSupportFragment owner = this.owner;
      View anchor = this.anchor;

      try {
         int action = event.getAction();
         if (action == MotionEvent.ACTION_UP) {
            // Touch must land on the right-hand (clear) drawable
            android.graphics.drawable.Drawable[] drawables = owner.searchView.getCompoundDrawables();
            // Index 2 of getCompoundDrawables is the right-hand drawable; with no icon shown, the
            // touch is not handled here.
            if (drawables[2] != null) {
               float rawX = event.getRawX();
               int right = owner.searchView.getRight();
               drawables = owner.searchView.getCompoundDrawables();
               android.graphics.drawable.Drawable rightDrawable = drawables[2];

               // The screen X is compared with the view's right edge; e.g. with right 1080 and
               // icon width 64, lifts at x 1016 or more count as hits.
               if (rawX >= (right - rightDrawable.getBounds().width())) {
                  owner.searchView.setText("");

                  Boolean filterType = AepsSupportFragment.filterFlag;
                  // This is read after setText(""), so the search is rerun with an empty key.
                  String key = owner.searchView.getText().toString().trim();
                  String fromDate = AppUtils.toMmDdYyyyFromDdMmmYyyy(
                     owner.fromDate.getText().toString().trim());
                  String toDate = AppUtils.toMmDdYyyyFromDdMmmYyyy(
                     owner.toDate.getText().toString().trim());
                  int chipId = owner.filterChipGroup.getCheckedChipId();
                  int type = owner.chipIdToType(chipId);

                  owner.searchReports(filterType, key, fromDate, toDate, type);

                  AppUtils.hideKeyboard(AepsSupportFragment.activity, anchor);
                  // Returning true consumes the lift; every other path returns false, so normal
                  // touch handling continues.
                  return true;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }
}
