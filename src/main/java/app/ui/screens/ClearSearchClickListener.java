/*
 * On click, clears the buy button's label and shows the amount spinner, then 200 ms later asks
 * ServiceDetailsFragment to fetch service details again for this fragment with the flag true.
 */
package app.ui.screens;

import android.view.View;

import app.util2.AppUtils;

public class ClearSearchClickListener implements View.OnClickListener {
    public final ServiceDetailsFragment searchFragment;

    public ClearSearchClickListener(ServiceDetailsFragment fragment) {
        this.searchFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.searchFragment.buyAmountButton.setText("");
        AppUtils.withVisibility(this.searchFragment.amountProgress, View.VISIBLE).postDelayed(new Runnable() {
            @Override
            public void run() {
                ServiceDetailsFragment.fetchServiceDetails(ClearSearchClickListener.this.searchFragment, true);
            }
        }, 200L);
    }
}
