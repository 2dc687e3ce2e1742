/*
 * Touch listener for a MicroAtmTransactionFragment's search field. Releasing a touch over the
 * field's right-hand compound drawable acts as a clear: it empties the text, reruns the
 * sale-transaction filter and consumes the event.
 */
package app.ui.screens;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import app.ui.adapter.SaleTransactionAdapter2;
import app.ui.adapter.SaleTransactionFilter;

public final class ClearDrawableTouchListener implements View.OnTouchListener {

    public final MicroAtmTransactionFragment view;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MicroAtmTransactionFragment it = this.view;
        try {
            // Touch released over the right-hand drawable clears the search
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Drawable[] drawables = it.searchView.getCompoundDrawables();
                // Index 2 is the right drawable slot. The hit test compares the raw X with the
                // field's right edge minus the icon width; e.g. a right edge of 1080 and a 48 px
                // icon accept X from 1032 up.
                if (drawables[2] != null && event.getRawX() >= (it.searchView.getRight()
                        - it.searchView.getCompoundDrawables()[2].getBounds().width()))  {
                    it.searchView.setText("");
                    SaleTransactionAdapter2 adapter = it.adapter;
                    // The text was just cleared, so the filter receives an empty query.
                    new SaleTransactionFilter(adapter).filter(it.searchView.getText().toString().trim());
                    return true;
                }
            }
        } catch (Exception e) {
            // An exception is only printed, and the event then falls through as not consumed.
            e.printStackTrace();
        }

        // Returning false lets the EditText handle every other touch normally.
        return false;
    }

    public ClearDrawableTouchListener(MicroAtmTransactionFragment view) {
        this.view = view;
    }
}
