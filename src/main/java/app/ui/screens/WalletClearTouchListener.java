/*
 * Clears the complaint search field when a released touch lands on its trailing drawable. It then
 * refetches reports with an empty query, the current date range and the checked chip's status, and
 * hides the keyboard.
 */
package app.ui.screens;

import android.view.MotionEvent;
import android.view.View;

import app.util2.AppUtils;

public final class WalletClearTouchListener implements View.OnTouchListener
{
    public final ComplaintFragment owner;
    public final View targetView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ComplaintFragment owner = this.owner;
        View v = this.targetView;
        try
        {
            // Touch released on the trailing (clear) drawable of the search field
            if (event.getAction() == MotionEvent.ACTION_UP && owner.searchView.getCompoundDrawables()[2] != null
                    && event.getRawX() >= owner.searchView.getRight() - owner.searchView.getCompoundDrawables()[2].getBounds().width()) {
                owner.searchView.setText("");
                // The first argument also assigns ComplaintFragment.filterFlag to TRUE, so the
                // static flag stays set after this call for every later reader.
                owner.fetchReports(ComplaintFragment.filterFlag = Boolean.TRUE, owner.searchView.getText().toString().trim(),
                        AppUtils.toMmDdYyyyFromDdMmmYyyy(owner.fromDateInput.getText().toString().trim()),
                        AppUtils.toMmDdYyyyFromDdMmmYyyy(owner.toDateInput.getText().toString().trim()),
                        owner.statusForChip(owner.statusChips.getCheckedChipId()));

                AppUtils.hideKeyboard(ComplaintFragment.activity, v);
                // Returning true consumes the release. Other events and any caught exception
                // return false, so normal handling continues.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public WalletClearTouchListener(ComplaintFragment owner, View targetView) {
        this.owner    = owner;
        this.targetView = targetView;
    }
}
