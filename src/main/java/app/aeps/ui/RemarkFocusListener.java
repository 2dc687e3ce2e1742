/*
 * Checks the remark field when it loses focus. A remark that AppUtils.isEmpty judges empty shows
 * the remarkError text on its layout; any other remark clears that error. Gaining focus returns at
 * once.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.View;

import in.agent.avnspay.app.R;

import app.util2.AppUtils;

public final class RemarkFocusListener implements View.OnFocusChangeListener {
    public final AepsMainFragment owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int errorRes;
        AepsMainFragment aepsFragment = this.owner;
        String tag = AepsMainFragment.TAG;
        if (!hasFocus) {
            if (AppUtils.isEmpty(aepsFragment.remarkInput)) {
                errorRes = R.string.remarkError;
            } else {
                Log.e(tag, "Verifying Entered Amount");
                aepsFragment.remarkLayout.setError(null);
                return;
            }
        } else {
            // Nothing runs on focus gain, so an error shown earlier stays until something else
            // clears it.
            return;
        }
        aepsFragment.remarkLayout.setError(aepsFragment.getText(errorRes));
    }

    public RemarkFocusListener(AepsMainFragment auxiliaryScreen) {
        this.owner = auxiliaryScreen;
    }
}
