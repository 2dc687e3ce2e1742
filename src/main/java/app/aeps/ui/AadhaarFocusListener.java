/*
 * Checks the Aadhaar field when it loses focus. The text is trimmed and its dashes removed;
 * exactly 12 characters clears the layout's error, and any other count shows the aadhaarError
 * text. Gaining focus does nothing.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.View;

import in.agent.avnspay.app.R;

public final class AadhaarFocusListener implements View.OnFocusChangeListener {
    public final AepsMainFragment owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int errorRes;
        AepsMainFragment aepsFragment = this.owner;
        String tag = AepsMainFragment.TAG;
        if (!hasFocus) {
            // For example "1234-5678-9012" leaves 12 characters and clears the error, while
            // "1234-5678" leaves 8 and sets it.
            if (aepsFragment.aadhaarInput.getText().toString().trim().replace("-", "").length() == 12) {
                Log.e(tag, "Verifying Mobile Number");
                aepsFragment.aadhaarLayout.setError(null);
                return;
            }
            errorRes = R.string.aadhaarError;
        } else {
            return;
        }
        aepsFragment.aadhaarLayout.setError(aepsFragment.getText(errorRes));
    }

    public AadhaarFocusListener(AepsMainFragment auxiliaryScreen) {
        this.owner = auxiliaryScreen;
    }
}
