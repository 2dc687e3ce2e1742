/*
 * Click handler that finishes the bill fetch and pay activity it holds; the clicked view is not
 * used.
 */
package app.bbps.callbacks;

import android.view.View;

import in.agent.avnspay.app.bbps.activity.BBPSFetchPayBills;

public final class FetchBillsCloseListener implements View.OnClickListener
{
    public final BBPSFetchPayBills activity;

    public FetchBillsCloseListener(BBPSFetchPayBills activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
